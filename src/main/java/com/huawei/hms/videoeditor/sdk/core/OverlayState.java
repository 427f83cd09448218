package com.huawei.hms.videoeditor.sdk.core;

import android.graphics.Bitmap;
import android.opengl.Matrix;

/**
 * What OverlayRenderer draws: a bitmap, its texture once made, the part of it shown (edges in
 * texture coordinates), its flips (0 or 1) and its placement matrix.
 */
public class OverlayState {
    private final Bitmap bitmap;

    private final float[] matrix = new float[16];

    public int texId;

    public int pendingUpdate;

    public boolean texCoordsChanged;

    public float texLeft = 0f;

    public float texTop = 1f;

    public float texRight = 1f;

    public float texBottom = 0f;

    public float horizontalFlip;

    public float verticalFlip;

    public OverlayState(Bitmap bitmap) {
        this.bitmap = bitmap;
        Matrix.setIdentityM(matrix, 0);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public float[] getMatrix() {
        return matrix;
    }
}
