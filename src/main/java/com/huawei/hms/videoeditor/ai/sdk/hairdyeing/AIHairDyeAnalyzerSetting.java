/*
 * Holds the options for a hair-dye analyzer: a fixed degree plus a color bitmap, a mode and a
 * change flag that can be set later. Equality covers only the degree and the bitmap reference, and
 * AIHairDyeAnalyzer uses this equality to decide which cached analyzer to reuse.
 */
package com.huawei.hms.videoeditor.ai.sdk.hairdyeing;

import android.graphics.Bitmap;

import java.util.Arrays;

public class AIHairDyeAnalyzerSetting {

    /**
     * Final and set only through the Factory, which has no degree setter, so every setting has
     * degree 100.
     */
    private final int degree;
    private Bitmap colorBitmap;
    private int mode;
    private boolean isChangeColorBitmap;

    public int getDegree() {
        return degree;
    }

    public Bitmap getColorBitmap() {
        return colorBitmap;
    }

    public boolean getIsChangeColorBitmap(){
        return isChangeColorBitmap;
    }

    public int getMode(){
        return mode;
    }

    public void setColorBitmap(Bitmap colorBitmap) {
        this.colorBitmap = colorBitmap;
    }

    public void setIsChangeColorBitmap(boolean isChangeColorBitmap) {
        this.isChangeColorBitmap = isChangeColorBitmap;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }



    private AIHairDyeAnalyzerSetting(int degree, Bitmap colorBitmap, int mode, boolean isChangeColorBitmap) {
        this.degree = degree;
        this.colorBitmap = colorBitmap;
        this.mode = mode;
        this.isChangeColorBitmap = isChangeColorBitmap;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof AIHairDyeAnalyzerSetting)) {
            return false;
        }
        AIHairDyeAnalyzerSetting other = (AIHairDyeAnalyzerSetting) object;
        // Bitmaps are compared by reference, so two equal-looking bitmaps that are different
        // objects make the settings unequal.
        if (other.colorBitmap != colorBitmap || other.degree != degree) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so settings that are equal share a hash.
        return Arrays.hashCode(new Object[]{degree,colorBitmap});
    }

    public static class Factory {
        private int degree = 100;
        private Bitmap colorBitmap = null;
        private boolean isChangeColorBitmap = false;
        private int mode = 0;

        public AIHairDyeAnalyzerSetting create() {
            return new AIHairDyeAnalyzerSetting(degree,colorBitmap, mode, isChangeColorBitmap);
        }

        public Factory setIsChangeColorBitmap(boolean isChangeColorBitmap) {
            this.isChangeColorBitmap = isChangeColorBitmap;
            return this;
        }

        public Factory setMode(int mode) {
            this.mode = mode;
            return this;
        }

    }
}
