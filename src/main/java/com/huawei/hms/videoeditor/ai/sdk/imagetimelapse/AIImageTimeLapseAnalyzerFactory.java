/*
 * Hands out time-lapse analyzers that are bound to an AIApplication. The synchronous getters pass
 * either a default setting or a caller setting to the analyzer's create. The callback variant
 * first starts a model download through the local model manager. It registers a progress listener
 * plus success and failure listeners, giving each one this factory, the callback and, where
 * needed, the setting. The static model and manager fields are set just before the download
 * starts.
 */
package com.huawei.hms.videoeditor.ai.sdk.imagetimelapse;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AILocalModelManager;
import com.huawei.hms.videoeditor.ai.download.AIModelDownloadStrategy;

public class AIImageTimeLapseAnalyzerFactory {
    /**
     * Package-visible static fields, overwritten by every callback-style request and read by
     * startModelDownload.
     */
    static AIDownloadModel downloadModel;
    static AILocalModelManager localModelManager;
    /**
     * Built once, when the class loads, and shared by every factory for the no-argument getter.
     */
    private static AIImageTimeLapseAnalyzerSetting defaultSetting = new AIImageTimeLapseAnalyzerSetting.Factory().create();
    final AIApplication application;

    private AIImageTimeLapseAnalyzerFactory(AIApplication inApplication) {
        application = inApplication;
    }

    /**
     * Each call returns a new factory bound to the current AIApplication instance.
     */
    public static AIImageTimeLapseAnalyzerFactory getInstance() {
        AIApplication mlApplication = AIApplication.getInstance();

        return getInstance(mlApplication);
    }

    public AIImageTimeLapseAnalyzer getImageTimeLapseAnalyzer() {
        return AIImageTimeLapseAnalyzer.create(application, defaultSetting);
    }

    private static AIImageTimeLapseAnalyzerFactory getInstance(AIApplication inApplication) {
        return new AIImageTimeLapseAnalyzerFactory(inApplication);
    }

    public AIImageTimeLapseAnalyzer getImageTimeLapseAnalyzer(AIImageTimeLapseAnalyzerSetting setting) {
        return AIImageTimeLapseAnalyzer.create(application, setting);
    }

    public void getImageTimeLapseAnalyzer(AIImageTimeLapseAnalyzerSetting setting, AIImageTimeLapseCallback callback) {
        // The static fields are assigned before startModelDownload runs because that method reads
        // localModelManager and downloadModel from them.
        downloadModel = new AIDownloadModel.Factory("imagetimelapse-kit").create();
        localModelManager = AILocalModelManager.getInstance();
        startModelDownload(setting, callback);
    }

    /**
     * Precondition: localModelManager and downloadModel must already be set, as the callback
     * getter does. Otherwise the download call has no manager to run on.
     */
    protected void startModelDownload(
            AIImageTimeLapseAnalyzerSetting analyzerSetting,
            AIImageTimeLapseCallback analyzerCallback) {
        SmartLog.d("AIImageTimeLapseAnalyzerFactory", "begin to download model");
        AIModelDownloadStrategy modelDownloadStrategy =
            new AIModelDownloadStrategy.Factory().create();
        DownloadProgressListener progressListener =
            new DownloadProgressListener(this, analyzerCallback);
        // The download call returns a task, and the success and failure listeners are attached to
        // it. The callback hears about the outcome only through those listeners and the progress
        // listener.
        localModelManager
            .downloadModel(downloadModel, modelDownloadStrategy, progressListener)
            .addOnSuccessListener(new DownloadSuccessListener(this, analyzerCallback, analyzerSetting))
            .addOnFailureListener(new DownloadFailureListener(this, analyzerSetting, analyzerCallback));
    }

    public interface AIImageTimeLapseCallback {
        void createImageTimeLapseAnalyzer(AIImageTimeLapseAnalyzer analyzer);

        void onDownloadProgress(int progress);

        void onDownloadSuccess();

        void onError(int errorCode, String errorMessage);
    }
}
