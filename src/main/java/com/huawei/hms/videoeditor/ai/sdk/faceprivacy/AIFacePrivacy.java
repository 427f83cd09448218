package com.huawei.hms.videoeditor.ai.sdk.faceprivacy;

import android.graphics.Bitmap;

import java.util.List;

/**
 * One face found in a frame: its id, which stays the same for the same face across frames, head
 * angles in degrees, the box as fractions of the frame size, its feature, its crop and the ids of
 * faces merged into it.
 */
public class AIFacePrivacy {
    private final int id;
    private final float[] angle;
    private final float minX;
    private final float minY;
    private final float maxX;
    private final float maxY;
    private final float[] feature;
    private final Bitmap faceImg;
    private final List<Integer> extIds;

    public AIFacePrivacy(int id, float[] angle, float minX, float minY, float maxX, float maxY, float[] feature,
        Bitmap faceImg, List<Integer> extIds) {
        this.id = id;
        this.angle = angle;
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
        this.feature = feature;
        this.faceImg = faceImg;
        this.extIds = extIds;
    }

    public int getId() {
        return id;
    }

    public float[] getAngle() {
        return angle;
    }

    public float[] getBox() {
        return new float[] {minX, minY, maxX, maxY};
    }

    public Bitmap getFaceImg() {
        return faceImg;
    }

    public List<Integer> getExtIds() {
        return extIds;
    }
}
