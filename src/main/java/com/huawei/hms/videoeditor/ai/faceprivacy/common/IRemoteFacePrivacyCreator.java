package com.huawei.hms.videoeditor.ai.faceprivacy.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteFacePrivacyCreator extends IInterface {
    public IRemoteFacePrivacyDelegate newRemoteFacePrivacyDelegate() throws RemoteException;

    /**
     * Service side of the interface. The constructor registers this object under DESCRIPTOR so
     * that in-process lookups find it.
     */
    public static abstract class Stub extends Binder implements IRemoteFacePrivacyCreator {
        private static final String DESCRIPTOR = "com.huawei.hms.videoeditor.ai.faceprivacy.common.IRemoteFacePrivacyCreator";
        static final int TRANSACTION_newRemoteFacePrivacyDelegate = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * In the same process, queryLocalInterface returns this stub and calls go direct.
         * Otherwise a Proxy marshals them over the binder.
         */
        public static IRemoteFacePrivacyCreator asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface list = binder.queryLocalInterface(DESCRIPTOR);
            if (list != null && list instanceof IRemoteFacePrivacyCreator) {
                return (IRemoteFacePrivacyCreator) list;
            }
            return new Stub.Proxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Code 1 must match the Proxy's transact code. 1598968902 is
         * IBinder.INTERFACE_TRANSACTION, answered with the descriptor.
         */
        public boolean onTransact(int n, Parcel parcel, Parcel parcel2, int n2) throws RemoteException {
            IRemoteFacePrivacyDelegate iRemoteFacePrivacyDelegate;
            if (n != 1) {
                if (n != 1598968902) {
                    return super.onTransact(n, parcel, parcel2, n2);
                }
                parcel2.writeString(DESCRIPTOR);
                return true;
            }
            // Rejects callers whose interface token differs from DESCRIPTOR.
            parcel.enforceInterface(DESCRIPTOR);
            iRemoteFacePrivacyDelegate = this.newRemoteFacePrivacyDelegate();
            parcel2.writeNoException();
            // A null delegate is sent as a null binder, so the proxy side receives null.
            IBinder binder;
            if (iRemoteFacePrivacyDelegate != null) {
                binder = iRemoteFacePrivacyDelegate.asBinder();
            } else {
                binder = null;
            }
            parcel2.writeStrongBinder(binder);
            return true;
        }

        /**
         * Only the first non-null impl is kept, and later calls return false.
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
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // A false result means the remote did not handle the code. The default impl is
                    // tried only in that case, if one was set.
                    boolean bl = this.mRemote.transact(1, parcel, parcel2, 0);
                    if (!bl && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().newRemoteFacePrivacyDelegate();
                    }
                    parcel2.readException();
                    IRemoteFacePrivacyDelegate iRemoteFacePrivacyDelegate = IRemoteFacePrivacyDelegate.Stub.asInterface(parcel2.readStrongBinder());
                    return iRemoteFacePrivacyDelegate;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation: no binder and a null delegate.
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
