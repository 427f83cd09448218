/*
 * Declares the calls the sdk makes on the human tracking engine, with a Stub that registers itself
 * under its descriptor so asInterface can cast the local binder back. preDetect takes the same
 * inputs and returns the same result type as detect. initialize and destroy report an int code.
 */
package com.huawei.hms.videoeditor.ai.humantracking.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;

import java.util.List;

/**
 * The human tracking engine as the sdk calls it. The module runs in the app's process, so the stub
 * is found through queryLocalInterface and calls go direct.
 */
public interface IRemoteHumanTrackingDelegate extends IInterface {
    int initialize(IObjectWrapper context, HumanTrackingOptionsParcel options) throws RemoteException;

    List<HumanTrackingParcel> detect(HumanTrackingFrameParcel frame, HumanTrackingOptionsParcel options)
        throws RemoteException;

    List<HumanTrackingParcel> preDetect(HumanTrackingFrameParcel frame, HumanTrackingOptionsParcel options)
        throws RemoteException;

    int destroy() throws RemoteException;

    int getModelLevel() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteHumanTrackingDelegate {
        private static final String DESCRIPTOR =
            "com.huawei.hms.videoeditor.ai.humantracking.common.IRemoteHumanTrackingDelegate";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteHumanTrackingDelegate asInterface(IBinder binder) {
            // Gives null for a null binder or for one with no local interface under this
            // descriptor, since no proxy for another process is built.
            return binder == null ? null : (IRemoteHumanTrackingDelegate) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
