package com.huawei.hms.videoeditor.ai.imageedit;

import android.graphics.Bitmap;

/**
 * What an image edit does with the next frames: the filter mode (0 apply, 1 generate, 2 imitate,
 * 5 regulate, 7 apply on a texture, 8 art generate, 9 art apply), the filter bytes to apply, the
 * second picture (the reference to imitate or the filtered picture to regulate towards) and the
 * degree (the filter level on a texture, the blending level of regulate).
 */
public class AIImageParameter {
    private final int filterMode;
    private final byte[] filterBytes;
    private final Bitmap contentBitmap;
    private final float degree;

    public AIImageParameter(int filterMode, byte[] filterBytes, Bitmap contentBitmap, float degree) {
        this.filterMode = filterMode;
        this.filterBytes = filterBytes;
        this.contentBitmap = contentBitmap;
        this.degree = degree;
    }

    public Bitmap getContentBitmap() {
        return contentBitmap;
    }

    public float getDegree() {
        return degree;
    }

    public byte[] getFilterBytes() {
        return filterBytes;
    }

    public int getFilterMode() {
        return filterMode;
    }
}
