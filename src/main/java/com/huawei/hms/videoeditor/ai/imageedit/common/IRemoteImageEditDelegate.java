/*
 * Binder IPC contract for an image edit worker with four calls: initialize with a wrapped object
 * and options, detect on a frame, query a model level, and destroy. Proxy packs each call's
 * arguments into a Parcel under a fixed transaction code, and Stub.onTransact unpacks them in the
 * same order before calling the local implementation. Nullable parcelable arguments are sent as an
 * int presence flag (1 or 0) followed by the object only when the flag is 1. Results come back as
 * an int or a typed list after the exception header.
 */
package com.huawei.hms.videoeditor.ai.imageedit.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;

import java.util.List;

public interface IRemoteImageEditDelegate extends IInterface {
    int initialize(IObjectWrapper wrapper, ImageEditOptionsParcel options) throws RemoteException;

    List<ImageEditParcel> detect(ImageEditFrameParcel imageEditFrameParcel,
        ImageEditOptionsParcel imageEditOptionsParcel)
        throws RemoteException;

    int getModelLevel() throws RemoteException;

    int destroy() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteImageEditDelegate {

        private static final String DESCRIPTOR = "com.huawei.hms.videoeditor.ai.imageedit.common.IRemoteImageEditDelegate";

        /**
         * Codes 1 to 4 are shared by Proxy and onTransact. Renumbering one side without the other
         * would send a call to the wrong method.
         */
        static final int TRANSACTION_initialize = 1;

        static final int TRANSACTION_detect = 2;

        static final int TRANSACTION_getModelLevel = 3;

        static final int TRANSACTION_destroy = 4;


        public static IRemoteImageEditDelegate getDefaultImpl() {
            return IRemoteImageEditDelegate.Stub.Proxy.sDefaultImpl;
        }

        /**
         * Client-side stub that turns each interface call into a transact on the held binder.
         */
        private static class Proxy implements IRemoteImageEditDelegate {
            public static IRemoteImageEditDelegate sDefaultImpl;

            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * The data parcel carries the token, then the wrapper's binder (null allowed), then
             * the options flag and body. onTransact reads them back in that same order.
             */
            public int initialize(IObjectWrapper wrapper, ImageEditOptionsParcel options) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(wrapper != null ? wrapper.asBinder() : null);
                    // For example, with non-null options the parcel holds the token, binder, 1 and
                    // the options fields; with null options it holds the token, binder and 0.
                    if (options != null) {
                        _data.writeInt(1);
                        options.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    boolean _status = this.mRemote.transact(TRANSACTION_initialize, _data, _reply, 0);
                    // Uses the same rule as the other methods, written the other way round: the
                    // reply is read when the call was handled or when no default implementation is
                    // registered.
                    if (_status || IRemoteImageEditDelegate.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.readInt();
                    }

                    return IRemoteImageEditDelegate.Stub.getDefaultImpl().initialize(wrapper, options);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The frame flag and body are written before the options flag and body, and onTransact
             * reads them in that order. For example, a frame with null options is sent as the
             * token, 1, the frame fields, then 0.
             */
            @Override
            public List<ImageEditParcel> detect(ImageEditFrameParcel imageEditFrameParcel,
                ImageEditOptionsParcel imageEditOptionsParcel) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (imageEditFrameParcel != null) {
                        _data.writeInt(1);
                        imageEditFrameParcel.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (imageEditOptionsParcel != null) {
                        _data.writeInt(1);
                        imageEditOptionsParcel.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(TRANSACTION_detect, _data, _reply, 0);
                    if (!_status && IRemoteImageEditDelegate.Stub.getDefaultImpl() != null) {
                        return IRemoteImageEditDelegate.Stub.getDefaultImpl().detect(imageEditFrameParcel,
                            imageEditOptionsParcel);
                    }
                    _reply.readException();
                    // Reads a typed list that the receiving side wrote with writeTypedList. A null
                    // list written there comes back as null, and an empty list comes back as an
                    // empty list.
                    return _reply.createTypedArrayList(ImageEditParcel.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * This call and destroy send only the interface token and read one int back.
             */
            @Override
            public int getModelLevel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = this.mRemote.transact(TRANSACTION_getModelLevel, _data, _reply, 0);
                    if (!_status && IRemoteImageEditDelegate.Stub.getDefaultImpl() != null) {
                        return IRemoteImageEditDelegate.Stub.getDefaultImpl().getModelLevel();
                    }
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int destroy() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_destroy, _data, _reply, 0);
                    if (!_status && IRemoteImageEditDelegate.Stub.getDefaultImpl() != null) {
                        return IRemoteImageEditDelegate.Stub.getDefaultImpl().destroy();
                    }
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null, a same-process implementation is returned as is, and any other binder
         * is wrapped in a Proxy.
         */
        public static IRemoteImageEditDelegate asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
                return iin != null && iin instanceof IRemoteImageEditDelegate
                    ? (IRemoteImageEditDelegate) iin : new IRemoteImageEditDelegate.Stub.Proxy(binder);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Registers a process-wide fallback only once. Returns false when one is already set or
         * the argument is null.
         */
        public static boolean setDefaultImpl(IRemoteImageEditDelegate impl) {
            if (IRemoteImageEditDelegate.Stub.Proxy.sDefaultImpl == null && impl != null) {
                IRemoteImageEditDelegate.Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        /**
         * Each case first checks the interface token. It then calls the implementation and writes
         * an empty exception header before the result, which matches the readException followed by
         * a read that Proxy performs.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_initialize: {
                    data.enforceInterface(DESCRIPTOR);
                    IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                    ImageEditOptionsParcel options;
                    // A zero flag means the caller passed null, so no options body follows in the
                    // parcel.
                    if (data.readInt() != 0) {
                        options = ImageEditOptionsParcel.CREATOR.createFromParcel(data);
                    } else {
                        options = null;
                    }

                    int initResult = this.initialize(wrapper, options);
                    reply.writeNoException();
                    reply.writeInt(initResult);
                    return true;
                }
                case TRANSACTION_detect: {
                    data.enforceInterface(DESCRIPTOR);
                    // Frame and options stay null when their flags are 0. Their flags must be read
                    // in the order Proxy wrote them.
                    ImageEditFrameParcel frame = null;
                    if (data.readInt() != 0) {
                        frame = ImageEditFrameParcel.CREATOR.createFromParcel(data);
                    }
                    ImageEditOptionsParcel detectOptions = null;
                    if (data.readInt() != 0) {
                        detectOptions = ImageEditOptionsParcel.CREATOR.createFromParcel(data);
                    }
                    List<ImageEditParcel> _result = this.detect(frame, detectOptions);
                    reply.writeNoException();
                    // A null list from detect is written so that createTypedArrayList on the proxy
                    // side returns null.
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getModelLevel: {
                    data.enforceInterface(DESCRIPTOR);
                    int modelLevel = this.getModelLevel();
                    reply.writeNoException();
                    reply.writeInt(modelLevel);
                    return true;
                }
                case TRANSACTION_destroy: {
                    data.enforceInterface(DESCRIPTOR);
                    int destroyResult = this.destroy();
                    reply.writeNoException();
                    reply.writeInt(destroyResult);
                    return true;
                }
                // Replies with the descriptor alone, without calling any implementation method.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }

            }
        }
    }

    /**
     * No-op implementation: the int calls return 0, and detect and asBinder return null.
     */
    class Default implements IRemoteImageEditDelegate {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public int initialize(IObjectWrapper wrapper, ImageEditOptionsParcel options) throws RemoteException {
            return 0;
        }

        @Override
        public List<ImageEditParcel> detect(ImageEditFrameParcel imageEditFrameParcel,
            ImageEditOptionsParcel imageEditOptionsParcel) throws RemoteException {
            return null;
        }

        @Override
        public int getModelLevel() throws RemoteException {
            return 0;
        }

        @Override
        public int destroy() throws RemoteException {
            return 0;
        }
    }
}
