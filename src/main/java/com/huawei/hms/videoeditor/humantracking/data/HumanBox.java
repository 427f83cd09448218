package com.huawei.hms.videoeditor.humantracking.data;

/**
 * The box of the tracked person, in pixels, filled by the native tracker.
 */
public class HumanBox {
    private float minx;
    private float miny;
    private float maxx;
    private float maxy;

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
