package com.huawei.hms.videoeditor.humantracking;

import android.content.Context;
import android.util.Log;

import com.huawei.hms.videoeditor.humantracking.data.HumanBox;
import com.huawei.hms.videoeditor.humantracking.data.ImageData;

import java.nio.ByteBuffer;

/**
 * java native interface
 *
 */
public class HumanTrackingJNI {
    /**
     * Tag
     */
    private static final String TAG = "HumanTrackingJNI";

    /**
     * Failures are only logged, so callers get no signal and each native method throws
     * UnsatisfiedLinkError when invoked. Loading the same library again in the same class loader
     * is silently ignored.
     */
    public void loadLibrary() {
        try {
            // On Android this resolves to libhumantracking_jni.so in the app's native library
            // directory.
            System.loadLibrary("humantracking_jni");
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "loadLibrary failed. UnsatisfiedLinkError e: " + e);
        }
    }

    /**
     * destroy instance
     *
     * @return result
     */
    public native int destroyInstance();

    /**
     * detect the input imageData
     *
     * @param imageData input image
     * @param width image width
     * @param height image height
     * @param humanBox humanBox
     * @return result
     */
    public native int humanTrackingDetectBitMap(ByteBuffer imageData, int width, int height, HumanBox humanBox);

    /**
     * initialize
     *
     * @param context context
     * @param imageData imageData
     * @param detectionModelPath human detection model path
     * @param reidModelPath reid model path
     * @param portraitSegPath portraitSeg model path
     * @return result
     */
    public native int initialize(Context context, ImageData imageData, String detectionModelPath,
                                 String reidModelPath, String portraitSegPath);

    /**
     * preDetect the input imageData
     *
     * @param imageData input image
     * @param output output image nv21
     * @param humanBox humanBox
     * @return result
     */
    public native int humanTrackingPreDetect(ImageData imageData, byte[] output, HumanBox humanBox);
}
