package com.huawei.hms.videoeditor.ai.humantracking.common;

import android.graphics.Bitmap;

/**
 * One tracked person: the box in pixels and the person's mask.
 */
public class HumanTrackingParcel {
    public Bitmap masks;
    public float minx;
    public float miny;
    public float maxx;
    public float maxy;

    public HumanTrackingParcel(float minx, float miny, float maxx, float maxy) {
        this.minx = minx;
        this.miny = miny;
        this.maxx = maxx;
        this.maxy = maxy;
    }
}
