/*
 * Declares the video selection engine's calls, from feature extraction to trim points, behind the
 * platform's Binder interface type. Stub only registers an implementation under its descriptor. It
 * has no proxy and no transaction handling.
 */
package com.huawei.hms.videoeditor.ai.videoselection.common;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;

/**
 * The video selection engine as the sdk calls it. The module runs in the app's process, so the stub
 * is found through queryLocalInterface and calls go direct.
 */
public interface IRemoteVideoSelectionDelegate extends IInterface {
    int getModelLevel() throws RemoteException;

    int initialize(IObjectWrapper context, VideoSelectionOptionsParcel options) throws RemoteException;

    int destroy() throws RemoteException;

    void analyzeVideo(String videoPath) throws RemoteException;

    long analyzeVideoAndTrim(String filePath, long elementDuration) throws RemoteException;

    void extractFeature(Bitmap bitmap, String name, int baseOffset) throws RemoteException;

    void extractFeatureFromVideo(String videoPath) throws RemoteException;

    float[] getFeature(String[] videoPaths) throws RemoteException;

    int getFeatureDim() throws RemoteException;

    int getFeatureNum() throws RemoteException;

    long getTrimIn(String filePath, long elementDuration) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteVideoSelectionDelegate {
        private static final String DESCRIPTOR =
            "com.huawei.hms.videoeditor.ai.videoselection.common.IRemoteVideoSelectionDelegate";

        public Stub() {
            // Registering under DESCRIPTOR is what lets asInterface find this object again through
            // queryLocalInterface.
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteVideoSelectionDelegate asInterface(IBinder binder) {
            // Returns null for a null binder. A binder from another process, or one under another
            // descriptor, also makes queryLocalInterface give null, because no proxy is built
            // here.
            return binder == null ? null : (IRemoteVideoSelectionDelegate) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder, so asInterface(stub.asBinder()) returns the stub itself.
            return this;
        }
    }
}
