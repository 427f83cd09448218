/*
 * Binder interface that hands out an `IRemoteVideoSelectionDelegate`, possibly across processes.
 * On the service side, `Stub` unpacks incoming calls in `onTransact` and calls the subclass's
 * `newRemoteVideoSelectionDelegate`. On the client side, `asInterface` returns either the local
 * object or a `Proxy` that sends the call and wraps the returned binder. An optional static
 * default implementation answers calls the remote end does not handle.
 */
package com.huawei.hms.videoeditor.ai.videoselection.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteVideoSelectionCreator extends IInterface {
    /**
     * Create video selection instance.
     *
     * @return Create video selection instance
     * @throws RemoteException Remote Exception
     */
    IRemoteVideoSelectionDelegate newRemoteVideoSelectionDelegate() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteVideoSelectionCreator {
        private static final String DESCRIPTOR =
            "com.huawei.hms.videoeditor.ai.videoselection.common.IRemoteVideoSelectionCreator";

        /**
         * `Proxy` sends this code and `onTransact` matches it, so both sides must agree on the
         * value.
         */
        static final int TRANSACTION_newRemoteVideoSelectionDelegate = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under `DESCRIPTOR`, so `queryLocalInterface` in the same
            // process finds it.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder to an IRemoteVideoSelectionCreator interface,
         * Generate a proxy if necessary.
         *
         * @param binder binder IBinder
         * @return IRemoteVideoSelectionCreator
         */
        public static IRemoteVideoSelectionCreator asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Non-null only when the binder is a local `Stub`; calls then go straight to the
            // object without parcels.
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IRemoteVideoSelectionCreator) {
                return (IRemoteVideoSelectionCreator)iInterface;
            }
            // A binder from another process is wrapped, so each call goes through `transact`.
            return new Proxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_newRemoteVideoSelectionDelegate: {
                    // Checks the interface token the proxy wrote; a mismatched token makes this
                    // throw `SecurityException`.
                    data.enforceInterface(DESCRIPTOR);
                    IRemoteVideoSelectionDelegate iRemoteVideoSelectionDelegate = newRemoteVideoSelectionDelegate();
                    reply.writeNoException();
                    // A null delegate is sent as a null binder, and the client's
                    // `asInterface(null)` then returns null.
                    reply.writeStrongBinder(iRemoteVideoSelectionDelegate != null ? iRemoteVideoSelectionDelegate.asBinder() : null);
                    return true;
                }
                // Answers the standard query for the interface name with the descriptor.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRemoteVideoSelectionCreator {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public IRemoteVideoSelectionDelegate newRemoteVideoSelectionDelegate() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IRemoteVideoSelectionDelegate delegate;
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Flags 0 makes this a blocking call that waits for the reply.
                    boolean status = this.mRemote.transact(Stub.TRANSACTION_newRemoteVideoSelectionDelegate,
                        data, reply, 0);
                    // False means the remote end did not handle the code; the default
                    // implementation answers if one is set, otherwise the reply is read as usual.
                    if (!status) {
                        if (Stub.getDefaultImpl() != null) {
                            return Stub.getDefaultImpl().newRemoteVideoSelectionDelegate();
                        }
                    }
                    // Rethrows any exception the service wrote; pairs with `writeNoException` in
                    // `onTransact`.
                    reply.readException();
                    delegate = IRemoteVideoSelectionDelegate.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    // Runs in `finally`, so both parcels are recycled on the early return and on
                    // exceptions too.
                    reply.recycle();
                    data.recycle();
                }
                return delegate;
            }

            public static IRemoteVideoSelectionCreator sDefaultImpl;
        }

        /**
         * The default can be set only once; a second call throws, and passing null returns false
         * without storing it.
         */
        public static boolean setDefaultImpl(IRemoteVideoSelectionCreator impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IRemoteVideoSelectionCreator getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * No-op implementation whose delegate and binder are both null.
     */
    class Default implements IRemoteVideoSelectionCreator {
        public IBinder asBinder() {
            return null;
        }

        public IRemoteVideoSelectionDelegate newRemoteVideoSelectionDelegate() throws RemoteException {
            return null;
        }
    }
}
