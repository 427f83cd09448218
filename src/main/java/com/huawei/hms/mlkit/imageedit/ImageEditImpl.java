/*
 * Remote image-edit delegate that runs filter, imitation, art and blending operations on bitmaps
 * by passing them to ImageEditInterface and its native code. initialize must run first: it reads
 * model files from a folder into static byte buffers and hands them to native code, and later
 * detect calls check those buffers to decide which modes are usable. detect shrinks large inputs
 * to at most 5000 pixels on the longer edge, runs the mode chosen by the frame, then scales the
 * result back to the input size. A single instance is created lazily through a holder class, and
 * destroy frees the native models and OpenGL resources.
 */
package com.huawei.hms.mlkit.imageedit;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.mlkit.imageedit.util.FileUtils;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.imageedit.common.IRemoteImageEditDelegate;
import com.huawei.hms.videoeditor.ai.imageedit.common.ImageEditFrameParcel;
import com.huawei.hms.videoeditor.ai.imageedit.common.ImageEditOptionsParcel;
import com.huawei.hms.videoeditor.ai.imageedit.common.ImageEditParcel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageEditImpl extends IRemoteImageEditDelegate.Stub {
    public static final String TAG = "ImageEdit_ImageEditImpl";
    /**
     * The name of the module
     */
    private static final String MODULE_NAME = "AIImageEdit";
    private static final int BASE_VARIABLES = 6;
    private static final int MODEL_LEVEL = 3;
    private static final int MODE_APPLY_FILTER = 0;
    private static final int MODE_GENERATE_FILTER = 1;
    private static final int MODE_IMITATE_FILTER = 2;
    private static final int MODE_DEHAZE_IMAGE = 3;
    private static final int MODE_ENHANCE_IMAGE = 4;
    private static final int MODE_REGULATE = 5;
    private static final int MODE_ART_GENERATE_FILTER = 8;
    private static final int MODE_APPLY_ART_FILTER = 9;
    private static final int MODE_TEXTURE_ID_FILTER = 7;
    /**
     * The model buffers are static and are assigned only in loadModelData, never cleared, so they
     * outlive destroy and are shared by every caller of the singleton; a null buffer means that
     * model has not been loaded.
     */
    private static byte[] modelBufferGenerateFilter;
    private static byte[] modelBufferImitateFilter;
    private static byte[] baseVariables;
    private static byte[] modelBufferArtGenerateFilter;
    // Context unwrapped from the caller during initialization.
    private Context myContext = null;

    /**
     * Private, so the only instance comes from Holder. It loads the native colorfilter library
     * that ImageEditJNI binds to; the error is rethrown, so a failure makes Holder's class
     * initialization fail and getInstance throws instead of returning an object whose native calls
     * cannot work.
     */
    private ImageEditImpl() {
        try {
            System.loadLibrary("colorfilter");
        } catch (UnsatisfiedLinkError e) {
            SmartLog.e(TAG, "load library fail:" + e.getMessage());
            throw e;
        }
    }

    public static ImageEditImpl getInstance() {
        return Holder.sInstance;
    }

    /**
     * Check whether OpenGL ES 3.0 is supported.
     *
     * @param context : Context object
     * @return boolean : true, supported
     * false, not supported
     */
    private boolean isSupportOpenglES3(Context context) {
        // A null context reports no support, which keeps the CPU code paths in ImageEditInterface.
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo configurationInfo = am.getDeviceConfigurationInfo();
        int version = configurationInfo.reqGlEsVersion;
        return version >= 0x3000;
    }

    /**
     * Only directory entries whose names contain "base", "generate", "imitate" or "art" are read.
     * Other files are ignored. A buffer that is already set is kept, so a repeated load keeps the
     * buffers from the first one and fills only the missing ones.
     */
    private synchronized void loadModelData(String path) {
        // A missing path or a plain file loads nothing and logs nothing; initialize then sees null
        // buffers and returns -1.
        File file = new File(path);
        if (file.exists() && file.isDirectory()) {
            File[] fileList = file.listFiles();
            // An unreadable or empty directory also returns without loading anything.
            if (fileList == null || fileList.length <= 0) {
                return;
            }
            int length = fileList.length;
            for (int i = 0; i < length; i++) {
                File modelFile = fileList[i];
                String name = modelFile.getName();
                // If canonicalization fails, the path stays empty and is still handed to the
                // FileUtils reader for this entry.
                String canonicalPath = "";
                try {
                    canonicalPath = modelFile.getCanonicalPath();
                } catch (IOException e) {
                    SmartLog.e(TAG, e.getMessage());
                }
                // Branches are checked in order and only the first match counts: a file named
                // "art_generate" contains "generate", which is tested before "art", so it fills
                // the generate buffer and not the art one.
                if (name.contains("base")) {
                    if (baseVariables != null) {
                        continue;
                    }
                    // The base file goes through a separate reader from the other three model
                    // files.
                    baseVariables = FileUtils.readBaseModelFile(canonicalPath);
                } else if (name.contains("generate")) {
                    if (modelBufferGenerateFilter != null) {
                        continue;
                    }
                    modelBufferGenerateFilter = FileUtils.readFile(canonicalPath);
                } else if (name.contains("imitate")) {
                    if (modelBufferImitateFilter != null) {
                        continue;
                    }
                    modelBufferImitateFilter = FileUtils.readFile(canonicalPath);
                } else if (name.contains("art") && modelBufferArtGenerateFilter == null) {
                    modelBufferArtGenerateFilter = FileUtils.readFile(canonicalPath);
                    // Only the art model is pushed to native code here; the other three wait for
                    // initialize. Because of the null check on this branch, the art model reaches
                    // native code only the first time its file is read.
                    ImageEditInterface.initializeArtFilter(modelBufferArtGenerateFilter);
                }
            }
        }
    }

    @Override
    public int initialize(IObjectWrapper wrapper, ImageEditOptionsParcel options) {
        // The context is kept in myContext and is used only for the GLES check below.
        myContext = (Context) ObjectWrapper.unwrap(wrapper);
        Bundle bundle = options.bundle;
        boolean useOpenGlES3 = isSupportOpenglES3(myContext);
        // Returns 0 only when a folder path is given and, after loading, the generate, imitate and
        // base buffers are all non-null; otherwise -1. The art model is optional here, so detect
        // mode 8 can still return null later.
        if (!TextUtils.isEmpty(options.folderPath)) {
            loadModelData(options.folderPath);
            if (modelBufferGenerateFilter != null && modelBufferImitateFilter != null && baseVariables != null) {
                // Runs on every successful initialize, so repeated calls re-send the kept buffers
                // to native code and re-evaluate the OpenGL choice.
                ImageEditInterface.initialize(modelBufferGenerateFilter, modelBufferImitateFilter,
                        baseVariables, useOpenGlES3);
            } else {
                SmartLog.e(TAG, "load model fail!");
                return -1;
            }
        } else {
            SmartLog.e(TAG, "load model fail!");
            return -1;
        }

        return 0;
    }

    /**
     * Caps the longer edge at 5000 while keeping the aspect ratio; for example, 8000x6000 gives
     * scale 0.625 and 5000x3750. Smaller bitmaps keep their size but still go through
     * createScaledBitmap.
     */
    private Bitmap resizeBitmap(Bitmap bitmap) {
        int realWidth = bitmap.getWidth();
        int realHeight = bitmap.getHeight();
        int maxLength = Math.max(realWidth, realHeight);
        int maxEdge = 5000;
        if (maxLength > maxEdge) {
            float scale = (float) maxEdge / maxLength;
            realWidth = Math.round(scale * realWidth);
            realHeight = Math.round(scale * realHeight);
        }
        return Bitmap.createScaledBitmap(bitmap, realWidth, realHeight, true);
    }

    @Override
    public List<ImageEditParcel> detect(ImageEditFrameParcel frame, ImageEditOptionsParcel options) {
        SmartLog.i(TAG, "detect|Enter!");
        // Only the texture mode (7), read from options, may arrive without a frame; the bitmap
        // path below switches on frame.filterMode instead.
        if (frame == null && options.filterMode != MODE_TEXTURE_ID_FILTER) {
            SmartLog.e(TAG, "detect|frame is null");
            throw new RuntimeException("Argument:frame must be mandatory");
        }
        byte[] iDfilterBytes;
        int textureId;
        int width;
        int height;
        float degree;
        Bitmap resultBitmap = null;
        // Texture path: all inputs come from options and the native call works from the texture
        // id, so the parcel carries no bitmap, only the success flag.
        if (frame == null) {
            iDfilterBytes = options.filterBytes;
            textureId = options.textureId;
            width = options.width;
            height = options.height;
            degree = options.degree;
            if (iDfilterBytes == null) {
                SmartLog.e(TAG, "iDfilterBytes is null!!");
                return null;
            }
            SmartLog.i(TAG, "before  applyFilterByTextureID!");
            boolean applyFilterByTextureIDSuccess = ImageEditInterface.applyFilterByTextureID(textureId,
                    iDfilterBytes, width, height, degree);

            SmartLog.i(TAG, "aftert  applyFilterByTextureID!");
            List<ImageEditParcel> idResultlist = new ArrayList<>();
            ImageEditParcel idParcel = new ImageEditParcel(resultBitmap, null, applyFilterByTextureIDSuccess);
            idResultlist.add(idParcel);
            SmartLog.i(TAG, "return");
            return idResultlist;
        }
        Bitmap originalBitmap = frame.bitmap;
        Bitmap filteredBitmap = frame.contentBitmap;
        byte[] outBuffer = null;
        // A frame without a source bitmap gives null rather than an empty list.
        if (originalBitmap == null) {
            SmartLog.e(TAG, "detect|frame.bitmap is null");
            return null;
        }

        // Both images are capped at 5000 pixels on the longer edge before any native call, which
        // bounds the width*height pixel arrays built in ImageEditInterface.
        originalBitmap = resizeBitmap(originalBitmap);
        if (filteredBitmap != null) {
            filteredBitmap = resizeBitmap(filteredBitmap);
        }
        SmartLog.i(TAG, "aftert  resizeBitmap!");
        // Modes that only produce filter data return the resized original image.
        resultBitmap = originalBitmap;
        // Modes 3 and 4, and any unknown value, reach default and return the resized original with
        // no change other than scaling; each other mode returns null when its model or input is
        // missing.
        switch (frame.filterMode) {
            /*Handling the image editing mode 0: apply filter*/
            case MODE_APPLY_FILTER:
                iDfilterBytes = frame.filterBytes;
                if (iDfilterBytes == null) {
                    SmartLog.e(TAG, "filterBytes is null!!");
                    return null;
                }
                resultBitmap = ImageEditInterface.applyFilter(originalBitmap, iDfilterBytes);
                break;
            /*Handling the image editing mode 1: generate filter*/
            case MODE_GENERATE_FILTER:
                // The static buffer is the only sign checked that initialize loaded this model.
                if (modelBufferGenerateFilter == null) {
                    SmartLog.e(TAG, "GENERATE_FILTERS not initialized!!");
                    return null;
                }
                outBuffer = ImageEditInterface.filterGenerate(originalBitmap);
                break;
            /*Handling the image editing mode 2: imitate filter*/
            case MODE_IMITATE_FILTER:
                if (modelBufferImitateFilter == null) {
                    SmartLog.e(TAG, "IMITATE_FILTERS not initialized!!");
                    return null;
                }
                // The reference image may differ in size from the original; ImageEditInterface
                // passes its own dimensions on.
                if (filteredBitmap == null) {
                    SmartLog.e(TAG, "filteredImage is null!!");
                    return null;
                }
                outBuffer = ImageEditInterface.filterImitate(originalBitmap, filteredBitmap);
                break;
            /*Handling image editing mode 5: regulate*/
            case MODE_REGULATE:
                if (filteredBitmap == null) {
                    SmartLog.e(TAG, "filteredImage is null!!");
                    return null;
                }
                // regulate reads both images with the original's width and height, so the filtered
                // image is first scaled to exactly that size.
                filteredBitmap = Bitmap.createScaledBitmap(filteredBitmap, originalBitmap.getWidth(), originalBitmap.getHeight(), true);
                // frame.degree serves as the blending level, and the native mode argument is fixed
                // at 0.
                resultBitmap = ImageEditInterface.regulate(originalBitmap, filteredBitmap, frame.degree, 0);
                break;
            case MODE_ART_GENERATE_FILTER:
                if (modelBufferArtGenerateFilter == null) {
                    SmartLog.e(TAG, "ART_GENERATE_FILTERS not initialized!!");
                    return null;
                }
                outBuffer = ImageEditInterface.artFilterGenerate(originalBitmap);
                break;
            case MODE_APPLY_ART_FILTER:
                iDfilterBytes = frame.filterBytes;
                if (iDfilterBytes == null) {
                    SmartLog.e(TAG, "filterBytes is null!!");
                    return null;
                }
                resultBitmap = ImageEditInterface.applyArtFilter(originalBitmap, iDfilterBytes);
                break;
            default:
                break;
        }

        Bitmap returnBitmap;

        // Results are rescaled to the frame's untouched input size, so an 8000x6000 input
        // processed at 5000x3750 comes back at 8000x6000; same-size results are returned as they
        // are.
        if (resultBitmap.getWidth() != frame.bitmap.getWidth() || resultBitmap.getHeight() != frame.bitmap.getHeight()) {
            returnBitmap = Bitmap.createScaledBitmap(resultBitmap,
                    frame.bitmap.getWidth(), frame.bitmap.getHeight(), true);
        } else {
            returnBitmap = resultBitmap;
        }
        List<ImageEditParcel> resultList = new ArrayList<>();
        // The bitmap path always reports false in the flag slot that the texture path uses for
        // success; outBuffer is null except in the generate, imitate and art-generate modes.
        ImageEditParcel parcel = new ImageEditParcel(returnBitmap, outBuffer, false);
        resultList.add(parcel);
        return resultList;
    }

    @Override
    public int destroy() throws RemoteException {
        // Frees native models and OpenGL state but leaves the static Java buffers set, so a later
        // initialize re-sends them without rereading the files.
        SmartLog.i(TAG, "destroy...");
        ImageEditInterface.releaseAllModels();
        ImageEditInterface.releaseOpengl();
        return 0;
    }

    @Override
    public int getModelLevel() throws RuntimeException {
        // A fixed value of 3, independent of which models were loaded.
        return MODEL_LEVEL;
    }

    /**
     * Holder defers creating the instance, and so loading the native library, until getInstance is
     * first called; the JVM runs this class initialization once and thread-safely.
     */
    private static final class Holder {
        private static ImageEditImpl sInstance = new ImageEditImpl();
    }
}
