/*
 * Declares the native entry points of the image-edit library, which have no Java bodies. They bind
 * only after ImageEditImpl's constructor loads the colorfilter library, and calling any of them
 * earlier throws UnsatisfiedLinkError.
 */
package com.huawei.hms.mlkit.imageedit;

public class ImageEditJNI {
    private static final String TAG = "ImageEditJNI";

    /**
     * Pixel arrays passed here and below are width*height ARGB ints from Bitmap.getPixels, and
     * returned pixel arrays are wrapped back with the same width and height.
     */
    public static native int[] applyArtFilters(int[] imgArray, byte[] filterCoefficients, int width, int height);

    public static native boolean applyFilterByTextureID(int inTexureID, byte[] filterCoefficients, int width, int height, float filterLevel);

    public static native int[] applyGenerateFilters(int[] imgPixels, float[] filterCoefficients, int width, int height, float filterLevel);

    public static native int[] applyGenerateFiltersGles(int[] imgPixels, float[] filterCoefficients, int width, int height, float filterLevel);

    public static native int[] applyImitateFilters(int[] imgPixels, float[] filterCoefficients, int width, int height);

    public static native int[] applyImitateFiltersGles(int[] imgPixels, float[] filterCoefficients,
        int width, int height);

    public static native byte[] artFilterGenerate(int[] imgArray, int width, int height);

    public static native int[] dehaze(int[] imgPixels, int width, int height);

    public static native void deleteArtFilterModel();

    public static native void deleteEnhanceModel();

    public static native void deleteModel();

    public static native int[] enhanceAdjust(int[] imgPixels, int width, int height, float[] filterCoefficients);

    public static native int[] enhanceAdjustGles(int[] imgPixels, int width, int height, float[] filterCoefficients);

    public static native float[] enhanceParams(int[] imgPixels, int width, int height);

    public static native byte[] generate(int[] pixels, int width, int height);

    public static native float[] getFilterCoefficients(byte[] filterBytes);

    public static native float getFilterLevel(byte[] filterBytes);

    /**
     * ImageEditInterface.applyFilter treats 0 as a generate filter and 1 as an imitate filter.
     */
    public static native int getFilterMode(byte[] filterBytes);

    /**
     * The result is stored as useOpengl, where only 1 enables the GLES variants.
     */
    public static native int glesPipeBuild();

    public static native byte[] imitate(int[] inputImage, int srcWidth, int srcHeight, int[] referenceImage,
        int refWidth, int refHeight, byte[] baseMatrix);

    /**
     * In the shown callers, modelLength is always the array's full length.
     */
    public static native void loadArtFilterModel(byte[] modelH, int modelLength);

    public static native void loadEnhanceModel(byte[] modelH, int modelLength);

    /**
     * The shown caller always passes mode 0 and expects a width*height result.
     */
    public static native int[] regulate(int[] pixels, int[] newPixels, int width, int height, float blendingLevel, int mode);

    public static native int[] regulateOpengl(int[] pixels, int[] newPixels, int width, int height, float blendingLevel, int mode);

    public static native void releaseOpengl();

    /**
     * Callers pass modelId 0 for the generate model and 1 for the imitate model.
     */
    public static native void setModel(byte[] modelH, int modelLength, int modelId);
}
