/*
 * Java bindings for the native library "Aive". `loadLibrary` must run before any native method is
 * called; in this code that happens once, in the `VideoSelectionImpl` constructor. The native
 * methods carry model setup and teardown, video analysis, feature extraction and trim-point
 * queries.
 */
package com.huawei.hms.videoeditor.ai.videoselection;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.util.Log;

/**
 * JNI interface for Aive.
 */
public class VideoSelectionJNI {

    private static final String TAG = "VideoSelectionJNI";

    public void loadLibrary() {
        // load libAive.so
        try {
            // On Android, "Aive" is resolved to the platform file name, such as libAive.so.
            System.loadLibrary("Aive");
        } catch (UnsatisfiedLinkError e) {
            // The failure is only logged, so the first later native call throws
            // `UnsatisfiedLinkError` instead.
            Log.e(TAG, "AIVideoSelection loadLibrary failed. UnsatisfiedLinkError e: " + e);
        }
    }

    // load the model
    public native void initialize(AssetManager assetManager);

    public native void initializeKit(String modelPath);

    public native void unloadModels();

    public native void analyzeVideo(String videoPath);

    public native void extractFeature(Bitmap frame, String videoName, int baseOffset);

    public native void extractFeatureFromVideo(String dataPath);

    public native float[] getFeature(String[] videoName);

    public native int getFeatureDim();

    public native int getFeatureNum();

    public native long analyzeVideoAndTrim(String filePath, long elementDuration);

    public native long getTrimIn(String filePath, long elementDuration);
}
