package com.huawei.hms.videoeditor.ai.imagetimelapse.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Makes the image time-lapse delegate. Loaded by class name from the module's class loader; in the
 * app's process asInterface finds the creator itself.
 */
public interface IRemoteImageTimeLapseCreator extends IInterface {
    IRemoteImageTimeLapseDelegate newRemoteImageTimeLapseDelegate() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteImageTimeLapseCreator {
        private static final String DESCRIPTOR =
            "com.huawei.hms.videoeditor.ai.imagetimelapse.common.IRemoteImageTimeLapseCreator";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteImageTimeLapseCreator asInterface(IBinder binder) {
            return binder == null ? null : (IRemoteImageTimeLapseCreator) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
