/*
 * Loads the native libraries and declares native calls that create a model from a file path, run
 * it on a bitmap and mask, and release it.
 */
package com.huawei.hms.videoeditor.ai.interactiveseg;

import android.util.Log;

public class InteractiveSegJNI {
    private static final String TAG = InteractiveSegJNI.class.getSimpleName();

    private long interSegHandle;

    /**
     * If one library fails to load, the remaining ones are skipped and the error is only logged,
     * not thrown.
     */
    public void loadLibrary() {
        try {
            System.loadLibrary("interactivate_seg");
            System.loadLibrary("omp");
            System.loadLibrary("vos");
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "AIInteractiveSeg loadLibrary failed. UnsatisfiedLinkError e: " + e);
        }
    }

    public native int create(String modelPath);

    /**
     * InteractiveSegImpl treats any nonzero return as a failure.
     */
    public native int process(Object bitmap, byte[] mask);

    public native void destroy();
}
