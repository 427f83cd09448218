package com.huawei.hms.videoeditor.ai.videoselection;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.videoselection.common.IRemoteVideoSelectionDelegate;
import com.huawei.hms.videoeditor.ai.videoselection.common.VideoSelectionOptionsParcel;

/**
 * The video selection interface implemented externally.
 */
public class VideoSelectionImpl extends IRemoteVideoSelectionDelegate.Stub {
    private static final String TAG = "VideoSelection_VideoSelectionImpl";

    private static final String ML_SDK_VERSION_VALUE = "video-editor-ai-videoselection:";// Please update the corresponding version

    private static final String ML_SDK_VERSION = "com.huawei.hms.client.service.name:video-editor-ai";

    private static final int MODEL_LEVEL = 2;

    private String folderPath = "";

    private Context mContext = null;

    private VideoSelectionJNI videoSelectionJNI = null;

    private boolean isInitialized = false;

    private static final class Holder {
        private static VideoSelectionImpl sInstance = new VideoSelectionImpl();
    }

    /**
     * Get an instance of video selection.
     *
     * @return An instance of video selection.
     */
    public static VideoSelectionImpl getInstance() {
        return Holder.sInstance;
    }

    private VideoSelectionImpl() {
        if (videoSelectionJNI == null) {
            videoSelectionJNI = new VideoSelectionJNI();
        }
        videoSelectionJNI.loadLibrary();

    }

    @Override
    public int getModelLevel() throws RuntimeException {
        return MODEL_LEVEL;
    }

    /**
     * Initialize video selection.
     *
     * @param objWrap wrapped context.
     * @param options video selection options parcel.
     * @return Initialization result.
     * @throws RemoteException Remote exception
     */
    @Override
    public synchronized int initialize(IObjectWrapper objWrap, VideoSelectionOptionsParcel options) throws RemoteException {
        mContext = (Context) ObjectWrapper.unwrap(objWrap);
        Bundle bundle = options.bundle;
        String version = "1.5.0.301";// Please update the corresponding version
        if (bundle != null) {
            bundle.putString(ML_SDK_VERSION, ML_SDK_VERSION_VALUE + version);
        }

        SmartLog.i(TAG, "initialize|[huawei_module_videoeditor_videoselection]|[10500301]");
        folderPath = options.folderPath;
        if (TextUtils.isEmpty(folderPath)) {
            return -1;
        }
        if (!isInitialized) {
            isInitialized = true;
            videoSelectionJNI.initializeKit(folderPath);
        }
        return 0;
    }

    /**
     * Destroy the video selection sdk.
     *
     * @return Destroy result
     * @throws RemoteException Remote exception
     */
    @Override
    public synchronized int destroy() throws RemoteException {
        if (!isInitialized) {
            SmartLog.i(TAG, "already destroyed");
            return -1;
        }
        videoSelectionJNI.unloadModels();
        isInitialized = false;
        SmartLog.i(TAG, "destroy...");
        return 1;
    }

    /**
     * Video selection analyzing.
     *
     * @param videoPath Video path
     * @throws RemoteException Remote exception
     */
    @Override
    public synchronized void analyzeVideo(String videoPath) throws RemoteException {
        SmartLog.d(TAG, "analyzeVideo|Enter!");
        if (videoPath.isEmpty()) {
            SmartLog.e(TAG, "analyzeVideo|videoPath is null");
            throw new RemoteException("Argument:videoPath must be mandatory");
        }
        if (mContext == null) {
            SmartLog.e(TAG, "analyzeVideo|mContext is null");
            throw new RemoteException("Argument:mContext must be mandatory");
        }

        // Model loading on demand
        if (!isInitialized) {
            isInitialized = true;
            videoSelectionJNI.initializeKit(folderPath);
        }

        long start = System.currentTimeMillis();
        videoSelectionJNI.analyzeVideo(videoPath);
        SmartLog.i(TAG, "videoSelection analyzeVideo timeCost: " + (System.currentTimeMillis() - start) + "ms");
    }

    /**
     * Start Analyzing Video And Cropping.
     *
     * @param filePath Path of video
     * @param elementDuration Duration of each materials
     * @return Result from the native analyzer.
     * @throws RemoteException Remote exception
     */

    @Override
    public synchronized long analyzeVideoAndTrim(String filePath, long elementDuration) throws RemoteException {
        SmartLog.d(TAG, "analyzeVideoAndTrim Enter!");
        if (filePath.isEmpty()) {
            SmartLog.e(TAG, "analyzeVideoAndTrim|filePath is null");
            throw new RemoteException("Argument:filePath must be mandatory");
        }
        if (elementDuration < 0) {
            SmartLog.e(TAG, "analyzeVideoAndTrim|elementDuration < 0");
            throw new RemoteException("Argument:elementDuration must be mandatory");
        }
        if (mContext == null) {
            SmartLog.e(TAG, "analyzeVideoAndTrim|mContext is null");
            throw new RemoteException("Argument:mContext must be mandatory");
        }
        if (!isInitialized) {
            isInitialized = true;
            videoSelectionJNI.initializeKit(folderPath);
        }
        long start = System.currentTimeMillis();
        long result = videoSelectionJNI.analyzeVideoAndTrim(filePath, elementDuration);
        SmartLog.i(TAG,
            "videoSelection analyzeVideoAndTrim timeCost: " + (System.currentTimeMillis() - start) + "ms result " + result);
        return result;
    }

    /**
     * Extract feature from video frame.
     *
     * @param bitmapData Image
     * @param name Video name
     * @param baseOffset Timestamp
     * @throws RemoteException Remote exception
     */
    @Override
    public synchronized void extractFeature(Bitmap bitmapData, String name, int baseOffset) throws RemoteException {
        if (!isInitialized) {
            isInitialized = true;
            videoSelectionJNI.initializeKit(folderPath);
        }

        videoSelectionJNI.extractFeature(bitmapData, name, baseOffset);
    }

    /**
     * Extract feature from video.
     *
     * @param videoPath Video path
     * @throws RemoteException Remote exception
     */
    @Override
    public synchronized void extractFeatureFromVideo(String videoPath) throws RemoteException {
        if (!isInitialized) {
            isInitialized = true;
            videoSelectionJNI.initializeKit(folderPath);
        }

        videoSelectionJNI.extractFeatureFromVideo(videoPath);
    }

    /**
     * Get features vector, shape:1 x DIM
     *
     * @param videoPaths Array of videoPath
     * @return Array of feature vector
     * @throws RemoteException Remote exception
     */
    @Override
    public synchronized float[] getFeature(String[] videoPaths) throws RemoteException {
        if (!isInitialized) {
            isInitialized = true;
            videoSelectionJNI.initializeKit(folderPath);
        }

        return videoSelectionJNI.getFeature(videoPaths);
    }

    /**
     * Gets the dimensions for the feature vector.
     *
     * @return Feature vector dimensions
     * @throws RemoteException Remote exception
     */
    @Override
    public synchronized int getFeatureDim() throws RemoteException {
        if (!isInitialized) {
            isInitialized = true;
            videoSelectionJNI.initializeKit(folderPath);
        }
        return videoSelectionJNI.getFeatureDim();
    }

    /**
     * Gets the quantity for getFeature's return
     *
     * @return getFeature feature vector number
     * @throws RemoteException Remote exception
     */
    @Override
    public synchronized int getFeatureNum() throws RemoteException {
        if (!isInitialized) {
            isInitialized = true;
            videoSelectionJNI.initializeKit(folderPath);
        }
        return videoSelectionJNI.getFeatureNum();
    }

    /**
     * Start to get the beginning of the crop.
     *
     * @param filePath Path of video
     * @param elementDuration Duration of each materials
     * @return Result from the native analyzer.
     * @throws RemoteException Remote exception
     */
    @Override
    public synchronized long getTrimIn(String filePath, long elementDuration) throws RemoteException {
        SmartLog.d(TAG, "getTrimIn|Enter!");
        if (filePath.isEmpty()) {
            SmartLog.e(TAG, "getTrimIn|videoPath is null");
            throw new RemoteException("Argument:videoPath must be mandatory");
        }
        if (elementDuration < 0) {
            SmartLog.e(TAG, "getTrimIn|elementDuration < 0");
            throw new RemoteException("Argument:elementDuration must be mandatory");
        }
        if (mContext == null) {
            SmartLog.e(TAG, "getTrimIn|mContext is null");
            throw new RemoteException("Argument:mContext must be mandatory");
        }
        if (!isInitialized) {
            isInitialized = true;
            videoSelectionJNI.initializeKit(folderPath);
        }
        long start = System.currentTimeMillis();
        long result = videoSelectionJNI.getTrimIn(filePath, elementDuration);
        SmartLog.i(TAG,
            "videoSelection getTrimIn timeCost: " + (System.currentTimeMillis() - start) + "ms result " + result);

        return result;
    }
}
