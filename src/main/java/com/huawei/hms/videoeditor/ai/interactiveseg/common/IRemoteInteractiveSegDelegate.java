/*
 * Defines the Binder contract for an interactive segmentation service and the code that carries
 * each call between processes. A caller gets an implementation from Stub.asInterface: it returns
 * the service object itself when the binder lives in the same process, and otherwise wraps the
 * binder in a Proxy. Proxy writes each call into a Parcel (interface token, a presence flag, then
 * the argument), sends it under a fixed transaction code and reads back an exception status and
 * the result. On the service side, Stub.onTransact reverses these steps and calls the concrete
 * implementation. A default implementation, which can be set once per process, serves Proxy calls
 * whose transaction returns false.
 */
package com.huawei.hms.videoeditor.ai.interactiveseg.common;

import java.util.List;

/**
 * Interactive segmentation interface.
 **/
public interface IRemoteInteractiveSegDelegate extends android.os.IInterface {

    /**
     * The options argument may be null: Proxy then sends a 0 flag instead of a body, and Stub
     * hands null to the implementation.
     */
    int initialize(InteractiveSegOptionsParcel option) throws android.os.RemoteException;

    /**
     * The frame may be null, as with initialize. A null list returned by the service arrives at
     * the caller as null, not as an empty list, because writeTypedList and createTypedArrayList
     * carry null as a distinct length.
     */
    List<InteractiveSegParcel> process(InteractiveSegFrameParcel frame) throws android.os.RemoteException;

    List<InteractiveSegParcel> memorize(InteractiveSegFrameParcel frame) throws android.os.RemoteException;

    List<InteractiveSegParcel> segment(InteractiveSegFrameParcel frame) throws android.os.RemoteException;

    int destroy() throws android.os.RemoteException;

    int getModelLevel() throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements IRemoteInteractiveSegDelegate {
        /**
         * Interface token that Proxy writes at the head of every request. The Stub constructor,
         * asInterface and onTransact use the same text as literals rather than this constant, so a
         * change here must be made in all of those places. A mismatch makes enforceInterface throw
         * and the call fails.
         */
        private static final String DESCRIPTOR = "com.huawei.hms.videoeditor.ai.interactiveseg.common.IRemoteInteractiveSegDelegate";

        /**
         * Transaction codes are the wire identifiers shared by Proxy and onTransact, and both ends
         * must use the same numbers. They start at 1, which equals IBinder.FIRST_CALL_TRANSACTION,
         * the first user code.
         */
        static final int TRANSACTION_initialize = 1;

        static final int TRANSACTION_process = 2;

        static final int TRANSACTION_memorize = 3;

        static final int TRANSACTION_segment = 4;

        static final int TRANSACTION_destroy = 5;

        static final int TRANSACTION_getModelLevel = 6;

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface in asInterface
            // find it. Same-process callers then call it directly and skip Parcel marshalling.
            this.attachInterface(this, "com.huawei.hms.videoeditor.ai.interactiveseg.common.IRemoteInteractiveSegDelegate");
        }

        /**
         * Returns null for a null binder, the local object when one is registered, and otherwise a
         * new Proxy on each call.
         */
        public static IRemoteInteractiveSegDelegate asInterface(android.os.IBinder binder) {
            if ((binder == null)) {
                return null;
            }
            android.os.IInterface iin = binder.queryLocalInterface("com.huawei.hms.videoeditor.ai.interactiveseg.common.IRemoteInteractiveSegDelegate");
            // The instanceof check rejects a local interface that is registered under this
            // descriptor but belongs to another type; such a binder is wrapped in a Proxy instead.
            if (((iin != null) && (iin instanceof
                    IRemoteInteractiveSegDelegate))) {
                return ((IRemoteInteractiveSegDelegate) iin);
            }
            return new IRemoteInteractiveSegDelegate.Stub.Proxy(binder);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply,
                                  int flags) throws android.os.RemoteException {
            switch (code) {
                // This standard descriptor query is answered without checking the interface token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.huawei.hms.videoeditor.ai.interactiveseg.common.IRemoteInteractiveSegDelegate");
                    return true;
                }
                case TRANSACTION_initialize: {
                    data.enforceInterface("com.huawei.hms.videoeditor.ai.interactiveseg.common.IRemoteInteractiveSegDelegate");
                    com.huawei.hms.videoeditor.ai.interactiveseg.common.InteractiveSegOptionsParcel _arg0;
                    // A leading 0 means the caller passed null. Any other value means a serialized
                    // options object follows, which matches the 1 that Proxy writes.
                    if ((0 != data.readInt())) {
                        _arg0 = com.huawei.hms.videoeditor.ai.interactiveseg.common.InteractiveSegOptionsParcel.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    int _result = this.initialize(_arg0);
                    // The reply holds the no-exception header first and the result second, because
                    // Proxy calls readException before it reads the int.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_process: {
                    data.enforceInterface("com.huawei.hms.videoeditor.ai.interactiveseg.common.IRemoteInteractiveSegDelegate");
                    com.huawei.hms.videoeditor.ai.interactiveseg.common.InteractiveSegFrameParcel _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = com.huawei.hms.videoeditor.ai.interactiveseg.common.InteractiveSegFrameParcel.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    java.util.List<InteractiveSegParcel> _result = this.process(_arg0);
                    reply.writeNoException();
                    // A null list is written as length -1, and the Proxy reads it back as null.
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_memorize: {
                    data.enforceInterface("com.huawei.hms.videoeditor.ai.interactiveseg.common.IRemoteInteractiveSegDelegate");
                    com.huawei.hms.videoeditor.ai.interactiveseg.common.InteractiveSegFrameParcel _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = com.huawei.hms.videoeditor.ai.interactiveseg.common.InteractiveSegFrameParcel.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    java.util.List<InteractiveSegParcel> _result = this.memorize(_arg0);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_segment: {
                    data.enforceInterface("com.huawei.hms.videoeditor.ai.interactiveseg.common.IRemoteInteractiveSegDelegate");
                    com.huawei.hms.videoeditor.ai.interactiveseg.common.InteractiveSegFrameParcel _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = com.huawei.hms.videoeditor.ai.interactiveseg.common.InteractiveSegFrameParcel.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    java.util.List<InteractiveSegParcel> _result = this.segment(_arg0);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                // Destroy carries no argument, so the request holds only the interface token.
                case TRANSACTION_destroy: {
                    data.enforceInterface("com.huawei.hms.videoeditor.ai.interactiveseg.common.IRemoteInteractiveSegDelegate");
                    int _result = this.destroy();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
 case TRANSACTION_getModelLevel: {
     data.enforceInterface("com.huawei.hms.videoeditor.ai.interactiveseg.common.IRemoteInteractiveSegDelegate");
     int _result = this.getModelLevel();
     reply.writeNoException();
     reply.writeInt(_result);
       return true;
             }
            }
            // Codes not handled above go to Binder's default handling. When that returns false,
            // the calling Proxy sees transact return false and may fall back to the default
            // implementation.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements
                IRemoteInteractiveSegDelegate {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not part of the interface. It returns the same descriptor that is written as the
             * token.
             */
            public String getInterfaceDescriptor() {
                return "com.huawei.hms.videoeditor.ai.interactiveseg.common.IRemoteInteractiveSegDelegate";
            }

            @Override
            public int initialize(com.huawei.hms.videoeditor.ai.interactiveseg.common.InteractiveSegOptionsParcel option) throws android.os.RemoteException {
                // Both parcels come from the shared pool and are recycled in the finally block.
                // This holds on every exit path, including the early return through the default
                // implementation and any exception.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    // The token must come first, because Stub reads it with enforceInterface
                    // before it reads the argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((option != null)) {
                        _data.writeInt(1);
                        option.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flag 0 makes the call synchronous: transact blocks until the service has
                    // written the reply.
                    boolean _status = mRemote.transact(TRANSACTION_initialize, _data, _reply, 0);
                    // The default implementation is used only when transact returns false and a
                    // default has been set. If transact returns false with no default set, the
                    // code still reads the reply parcel.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().initialize(option);
                    }
                    // Rethrows an exception that the service side wrote into the reply. When none
                    // was written, the result is read next.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.util.List<InteractiveSegParcel> process(com.huawei.hms.videoeditor.ai.interactiveseg.common.InteractiveSegFrameParcel frame) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.List<InteractiveSegParcel> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((frame != null)) {
                        _data.writeInt(1);
                        frame.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(TRANSACTION_process, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().process(frame);
                    }
                    _reply.readException();
                    _result = _reply.createTypedArrayList(InteractiveSegParcel.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.util.List<InteractiveSegParcel> memorize(com.huawei.hms.videoeditor.ai.interactiveseg.common.InteractiveSegFrameParcel frame) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.List<InteractiveSegParcel> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((frame != null)) {
                        _data.writeInt(1);
                        frame.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(TRANSACTION_memorize, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().memorize(frame);
                    }
                    _reply.readException();
                    _result = _reply.createTypedArrayList(InteractiveSegParcel.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.util.List<InteractiveSegParcel> segment(com.huawei.hms.videoeditor.ai.interactiveseg.common.InteractiveSegFrameParcel frame) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.List<InteractiveSegParcel> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((frame != null)) {
                        _data.writeInt(1);
                        frame.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(TRANSACTION_segment, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().segment(frame);
                    }
                    _reply.readException();
                    _result = _reply.createTypedArrayList(InteractiveSegParcel.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int destroy() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends only the token, matching the argument-less destroy case in onTransact.
                    boolean _status = mRemote.transact(TRANSACTION_destroy, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().destroy();
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override public int getModelLevel() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_getModelLevel, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl()
                                .getModelLevel();
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * default implementation.
             **/
            public static IRemoteInteractiveSegDelegate sDefaultImpl;
        }

        /**
         * Can succeed only once. For example, setDefaultImpl(null) returns false and leaves the
         * default unset, setDefaultImpl(a) then returns true, and a later setDefaultImpl(b) throws
         * IllegalStateException.
         */
        public static boolean setDefaultImpl(IRemoteInteractiveSegDelegate impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IRemoteInteractiveSegDelegate getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * No-op implementation: each int method returns 0, each list method returns null and asBinder
     * returns null, so it has no binder behind it and cannot be sent to another process.
     */
    class Default implements IRemoteInteractiveSegDelegate {
        @Override
        public int initialize(com.huawei.hms.videoeditor.ai.interactiveseg.common.InteractiveSegOptionsParcel option) throws android.os.RemoteException {
            return 0;
        }

        @Override
        public java.util.List<InteractiveSegParcel> process(com.huawei.hms.videoeditor.ai.interactiveseg.common.InteractiveSegFrameParcel frame) throws android.os.RemoteException {
            return null;
        }

        @Override
        public java.util.List<InteractiveSegParcel> memorize(com.huawei.hms.videoeditor.ai.interactiveseg.common.InteractiveSegFrameParcel frame) throws android.os.RemoteException {
            return null;
        }

        @Override
        public java.util.List<InteractiveSegParcel> segment(com.huawei.hms.videoeditor.ai.interactiveseg.common.InteractiveSegFrameParcel frame) throws android.os.RemoteException {
            return null;
        }

        @Override
        public int destroy() throws android.os.RemoteException {
            return 0;
        }

        @Override public int getModelLevel() throws android.os.RemoteException {
            return 0;
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
