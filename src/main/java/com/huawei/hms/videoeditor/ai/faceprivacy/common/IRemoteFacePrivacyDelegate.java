/*
 * Declares the calls the sdk makes on the face privacy engine, together with a Stub base class the
 * engine side extends. The Stub constructor registers the object under its descriptor. asInterface
 * gets that object back from an IBinder by casting what queryLocalInterface returns, so the engine
 * has to live in the caller's process.
 */
package com.huawei.hms.videoeditor.ai.faceprivacy.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The face privacy engine as the sdk calls it. The module runs in the app's process, so the stub
 * is found through queryLocalInterface and calls go direct.
 */
public interface IRemoteFacePrivacyDelegate extends IInterface {
    int initialize(IObjectWrapper context, FacePrivacyOptionsParcel options) throws RemoteException;

    List<FacePrivacyParcel> detect(FacePrivacyFrameParcel frame, FacePrivacyOptionsParcel options)
        throws RemoteException;

    int destroy() throws RemoteException;

    int getModelLevel() throws RemoteException;

    Map<String, ArrayList<FacePrivacyParcel>> getBackAddFaces() throws RemoteException;

    List<FacePrivacyParcel> getAllFaceTemplates() throws RemoteException;

    void clear() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteFacePrivacyDelegate {
        /**
         * Must match the string the engine's stub was attached under, or queryLocalInterface finds
         * nothing.
         */
        private static final String DESCRIPTOR =
            "com.huawei.hms.videoeditor.ai.faceprivacy.common.IRemoteFacePrivacyDelegate";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteFacePrivacyDelegate asInterface(IBinder binder) {
            // A null binder gives null, and so does a binder with no local interface under this
            // descriptor, because no proxy for another process is built here.
            return binder == null ? null : (IRemoteFacePrivacyDelegate) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
