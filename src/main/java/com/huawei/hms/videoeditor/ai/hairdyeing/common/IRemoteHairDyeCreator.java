/*
 * Declares the one factory call that yields the hair dye delegate, plus a Stub whose constructor
 * registers it under its descriptor so asInterface can find it.
 */
package com.huawei.hms.videoeditor.ai.hairdyeing.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Makes the hair dye engine; loaded by class name from the module's class loader.
 */
public interface IRemoteHairDyeCreator extends IInterface {
    IRemoteHairDyeDelegate newRemoteHairDyeDelegate() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteHairDyeCreator {
        private static final String DESCRIPTOR = "com.huawei.hms.videoeditor.ai.hairdyeing.common.IRemoteHairDyeCreator";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteHairDyeCreator asInterface(IBinder binder) {
            // A null binder gives null, and so does one with no local interface under this
            // descriptor, since no remote proxy is built.
            return binder == null ? null : (IRemoteHairDyeCreator) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
