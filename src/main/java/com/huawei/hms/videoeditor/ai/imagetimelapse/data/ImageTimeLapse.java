/*
 * Holds a class type, two bitmaps named sky and water with a height and width for each, and a list
 * of motion points stored as float arrays, exposed both as public fields and through getters.
 */
package com.huawei.hms.videoeditor.ai.imagetimelapse.data;

import android.graphics.Bitmap;

import java.util.List;

public class ImageTimeLapse {

    public int waterHeight;

    public int waterWidth;

    public int skyHeight;

    public int skyWidth;

    public Bitmap skyBitmap;

    public Bitmap waterBitmap;

    /**
     * The length of each float array is not fixed or checked here.
     */
    public List<float[]> motionPoints;

    public int classType;

    public ImageTimeLapse(int classType, int waterHeight, int waterWidth, int skyHeight, int skyWidth,
        Bitmap skyBitmap, Bitmap waterBitmap, List<float[]> motionPoints) {
        this.classType = classType;
        this.waterHeight = waterHeight;
        this.waterWidth = waterWidth;
        this.skyHeight = skyHeight;
        this.skyWidth = skyWidth;
        this.skyBitmap = skyBitmap;
        this.waterBitmap = waterBitmap;
        this.motionPoints = motionPoints;
    }

    /**
     * Leaves every int at 0 and both bitmaps and the point list null, so callers must fill the
     * public fields before using the getters.
     */
    public ImageTimeLapse() {
    }

    public int getClassType() {
        return this.classType;
    }

    public List<float[]> getMotionPoints() {
        return this.motionPoints;
    }

    public Bitmap getSkyBitmap() {
        return this.skyBitmap;
    }

    public int getSkyHeight() {
        return this.skyHeight;
    }

    public int getSkyWidth() {
        return this.skyWidth;
    }

    public Bitmap getWaterBitmap() {
        return this.waterBitmap;
    }

    public int getWaterHeight() {
        return this.waterHeight;
    }

    public int getWaterWidth() {
        return this.waterWidth;
    }
}
