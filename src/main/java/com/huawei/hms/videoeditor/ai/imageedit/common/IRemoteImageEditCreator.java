/*
 * Binder IPC contract with a single call that returns a remote image edit delegate. Stub is the
 * receiving side: onTransact checks the interface token, runs the local implementation and writes
 * the delegate's binder into the reply. asInterface gives callers either the local object or a
 * Proxy that packs the call into a Parcel and sends it through transact. If transact reports the
 * code unhandled, Proxy uses a process-wide default implementation when one is registered.
 */
package com.huawei.hms.videoeditor.ai.imageedit.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteImageEditCreator extends IInterface {
    IRemoteImageEditDelegate newRemoteImageEditDelegate() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteImageEditCreator {

        /**
         * Both writeInterfaceToken in Proxy and enforceInterface in onTransact use this
         * descriptor, so a mismatch makes the receiving side reject the call.
         */
        private static final String DESCRIPTOR = "com.huawei.hms.videoeditor.ai.imageedit.common.IRemoteImageEditCreator";

        /**
         * Proxy and onTransact must use the same code. A transaction sent with any other number
         * falls through to Binder's default handling.
         */
        static final int TRANSACTION_newRemoteImageEditDelegate = 1;

        public static IRemoteImageEditCreator getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder that resolves to a local implementation in the same
         * process is returned directly without parceling. Any other binder is wrapped in a Proxy.
         */
        public static IRemoteImageEditCreator asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IRemoteImageEditCreator) {
                return ((IRemoteImageEditCreator) iin);
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Only the first non-null implementation is kept. Later calls, and any call with null,
         * return false and leave it unchanged.
         */
        public static boolean setDefaultImpl(IRemoteImageEditCreator impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_newRemoteImageEditDelegate: {
                    data.enforceInterface(DESCRIPTOR);
                    IRemoteImageEditDelegate _result = this.newRemoteImageEditDelegate();
                    reply.writeNoException();
                    // A null delegate is written as a null binder, so the proxy's asInterface call
                    // on the reply also yields null.
                    reply.writeStrongBinder((_result != null) ? _result.asBinder() : null);
                    return true;
                }
                // Answers a descriptor query by writing the interface name without calling the
                // implementation.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }

            }
        }

        private static class Proxy implements IRemoteImageEditCreator {

            private IBinder mRemote;

            public static IRemoteImageEditCreator sDefaultImpl;

            Proxy(IBinder mRemote) {
                this.mRemote = mRemote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public IRemoteImageEditDelegate newRemoteImageEditDelegate() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A false status means the remote did not handle the code. In that case the
                    // registered default implementation, if any, answers instead. Otherwise
                    // readException rethrows any exception the remote reported.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_newRemoteImageEditDelegate, _data, _reply, 0);
                    if (!_status && IRemoteImageEditCreator.Stub.getDefaultImpl() != null) {
                        return IRemoteImageEditCreator.Stub.getDefaultImpl().newRemoteImageEditDelegate();
                    }
                    _reply.readException();
                    return IRemoteImageEditDelegate.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation: it returns a null delegate and a null binder.
     */
    class Default implements IRemoteImageEditCreator {

        @Override
        public IRemoteImageEditDelegate newRemoteImageEditDelegate() throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
