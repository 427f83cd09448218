/*
 * Declares the engine calls that RemoteOnDeviceHairDye drives: initialize once, detect or
 * setDegree per frame, getModelLevel at any time, and destroy on release. For initialize, a result
 * of 0 means success to that caller, while destroy's result is ignored. The Stub registers under
 * its descriptor so asInterface can cast the local binder back.
 */
package com.huawei.hms.videoeditor.ai.hairdyeing.common;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;

import java.util.List;

/**
 * The hair dye engine as the sdk calls it. The module runs in the app's process, so the stub is
 * found through queryLocalInterface and calls go direct.
 */
public interface IRemoteHairDyeDelegate extends IInterface {
    int initialize(IObjectWrapper context, HairDyeOptionsParcel options) throws RemoteException;

    List<HairDyeParcel> detect(HairDyeFrameParcel frame, HairDyeOptionsParcel options) throws RemoteException;

    List<HairDyeParcel> setDegree(HairDyeFrameParcel frame, Bitmap colorBitmap, int degree) throws RemoteException;

    int getModelLevel() throws RemoteException;

    int destroy() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteHairDyeDelegate {
        private static final String DESCRIPTOR = "com.huawei.hms.videoeditor.ai.hairdyeing.common.IRemoteHairDyeDelegate";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteHairDyeDelegate asInterface(IBinder binder) {
            // Gives null for a null binder or for one not attached under this descriptor.
            return binder == null ? null : (IRemoteHairDyeDelegate) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
