/*
 * Binder interface with one call that returns an IRemoteInteractiveSegDelegate. Stub is the
 * service side: onTransact checks the interface token, calls the implementation and writes the
 * delegate's binder into the reply. Proxy is the client side: it writes the token, sends the
 * transaction and rebuilds the delegate from the returned binder. asInterface chooses between them
 * and returns the local object when client and service share a process. A fallback implementation
 * can be registered once and is used when a transaction is not handled.
 */
package com.huawei.hms.videoeditor.ai.interactiveseg.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder creator through which the remote interactive segmentation delegate is obtained.
 */
public interface IRemoteInteractiveSegCreator extends IInterface {

    /**
     * A null result is allowed and reaches the client as null.
     */
    IRemoteInteractiveSegDelegate newRemoteInteractiveSegDelegate()
        throws RemoteException;

    /**
     * Implementation that returns null for both methods and can be registered through
     * setDefaultImpl.
     */
    class Default implements IRemoteInteractiveSegCreator {
        @Override
        public IRemoteInteractiveSegDelegate newRemoteInteractiveSegDelegate()
            throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements IRemoteInteractiveSegCreator {
        /**
         * Written by Proxy and checked by onTransact, so both sides must use the same string.
         */
        private static final String DESCRIPTOR =
            "com.huawei.hms.videoeditor.ai.interactiveseg.common.IRemoteInteractiveSegCreator";

        /**
         * Must match between Proxy's transact call and the onTransact switch.
         */
        static final int TRANSACTION_newRemoteInteractiveSegDelegate = 1;

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface finds it within the
         * same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, a local binder gives the object itself with no marshalling,
         * and any other binder is wrapped in a new Proxy.
         */
        public static IRemoteInteractiveSegCreator asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);

            if (iInterface != null && iInterface instanceof IRemoteInteractiveSegCreator) {
                return (IRemoteInteractiveSegCreator) iInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException{
            switch (code) {
                // Answers the platform's standard query for the interface descriptor.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;

                case TRANSACTION_newRemoteInteractiveSegDelegate:
                    // Throws SecurityException when the token written by the caller does not match
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    IRemoteInteractiveSegDelegate result = newRemoteInteractiveSegDelegate();
                    reply.writeNoException();
                    // A null delegate is sent as a null binder, which asInterface on the client
                    // turns back into null.
                    reply.writeStrongBinder(result == null? null : result.asBinder());
                    return true;

                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Once a default is stored, any later call throws, even one passing null; a null impl is
         * ignored and returns false.
         */
        public static boolean setDefaultImpl(IRemoteInteractiveSegCreator impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IRemoteInteractiveSegCreator getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IRemoteInteractiveSegCreator {
            /**
             * Static, so a single fallback serves every proxy in the process.
             */
            public static IRemoteInteractiveSegCreator sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public IRemoteInteractiveSegDelegate newRemoteInteractiveSegDelegate() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IRemoteInteractiveSegDelegate result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // When transact reports false and a default is registered, the call goes to
                    // the default instead of reading the reply.
                    boolean status = mRemote.transact(TRANSACTION_newRemoteInteractiveSegDelegate, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().newRemoteInteractiveSegDelegate();
                    }
                    // Rethrows any exception the service wrote into the reply before the binder is
                    // read.
                    reply.readException();
                    result = IRemoteInteractiveSegDelegate.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    // Both parcels are recycled on every path, including the early fallback return
                    // and exceptions.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}
