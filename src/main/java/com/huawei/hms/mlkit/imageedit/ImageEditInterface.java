/*
 * Static bridge between Android bitmaps and the native image-edit functions. Most methods copy a
 * bitmap into a row-major ARGB int array with getPixels, call one ImageEditJNI function, and wrap
 * any returned pixels as a new ARGB_8888 bitmap of the same size. Two static fields carry state
 * between calls: useOpengl, set by initialize or initializeEnhance, picks the GLES or CPU native
 * variant, and baseBuffer, set by initialize, feeds filterImitate. So initialize is meant to run
 * before filtering, and releaseAllModels and releaseOpengl undo the native side.
 */
package com.huawei.hms.mlkit.imageedit;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ImageEditInterface {
    private static final String TAG = "ImageEditInterface";

    /**
     * 0 selects the CPU native calls and 1 the GLES ones; only the exact value 1 enables GLES. It
     * stays 0 until a GLES-capable initialize gets 1 from glesPipeBuild.
     */
    private static int useOpengl = 0;

    /**
     * Null until initialize receives all three model buffers; filterImitate passes it to native
     * code as it is.
     */
    private static byte[] baseBuffer;

    public static Bitmap applyArtFilter(Bitmap originalBitmap, byte[] iDfilterBytes) {
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        // The array holds width*height ints with stride width; for example, 5000x3750 needs
        // 18,750,000 ints (about 75 MB), so the 5000-pixel cap in ImageEditImpl bounds this size.
        int[] pixelBuffer = new int[width * height];
        originalBitmap.getPixels(pixelBuffer, 0 , width, 0, 0, width, height);

        int[] resultPixels = ImageEditJNI.applyArtFilters(pixelBuffer, iDfilterBytes, width, height);
        // createBitmap needs at least width*height ints here, laid out like the input.
        return Bitmap.createBitmap(resultPixels, 0, width, width, height, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap applyFilter(Bitmap originalBitmap, byte[] iDfilterBytes) {
        // The filter bytes themselves say which kind of filter they hold: 0 for a generated
        // filter, applied with a level, and 1 for an imitated one, applied without a level; any
        // other id returns null.
        int modeID = ImageEditJNI.getFilterMode(iDfilterBytes);
        float[] filterCoef = ImageEditJNI.getFilterCoefficients(iDfilterBytes);
        Bitmap returnBitmapGenerate = null;
        Bitmap returnBitmapImit = null;
        int[] newPixelsGles = null;

        if (modeID == 0) {
            int width = originalBitmap.getWidth();
            int height = originalBitmap.getHeight();
            int[] pixelBuffer = new int[width * height];
            originalBitmap.getPixels(pixelBuffer, 0 , width, 0, 0, width, height);
            float filterLevel = ImageEditJNI.getFilterLevel(iDfilterBytes);

            if (useOpengl == 1) {
                newPixelsGles = ImageEditJNI.applyGenerateFiltersGles(pixelBuffer,
                        filterCoef, width, height, filterLevel);
                returnBitmapGenerate = Bitmap.createBitmap(newPixelsGles,0, width,
                        width, height, Bitmap.Config.ARGB_8888);
            } else {
                int[] newPixels = ImageEditJNI.applyGenerateFilters(pixelBuffer,
                        filterCoef, width, height, filterLevel);
                returnBitmapGenerate = Bitmap.createBitmap(newPixels,0, width,
                        width, height, Bitmap.Config.ARGB_8888);
            }
        }

        if (modeID == 1) {
            int width = originalBitmap.getWidth();
            int height = originalBitmap.getHeight();
            int[] pixelBuffer = new int[width * height];
            originalBitmap.getPixels(pixelBuffer, 0 , width, 0, 0, width, height);

            if (useOpengl == 1) {
                newPixelsGles = ImageEditJNI.applyImitateFiltersGles(pixelBuffer,
                        filterCoef, width, height);
                returnBitmapImit = Bitmap.createBitmap(newPixelsGles,0, width,
                        width, height, Bitmap.Config.ARGB_8888);
            } else {
                int[] newPixels = ImageEditJNI.applyImitateFilters(pixelBuffer,
                        filterCoef, width, height);
                returnBitmapImit = Bitmap.createBitmap(newPixels,0, width,
                        width, height, Bitmap.Config.ARGB_8888);
            }
        }

        if (modeID == 0) {
            return returnBitmapGenerate;
        } else if (modeID == 1) {
            return returnBitmapImit;
        }
        return null;
    }

    /**
     * Passes the raw filter bytes and the level straight through; no bitmap is read or created
     * here.
     */
    public static boolean applyFilterByTextureID(int textureID, byte[] iDfilterBytes, int width, int height, float level) {
        return ImageEditJNI.applyFilterByTextureID(textureID, iDfilterBytes, width, height, level);
    }

    public static byte[] artFilterGenerate(Bitmap originalBitmap) {
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        int[] pixelBuffer = new int[width * height];
        originalBitmap.getPixels(pixelBuffer, 0 , width, 0, 0, width, height);

        return ImageEditJNI.artFilterGenerate(pixelBuffer, width, height);
    }

    public static void deleteArtFilterModel() {
        ImageEditJNI.deleteArtFilterModel();
    }

    public static void deleteEnhanceModel() {
        ImageEditJNI.deleteEnhanceModel();
    }

    public static Bitmap enhanceAdjust(Bitmap originalBitmap, List<Float> lutList) {
        // Returns null for a null bitmap. Each Float is unboxed into the lut array in order, so a
        // null element throws NullPointerException.
        if (originalBitmap == null) {
            return null;
        }
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        int[] pixelBuffer = new int[width * height];
        originalBitmap.getPixels(pixelBuffer, 0 , width, 0, 0, width, height);
        float[] lut = new float[lutList.size()];

        for (int i = 0; i < lutList.size(); i++) {
            lut[i] = lutList.get(i);
        }

        if (useOpengl == 1) {
            int[] newPixels = ImageEditJNI.enhanceAdjustGles(pixelBuffer, width, height, lut);

            return Bitmap.createBitmap(newPixels,0, width, width, height, Bitmap.Config.ARGB_8888);
        } else {
            int[] newPixels = ImageEditJNI.enhanceAdjust(pixelBuffer, width, height, lut);

            return Bitmap.createBitmap(newPixels,0, width, width, height, Bitmap.Config.ARGB_8888);
        }
    }

    public static byte[] filterGenerate(Bitmap originalBitmap) {
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        int[] pixelBuffer = new int[width * height];
        originalBitmap.getPixels(pixelBuffer, 0 , width, 0, 0, width, height);

        return ImageEditJNI.generate(pixelBuffer, width, height);
    }

    public static byte[] filterImitate(Bitmap originalBitmap, Bitmap filteredBitmap) {
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        int[] pixelBuffer = new int[width * height];
        originalBitmap.getPixels(pixelBuffer, 0 , width, 0, 0, width, height);

        int refWidth = filteredBitmap.getWidth();
        // The reference keeps its own size; both sizes go to native code together with baseBuffer,
        // which is null if initialize never stored the base data.
        int refHeight = filteredBitmap.getHeight();
        int[] imitatePixelBuffer = new int[refWidth * refHeight];
        filteredBitmap.getPixels(imitatePixelBuffer, 0 , refWidth, 0, 0, refWidth, refHeight);

        return ImageEditJNI.imitate(pixelBuffer, width, height, imitatePixelBuffer, refWidth, refHeight, baseBuffer);
    }

    public static int getMode(byte[] iDfilterBytes) {
        return ImageEditJNI.getFilterMode(iDfilterBytes);
    }

    public static Bitmap imageDehaze(Bitmap originalBitmap) {
        // Returns null for null input; otherwise it returns a same-size copy from the CPU native
        // call, since no GLES variant is used for this function.
        if (originalBitmap == null) {
            return null;
        }
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        int[] pixelBuffer = new int[width * height];
        originalBitmap.getPixels(pixelBuffer, 0 , width, 0, 0, width, height);

        int[] newPixels = ImageEditJNI.dehaze(pixelBuffer, width, height);

        return Bitmap.createBitmap(newPixels,0, width, width, height, Bitmap.Config.ARGB_8888);
    }

    public static List<List<Float>> imageEnhance(Bitmap originalBitmap) {
        if (originalBitmap == null) {
            return null;
        }
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        int[] pixelBuffer = new int[width * height];
        originalBitmap.getPixels(pixelBuffer, 0 , width, 0, 0, width, height);
        // The native result is read as 21 floats, three groups of seven, so it must be at least
        // that long.
        float[] newLutR = ImageEditJNI.enhanceParams(pixelBuffer, width, height);
        List<List<Float>> newLut = new ArrayList<>();

        for (int i = 0; i < 3; i++) {
            List<Float> temp = new ArrayList<>();

            for (int j = 0; j < 7; j++) {
                // Group i takes elements i*7 through i*7+6; for example, group 1 element 2 is
                // index 9.
                temp.add(newLutR[i * 7 + j]);
            }
            newLut.add(temp);
        }

        return newLut;
    }

    public static void initialize(byte[] modleBufferGenerateFilter, byte[] modelBufferImitateFilter, byte[] baseVariable, boolean isSupportGles) {
        // The models are sent only if all three buffers are present, with id 0 for the generate
        // buffer and 1 for the imitate buffer; otherwise only the GLES choice below runs.
        if (modleBufferGenerateFilter != null && modelBufferImitateFilter != null && baseVariable != null) {
            ImageEditJNI.setModel(modleBufferGenerateFilter, modleBufferGenerateFilter.length, 0);
            ImageEditJNI.setModel(modelBufferImitateFilter, modelBufferImitateFilter.length, 1);
            baseBuffer = baseVariable;
        }

        // Builds the GLES pipeline at most once while the flag is 1. A capable device with flag 0
        // calls glesPipeBuild and stores its result, flag 1 stays 1 without a rebuild, and no GLES
        // support resets the flag to 0. A result of 0 from glesPipeBuild means the next capable
        // call tries again.
        if (isSupportGles && useOpengl == 0) {
            useOpengl = ImageEditJNI.glesPipeBuild();
        } else {
            if (isSupportGles && useOpengl == 1) {
                useOpengl = 1;
            } else {
                useOpengl = 0;
            }
        }
    }

    public static void initializeArtFilter(byte[] modle) {
        if (modle != null) {
            ImageEditJNI.loadArtFilterModel(modle, modle.length);
        }
    }

    public static void initializeEnhance(byte[] modle, boolean isSupportGles) {
        if (modle != null) {
            ImageEditJNI.loadEnhanceModel(modle, modle.length);
        }

        // Same GLES selection as initialize, so whichever of the two runs first with GLES support
        // builds the shared pipeline.
        if (isSupportGles && useOpengl == 0) {
            useOpengl = ImageEditJNI.glesPipeBuild();
        } else {
            if (isSupportGles && useOpengl == 1) {
                useOpengl = 1;
            } else {
                useOpengl = 0;
            }
        }
    }

    public static Bitmap regulate(Bitmap originalBitmap, Bitmap filteredBitmap, float level, int mode) {
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        // Both buffers use the original's width and height, so filteredBitmap must be at least
        // that size or getPixels throws; ImageEditImpl scales it to match first.
        int[] pixelBuffer = new int[width * height];
        int[] contentPixelBuffer = new int[width * height];
        originalBitmap.getPixels(pixelBuffer, 0 , width, 0, 0, width, height);
        filteredBitmap.getPixels(contentPixelBuffer, 0 , width, 0, 0, width, height);

        if (useOpengl == 1) {
            int[] regulateResult = ImageEditJNI.regulateOpengl(pixelBuffer, contentPixelBuffer,
                    originalBitmap.getWidth(), originalBitmap.getHeight(), level, mode);
            return Bitmap.createBitmap(regulateResult, 0, width, width, height, Bitmap.Config.ARGB_8888);
        } else {
            int[] regulateResult = ImageEditJNI.regulate(pixelBuffer, contentPixelBuffer,
                    originalBitmap.getWidth(), originalBitmap.getHeight(), level, mode);
            return Bitmap.createBitmap(regulateResult, 0, width, width, height, Bitmap.Config.ARGB_8888);
        }
    }

    public static void releaseAllModels() {
        ImageEditJNI.deleteModel();
    }

    public static void releaseOpengl() {
        // Leaves useOpengl unchanged; only initialize and initializeEnhance set that flag.
        ImageEditJNI.releaseOpengl();
    }
}
