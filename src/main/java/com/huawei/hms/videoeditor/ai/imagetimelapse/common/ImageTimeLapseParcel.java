package com.huawei.hms.videoeditor.ai.imagetimelapse.common;

import android.graphics.Bitmap;

import java.util.List;

/**
 * One image time-lapse result: what was found (class type, sky and water sizes and masks, motion
 * points) and the rendered frame.
 */
public class ImageTimeLapseParcel {
    public int classType;
    public int waterHeight;
    public int waterWidth;
    public int skyHeight;
    public int skyWidth;
    public Bitmap resultBitmap;
    public Bitmap skyBitmap;
    public Bitmap waterBitmap;
    public List<float[]> motionPoints;

    public ImageTimeLapseParcel(int classType, int waterHeight, int waterWidth, int skyHeight, int skyWidth,
        Bitmap resultBitmap, Bitmap skyBitmap, Bitmap waterBitmap, List<float[]> motionPoints) {
        this.classType = classType;
        this.waterHeight = waterHeight;
        this.waterWidth = waterWidth;
        this.skyHeight = skyHeight;
        this.skyWidth = skyWidth;
        this.resultBitmap = resultBitmap;
        this.skyBitmap = skyBitmap;
        this.waterBitmap = waterBitmap;
        this.motionPoints = motionPoints;
    }
}
