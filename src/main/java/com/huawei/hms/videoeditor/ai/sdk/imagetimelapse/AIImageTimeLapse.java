/*
 * Holds one time-lapse analysis result: a class type, the result, sky and water bitmaps, the sky
 * and water sizes, and motion points. The analyzer builds these objects from the parcels the
 * engine returns. The fields are public and mutable and also have getters. equals and hashCode
 * cover all nine fields.
 */
package com.huawei.hms.videoeditor.ai.sdk.imagetimelapse;

import android.graphics.Bitmap;

import com.huawei.hms.videoeditor.ai.internal.client.Objects;

import java.util.List;

public class AIImageTimeLapse {
    public int classType;

    public Bitmap resultBitmap;

    public Bitmap skyBitmap;

    public int skyHeight;

    public int skyWidth;

    public Bitmap waterBitmap;

    public int waterHeight;

    public int waterWidth;

    public List<float[]> motionPoints;

    /**
     * The parameter order differs from the field order. Water height and width come before sky
     * height and width, so callers have to pass them in exactly that order.
     */
    public AIImageTimeLapse(int classType, int waterHeight, int waterWidth,
        int skyHeight, int skyWidth, Bitmap resultBitmap, Bitmap skyBitmap, Bitmap waterBitmap, List<float[]> motionPoints) {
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

    /**
     * Leaves every field at its Java default: 0 for the ints and null for the bitmaps and the
     * list.
     */
    public AIImageTimeLapse() {
    }

    @Override
    public boolean equals(Object argObj) {
        if (argObj == this) {
            return true;
        }
        if (!(argObj instanceof AIImageTimeLapse)) {
            return false;
        }
        AIImageTimeLapse other = (AIImageTimeLapse) argObj;
        // All nine fields must match for two objects to be equal. The ints, the bitmaps and the
        // motion-point list are each compared with Objects.equal.
        return Objects.equal(classType, other.getClassType()) &&
            Objects.equal(skyHeight, other.getSkyHeight()) &&
            Objects.equal(skyWidth, other.getSkyWidth()) &&
            Objects.equal(waterHeight, other.getWaterHeight()) &&
            Objects.equal(waterWidth, other.getWaterWidth()) &&
            Objects.equal(resultBitmap, other.getResultBitmap()) &&
            Objects.equal(skyBitmap, other.getSkyBitmap()) &&
            Objects.equal(waterBitmap, other.getWaterBitmap()) &&
            Objects.equal(motionPoints, other.getMotionPoints());
    }

    public int getClassType() {
        return classType;
    }

    public List<float[]> getMotionPoints() {
        return motionPoints;
    }

    public Bitmap getResultBitmap() {
        return resultBitmap;
    }

    public Bitmap getSkyBitmap() {
        return skyBitmap;
    }

    public int getSkyHeight() {
        return skyHeight;
    }

    public int getSkyWidth() {
        return skyWidth;
    }

    public Bitmap getWaterBitmap() {
        return waterBitmap;
    }

    public int getWaterHeight() {
        return waterHeight;
    }

    public int getWaterWidth() {
        return waterWidth;
    }

    @Override
    public int hashCode() {
        // The hash is built from the same nine fields as equals. Because the fields are public and
        // mutable, changing one after the object is stored in a hash-based collection changes its
        // hash.
        return Objects.hashCode(classType, skyHeight, skyWidth,
            waterHeight, waterWidth, resultBitmap, skyBitmap, waterBitmap, motionPoints);
    }
}
