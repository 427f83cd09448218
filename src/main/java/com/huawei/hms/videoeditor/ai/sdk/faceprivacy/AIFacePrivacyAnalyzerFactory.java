/*
 * Starts the model download and turns its outcome into callbacks that deliver an
 * AIFacePrivacyAnalyzer. getFacePrivacyAnalyzer first stores the model handle and model manager in
 * static fields. downloadModel then starts the download with a progress listener and attaches
 * success and failure listeners, which read those static fields and the application field later.
 * getInstance builds a new factory around the current AIApplication on each call, so only the
 * static fields are shared between factories.
 */
package com.huawei.hms.videoeditor.ai.sdk.faceprivacy;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AILocalModelManager;
import com.huawei.hms.videoeditor.ai.download.AIModelDownloadStrategy;

/**
 * This class is used to create AIFacePrivacyAnalyzer.
 *
 */
public class AIFacePrivacyAnalyzerFactory {
    /**
     * Read by the success and local-fallback listeners when they call
     * AIFacePrivacyAnalyzer.create.
     */
    final AIApplication application;

    private static final String TAG = "AIFacePrivacyAnalyzerFactory";

    private static final String MODEL_NAME = "faceprivacy";

    /**
     * Static and package-visible so DownloadFailureListener can check for a local model; each
     * getFacePrivacyAnalyzer call overwrites both fields.
     */
    static AILocalModelManager mLocalModelManager;

    static AIDownloadModel mLocalModel;

    /**
     * Setting used by the one-argument getFacePrivacyAnalyzer.
     */
    private static AIFacePrivacyAnalyzerSetting defaultSetting =
        new AIFacePrivacyAnalyzerSetting.Factory().create();

    private AIFacePrivacyAnalyzerFactory(AIApplication app) {
        application = app;
    }

    /**
     * Get the instance of AIFacePrivacyAnalyzerFactory.
     * @return AIFacePrivacyAnalyzerFactory
     */
    public static AIFacePrivacyAnalyzerFactory getInstance() {
        return getInstance(AIApplication.getInstance());
    }

    /**
     * Download model by using setting.
     * @param setting
     * @param callback
     */
    protected void downloadModel(AIFacePrivacyAnalyzerSetting setting, final AIFacePrivacyAnalyzerFactory.AIFacePrivacyCallback callback) {
        // Needs mLocalModel and mLocalModelManager already set, as getFacePrivacyAnalyzer does;
        // results reach the caller only through the callback, never as a return value.
        SmartLog.d(TAG, "begin to download model");
        AIModelDownloadStrategy downloadStrategy = new AIModelDownloadStrategy.Factory().create();
        DownloadProgressListener downloadListener = new DownloadProgressListener(this, callback);
        mLocalModelManager.downloadModel(mLocalModel, downloadStrategy, downloadListener)
            .addOnSuccessListener(new DownloadSuccessListener(this, callback, setting))
            .addOnFailureListener(new DownloadFailureListener(this, setting, callback));
    }

    /**
     * Get FacePrivacy analyzer.
     * @param callback
     */
    public void getFacePrivacyAnalyzer(final AIFacePrivacyCallback callback) {
        getFacePrivacyAnalyzer(defaultSetting, callback);
    }

    /**
     * Get the instance of AIFacePrivacyAnalyzerFactory by app.
     * @param app
     * @return AIFacePrivacyAnalyzerFactory
     */
    private static AIFacePrivacyAnalyzerFactory getInstance(AIApplication app) {
        return new AIFacePrivacyAnalyzerFactory(app);
    }

    /**
     * Get FacePrivacy analyzer by setting.
     * @param setting
     * @param callback
     */
    public void getFacePrivacyAnalyzer(AIFacePrivacyAnalyzerSetting setting, final AIFacePrivacyCallback callback) {
        mLocalModel = new AIDownloadModel.Factory(MODEL_NAME).create();
        //get model manager
        mLocalModelManager = AILocalModelManager.getInstance();

        downloadModel(setting, callback);
    }
    /**
     * Success is reported as createFacePrivacyAnalyzer followed by onDownloadSuccess, and every
     * error path in these listeners passes code 0.
     */
    public interface AIFacePrivacyCallback {
        void createFacePrivacyAnalyzer(AIFacePrivacyAnalyzer analyzer);
        void onDownloadProgress(int progress);
        void onDownloadSuccess();
        void onError(int errorCode, String errorMessage);
    }
}
