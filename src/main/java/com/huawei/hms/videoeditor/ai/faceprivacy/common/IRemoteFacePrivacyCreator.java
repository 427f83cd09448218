/*
 * Binder interface with one call that returns a face privacy delegate. A remote caller goes
 * through Proxy, which writes the descriptor token and transacts code 1. Stub.onTransact then
 * checks the token, calls newRemoteFacePrivacyDelegate and writes back the delegate's binder, or
 * null. asInterface chooses between the local object and a Proxy, and a default implementation can
 * stand in when a transaction is not handled.
 */
package com.huawei.hms.videoeditor.ai.faceprivacy.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteFacePrivacyCreator extends IInterface {
    public IRemoteFacePrivacyDelegate newRemoteFacePrivacyDelegate() throws RemoteException;

    public static abstract class Stub extends Binder implements IRemoteFacePrivacyCreator {
        /**
         * Proxy writes this as the interface token and onTransact enforces it, so caller and
         * receiver must use the identical string.
         */
        private static final String DESCRIPTOR = "com.huawei.hms.videoeditor.ai.faceprivacy.common.IRemoteFacePrivacyCreator";
        static final int TRANSACTION_newRemoteFacePrivacyDelegate = 1;

        /**
         * attachInterface registers this object under DESCRIPTOR, so queryLocalInterface in
         * asInterface finds it within the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when the binder lives in this process,
         * and otherwise a Proxy that marshals calls over the binder.
         */
        public static IRemoteFacePrivacyCreator asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IRemoteFacePrivacyCreator) {
                return (IRemoteFacePrivacyCreator) iin;
            }
            return new Stub.Proxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * The code must match the Proxy's transact code. INTERFACE_TRANSACTION is answered with
         * the descriptor.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            IRemoteFacePrivacyDelegate iRemoteFacePrivacyDelegate;
            if (code != TRANSACTION_newRemoteFacePrivacyDelegate) {
                if (code != INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // enforceInterface throws when the incoming token differs from DESCRIPTOR, before any
            // delegate is made.
            data.enforceInterface(DESCRIPTOR);
            iRemoteFacePrivacyDelegate = this.newRemoteFacePrivacyDelegate();
            // writeNoException must precede the binder because Proxy calls readException before
            // readStrongBinder.
            reply.writeNoException();
            IBinder binder;
            if (iRemoteFacePrivacyDelegate != null) {
                binder = iRemoteFacePrivacyDelegate.asBinder();
            } else {
                binder = null;
            }
            reply.writeStrongBinder(binder);
            return true;
        }

        /**
         * Only the first non-null implementation is kept; later calls return false and leave it in
         * place.
         */
        public static boolean setDefaultImpl(IRemoteFacePrivacyCreator impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IRemoteFacePrivacyCreator getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        private static class Proxy implements IRemoteFacePrivacyCreator {
            public static IRemoteFacePrivacyCreator sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public IRemoteFacePrivacyDelegate newRemoteFacePrivacyDelegate() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = this.mRemote.transact(TRANSACTION_newRemoteFacePrivacyDelegate, data, reply, 0);
                    // When transact returns false and a default is set, the call goes to the
                    // default instead of reading the reply.
                    if (!status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().newRemoteFacePrivacyDelegate();
                    }
                    // readException rethrows an exception the receiver wrote into the reply;
                    // otherwise the returned binder is wrapped as a delegate.
                    reply.readException();
                    return IRemoteFacePrivacyDelegate.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Implementation with no binder that returns a null delegate.
     */
    class Default
            implements IRemoteFacePrivacyCreator {
        public IBinder asBinder() {
            return null;
        }

        @Override
        public IRemoteFacePrivacyDelegate newRemoteFacePrivacyDelegate() throws RemoteException {
            return null;
        }
    }
}
