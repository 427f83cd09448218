/*
 * Java front for native face code, loading two native libraries when the class initializes. Its
 * native methods create or destroy an instance from three models, either through an AssetManager
 * or from ByteBuffers. Others take a config map and a YUV frame byte array to find face boxes,
 * features and angles, compare two feature arrays, and start, update and stop tracking. Several of
 * them receive a FaceBoxesResult to hold their output.
 */
package com.huawei.hms.videoeditor.ai.faceprivacy;

import android.content.res.AssetManager;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.Map;

public class FaceStoryJNI {
    private static final String TAG = "FaceStoryJNI";

    static {
        try {
            System.loadLibrary("hiai_face_story");
            System.loadLibrary("face_story_jni");
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "loadLibrary failed. UnsatisfiedLinkError e: " + e);
        }
    }

    /**
     * Always returns true, whether or not the static block's loads succeeded.
     */
    public boolean loadLibrary() {
        return true;
    }

    public native int createInstanceFromAsset(AssetManager assetManager, String bigModelName, String smallModelName,
                                              String angleModelName);

    public native int createInstance(ByteBuffer bigModelName, ByteBuffer smallModelName,
                                     ByteBuffer angleModelName);

    public native int destroyInstance();

    public native int getFaceBoxes(Map<String, String> config, byte[] yuvFrame, FaceBoxesResult faceBoxResult);

    public native int getFaceFeature(Map<String, String> config, byte[] yuvFrame, int[] faceBoxes,
                                     float[] features, FaceBoxesResult faceBoxResult);

    public native int getFaceAngle(Map<String, String> config, byte[] yuvFrame, int[] faceBoxes,
                                   float[] angle, FaceBoxesResult faceBoxResult);

    public native float calculateSimilarity(float[] srcFeature, float[] dstFeature);

    public native int trackingInit(Map<String, String> config, byte[] yuvFrame,
                                   int[] faceBoxes, float[] faceFeatures);

    public native int trackingUpdate(Map<String, String> config, byte[] yuvFrame, FaceBoxesResult faceBoxResult);

    public native int trackingStop();
}
