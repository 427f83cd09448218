package com.huawei.hms.videoeditor.ai.humantracking.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Makes the human tracking delegate. Loaded by class name from the module's class loader; in the
 * app's process asInterface finds the creator itself.
 */
public interface IRemoteHumanTrackingCreator extends IInterface {
    IRemoteHumanTrackingDelegate newRemoteHumanTrackingDelegate() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteHumanTrackingCreator {
        private static final String DESCRIPTOR =
            "com.huawei.hms.videoeditor.ai.humantracking.common.IRemoteHumanTrackingCreator";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteHumanTrackingCreator asInterface(IBinder binder) {
            return binder == null ? null : (IRemoteHumanTrackingCreator) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
