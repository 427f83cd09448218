package com.huawei.hms.videoeditor.ai.imagetimelapse.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;

import java.util.List;

/**
 * The image time-lapse engine as the sdk calls it. The module runs in the app's process, so the stub
 * is found through queryLocalInterface and calls go direct.
 */
public interface IRemoteImageTimeLapseDelegate extends IInterface {
    int initialize(IObjectWrapper context, ImageTimeLapseOptionsParcel options) throws RemoteException;

    List<ImageTimeLapseParcel> detect(ImageTimeLapseFrameParcel frame, ImageTimeLapseOptionsParcel options)
        throws RemoteException;

    int destroy() throws RemoteException;

    int getModelLevel() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteImageTimeLapseDelegate {
        private static final String DESCRIPTOR =
            "com.huawei.hms.videoeditor.ai.imagetimelapse.common.IRemoteImageTimeLapseDelegate";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteImageTimeLapseDelegate asInterface(IBinder binder) {
            return binder == null ? null : (IRemoteImageTimeLapseDelegate) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
