package com.huawei.hms.videoeditor.ai.imagetimelapse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.huawei.hms.videoeditor.ai.imagetimelapse.common.ImageTimeLapseFrameParcel;
import com.huawei.hms.videoeditor.ai.imagetimelapse.common.ImageTimeLapseOptionsParcel;
import com.huawei.hms.videoeditor.ai.imagetimelapse.data.ImageTimeLapse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bridge to the native time-lapse engine, libimagetimelapse_jni. Pixels cross as ARGB int arrays:
 * the engine finds the sky and water of a picture (mask values 1 and 2), then renders each frame with
 * those regions moved by the motion set. Motion types: 0 sky and water move, 1 only the sky, 2 only
 * the water; circleNum frames make one loop (0: no loop); speeds in pixels per frame, angles in
 * degrees (0 to the right, 90 up).
 */
public class ImageTimeLapseJNI {
    private static final String TAG = "ImageTimeLapseJNI";

    private final Context context;

    private ImageTimeLapse imageTimeLapse;

    public ImageTimeLapseJNI(Context context) {
        this.context = context;
    }

    public void loadLibrary() {
        try {
            System.loadLibrary("imagetimelapse_jni");
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "loadLibrary failed. UnsatisfiedLinkError e: " + e);
        }
    }

    public boolean loadModelFromBuf(String segModelPath, String flowModelPath) {
        return loadModels(segModelPath, flowModelPath) == 0;
    }

    /**
     * Finds sky and water in the frame's picture and fills the result: class type (1 sky, 2 water,
     * 3 both), each region's size and mask, and the default motion points.
     */
    public boolean mindSporeRunModel(ImageTimeLapseFrameParcel frame, ImageTimeLapse result) {
        int width = frame.srcBitmap.getWidth();
        int height = frame.srcBitmap.getHeight();
        int[] mask = new int[width * height];
        int[] sizes = new int[5];
        if (segment(pixels(frame.srcBitmap), width, height, mask, sizes) != 0) {
            return false;
        }
        result.classType = sizes[0];
        result.skyWidth = sizes[1];
        result.skyHeight = sizes[2];
        result.waterWidth = sizes[3];
        result.waterHeight = sizes[4];
        result.skyBitmap = maskBitmap(mask, 1, width, height);
        result.waterBitmap = maskBitmap(mask, 2, width, height);
        imageTimeLapse = result;
        return updateMotionPoint();
    }

    public boolean userSetMotionInfo(ImageTimeLapseOptionsParcel options) {
        return setMotion(options.motionType, options.circleNum, options.skySpeed, options.skyAngle,
            options.waterSpeed, options.waterAngle) == 0;
    }

    /**
     * The motion points of the last picture: for each region that moves, an arrow {x0, y0, x1, y1}
     * from its centre along one frame's motion.
     */
    public boolean updateMotionPoint() {
        float[] arrows = motionPoints();
        if (arrows == null || imageTimeLapse == null) {
            return false;
        }
        List<float[]> points = new ArrayList<>();
        for (int i = 0; i + 4 <= arrows.length; i += 4) {
            points.add(Arrays.copyOfRange(arrows, i, i + 4));
        }
        imageTimeLapse.motionPoints = points;
        return true;
    }

    /**
     * Renders the next frame of the frame's picture into out.
     */
    public boolean mindSporeGenSingleFrame(ImageTimeLapseFrameParcel frame, Bitmap out) {
        int width = out.getWidth();
        int height = out.getHeight();
        int[] rendered = new int[width * height];
        if (renderFrame(pixels(frame.srcBitmap), rendered, width, height) != 0) {
            return false;
        }
        out.setPixels(rendered, 0, width, 0, 0, width, height);
        return true;
    }

    public void unloadModel() {
        unloadModels();
        imageTimeLapse = null;
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] argb = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(argb, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return argb;
    }

    private static Bitmap maskBitmap(int[] mask, int region, int width, int height) {
        int[] argb = new int[mask.length];
        for (int i = 0; i < mask.length; i++) {
            argb[i] = mask[i] == region ? Color.WHITE : Color.TRANSPARENT;
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private native int loadModels(String segModelPath, String flowModelPath);

    private native int segment(int[] argb, int width, int height, int[] mask, int[] sizes);

    private native int setMotion(int motionType, int circleNum, float skySpeed, float skyAngle, float waterSpeed,
        float waterAngle);

    private native float[] motionPoints();

    private native int renderFrame(int[] source, int[] out, int width, int height);

    private native void unloadModels();
}
