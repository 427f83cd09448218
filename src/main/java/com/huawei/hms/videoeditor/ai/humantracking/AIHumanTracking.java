package com.huawei.hms.videoeditor.ai.humantracking;

import android.graphics.Bitmap;

/**
 * The tracked person in one frame: the box in pixels (minx, miny, maxx, maxy) and the mask.
 */
public class AIHumanTracking {
    private final Bitmap masks;
    private final float minx;
    private final float miny;
    private final float maxx;
    private final float maxy;

    public AIHumanTracking(Bitmap masks, float minx, float miny, float maxx, float maxy) {
        this.masks = masks;
        this.minx = minx;
        this.miny = miny;
        this.maxx = maxx;
        this.maxy = maxy;
    }

    public Bitmap getMasks() {
        return masks;
    }

    public float getMinx() {
        return minx;
    }

    public float getMiny() {
        return miny;
    }

    public float getMaxx() {
        return maxx;
    }

    public float getMaxy() {
        return maxy;
    }
}
