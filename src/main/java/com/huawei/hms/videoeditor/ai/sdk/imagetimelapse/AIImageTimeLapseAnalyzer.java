/*
 * Runs the on-device image time-lapse engine on a frame and returns its results. create finds the
 * local model file and stores its path in a static folder path. It then builds or reuses a cached
 * analyzer and initializes the engine singleton with options taken from the setting. The
 * four-argument analyseFrame needs that path. It sends the frame bitmap and the caller's curves
 * and motion points to the engine and wraps each returned parcel in an AIImageTimeLapse. The
 * folder path and model fields are static, so every analyzer shares them and the most recent
 * successful create sets them. stop releases the engine.
 */
package com.huawei.hms.videoeditor.ai.sdk.imagetimelapse;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.huawei.hms.videoeditor.ai.common.AIAnalyzer;
import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.AIException;
import com.huawei.hms.videoeditor.ai.common.AIFrame;
import com.huawei.hms.videoeditor.ai.common.AppSettingHolder;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AILocalModelManager;
import com.huawei.hms.videoeditor.ai.imagetimelapse.common.ImageTimeLapseFrameParcel;
import com.huawei.hms.videoeditor.ai.imagetimelapse.common.ImageTimeLapseOptionsParcel;
import com.huawei.hms.videoeditor.ai.imagetimelapse.common.ImageTimeLapseParcel;
import com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.remote.RemoteOnDeviceImageTimeLapse;
import com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.remote.StringBuilderUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AIImageTimeLapseAnalyzer extends AIAnalyzer<AIImageTimeLapse> {
    private static final String LOG_TAG = "ImageTimeLapse_SDK_MLImageTimeLapseAnalyzer";

    /**
     * Keyed by the application's unique key plus the setting, so each distinct pair gets one
     * analyzer. Access happens under the class lock in create.
     */
    private static Map<AppSettingHolder<AIImageTimeLapseAnalyzerSetting>, AIImageTimeLapseAnalyzer> analyzerCache = new HashMap<>();
    private static AIDownloadModel downloadModel;
    private static AILocalModelManager localModelManager;
    /**
     * Stays empty until a create call finds a model file. analyseFrame refuses to run while it is
     * empty.
     */
    private static String folderPath = "";

    private AIApplication application;

    private AIImageTimeLapseAnalyzerSetting setting;

    private AIImageTimeLapseAnalyzer(AIApplication mlApplication, AIImageTimeLapseAnalyzerSetting mlAnalyzerSetting) {
        application = mlApplication;
        setting = mlAnalyzerSetting;
    }

    @Override
    public SparseArray<AIImageTimeLapse> analyseFrame(AIFrame frame) {
        SmartLog.e(LOG_TAG, "Param isEnd is null!");
        return null;
    }

    protected synchronized static AIImageTimeLapseAnalyzer create(AIApplication application,
                                                                  AIImageTimeLapseAnalyzerSetting setting) {
        SmartLog.i(LOG_TAG, "create|Enter!");
        AIImageTimeLapseAnalyzer analyzer = null;
        AppSettingHolder<AIImageTimeLapseAnalyzerSetting> holder = AppSettingHolder.create(application.getUniqueKey(), setting);
        // The cache is checked before the model file is looked up. If no model file exists, the
        // method returns the cached analyzer or null, and the engine is not initialized.
        analyzer = analyzerCache.get(holder);
        downloadModel = new AIDownloadModel.Factory("imagetimelapse-kit").create();
        localModelManager = AILocalModelManager.getInstance();
        try {
            // A null file skips the whole setup block, and the folder path keeps any value set by
            // an earlier call.
            File modelFile = localModelManager.getSyncRecentModelFile(downloadModel);
            if (modelFile != null) {
                // getCanonicalPath can throw IOException, which the catch below turns into an
                // IllegalArgumentException.
                folderPath = modelFile.getCanonicalPath();
                SmartLog.d(LOG_TAG, "mFolderPath= " + folderPath);
                if (analyzer == null) {
                    analyzer = new AIImageTimeLapseAnalyzer(application, setting);
                    analyzerCache.put(holder, analyzer);
                }
                // The engine is prepared with the application context before initialize is called
                // on it.
                RemoteOnDeviceImageTimeLapse.getInstance().prepare(application.getAppContext());
                Bundle bundle = application.toBundle();
                bundle.putString("com.huawei.hms.client.service.name:video-editor-ai",
                    "video-editor-ai-ImageTimeLapse:1.5.0.301");
                // Besides the path, the options take every value from the setting, including its
                // curves and motion points.
                ImageTimeLapseOptionsParcel options = new
                    ImageTimeLapseOptionsParcel(bundle,
                    setting.getMotionType(), setting.getCircleNum(), setting.getSkySpeed(),
                    setting.getSkyAngle(), setting.getWaterSpeed(),
                    setting.getWaterAngle(), setting.getCurves(), setting.getMotionPoints(),
                    folderPath);
                int result = RemoteOnDeviceImageTimeLapse.getInstance().initialize(options);
                // A negative result is only logged. The analyzer is still returned, so callers
                // cannot see that initialization failed.
                if (result < 0) {
                    SmartLog.e(LOG_TAG, "create|Initial failed.");
                    return analyzer;
                }
            }
        } catch (AIException | IOException e) {
            SmartLog.e(LOG_TAG, StringBuilderUtil.createBuilder("create AIImageTimeLapseAnalyzer error: ")
                .append(e.getMessage()).toString());
            // Both AIException and IOException are rethrown as IllegalArgumentException. The
            // original message reaches only the log.
            throw new IllegalArgumentException("Missing model.");
        }
        return analyzer;
    }

    public SparseArray<AIImageTimeLapse> analyseFrame(AIFrame frame, List<Point> curves, List<float[]> motionPoints, Boolean isNewBitmap) {
        SmartLog.i(LOG_TAG, "analyseFrame|Enter!");
        SparseArray<AIImageTimeLapse> imageTimeLapseSparseArray;

        if (frame == null) {
            SmartLog.e(LOG_TAG, "analyseFrame|frame is null!");
            throw new IllegalArgumentException("Missing frame.");
        }
        // The path is static, so a model found by any earlier create call is enough to get past
        // this check.
        if (TextUtils.isEmpty(folderPath)) {
            SmartLog.e(LOG_TAG, "asyncAnalyseFrame|model is null!");
            throw new IllegalArgumentException("Missing model.");
        }

        frame.initialize();
        AIFrame mlFrame = frame.getFrame(false,true);
        Bundle bundle = application.toBundle();
        bundle.putString("com.huawei.hms.client.service.name:video-editor-ai", "video-editor-ai-ImageTimeLapse:1.5.0.301");
        // The motion type, circle count, speeds and angles come from this analyzer's setting. The
        // curves and motion points come from the arguments, not from the setting.
        ImageTimeLapseOptionsParcel options = new ImageTimeLapseOptionsParcel(bundle, setting.getMotionType(), setting.getCircleNum(), setting.getSkySpeed(),
                setting.getSkyAngle(), setting.getWaterSpeed(), setting.getWaterAngle(), curves, motionPoints, folderPath);
        ImageTimeLapseFrameParcel frameParcel = new ImageTimeLapseFrameParcel();
        List<ImageTimeLapseParcel> imageTimeLapseParcelList;
        // When there is no bitmap, the engine still receives a parcel, but with a null source and
        // isNewBitmap left unset. Only the bitmap branch passes the caller's isNewBitmap flag.
        if(mlFrame.readBitmap() == null){
            frameParcel.srcBitmap = null;
            imageTimeLapseParcelList = RemoteOnDeviceImageTimeLapse.getInstance().detect(application.getAppContext(),
                    frameParcel, options);
        }else{
            frameParcel.srcBitmap = mlFrame.readBitmap();
            frameParcel.isNewBitmap = isNewBitmap;
            imageTimeLapseParcelList = RemoteOnDeviceImageTimeLapse.getInstance().detect(application.getAppContext(),
                    frameParcel, options);
        }

        List<AIImageTimeLapse> result = new ArrayList<>();
        // A null list from the engine is treated the same as no results.
        if (imageTimeLapseParcelList == null) {
            result = new ArrayList<>();
            SmartLog.w(LOG_TAG, "convert|result is null!");
        } else {
            for (int i = 0; i < imageTimeLapseParcelList.size(); i++) {
                AIImageTimeLapse imageTimeLapse;
                // The parcel's water and sky sizes are passed in the constructor's order: water
                // height, water width, sky height, sky width.
                imageTimeLapse = new AIImageTimeLapse(imageTimeLapseParcelList.get(i).classType,
                        imageTimeLapseParcelList.get(i).waterHeight,
                        imageTimeLapseParcelList.get(i).waterWidth,
                        imageTimeLapseParcelList.get(i).skyHeight,
                        imageTimeLapseParcelList.get(i).skyWidth,
                        imageTimeLapseParcelList.get(i).resultBitmap,
                        imageTimeLapseParcelList.get(i).skyBitmap,
                        imageTimeLapseParcelList.get(i).waterBitmap,
                        imageTimeLapseParcelList.get(i).motionPoints);
                result.add(imageTimeLapse);
            }
        }
        if (result.isEmpty()) {
            SmartLog.e(LOG_TAG, "analyseFrame|results is empty!");
        }
        imageTimeLapseSparseArray = new SparseArray<>();
        // Keys are 0 to n-1 in the engine's output order. For example, two parcels become keys 0
        // and 1, and no parcels give an empty array rather than null.
        for (int i = 0; i < result.size(); i++) {
            imageTimeLapseSparseArray.put(i, result.get(i));
        }
        return imageTimeLapseSparseArray;
    }

    public void stop() {
        SmartLog.i(LOG_TAG, "stop|Enter!");
        try {
            // This releases the shared engine singleton. Any exception is only logged. The
            // analyzer stays in the cache.
            RemoteOnDeviceImageTimeLapse.getInstance().release(application.getAppContext());
        } catch (Exception e) {
            SmartLog.e(LOG_TAG, "exception:" + e);
        }
    }
}
