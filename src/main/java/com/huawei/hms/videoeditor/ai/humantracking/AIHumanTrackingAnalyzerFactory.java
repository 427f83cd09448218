/*
 * Obtains an analyzer asynchronously. Each getInstance call returns a new factory bound to the
 * AIApplication singleton. getHumanTrackingAnalyzer resets the static model descriptor and manager
 * and then starts a download whose progress, success and failure go to the listener classes, which
 * report back through AIHumanTrackingCallback. The two statics are also read by
 * DownloadFailureListener, so they must be set before downloadModel runs, and each request
 * overwrites them for every factory.
 */
package com.huawei.hms.videoeditor.ai.humantracking;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AILocalModelManager;
import com.huawei.hms.videoeditor.ai.download.AIModelDownloadStrategy;

public class AIHumanTrackingAnalyzerFactory {
    private static final String TAG = "AIHumanTrackingAnalyzerFactory";
    /**
     * Read by the success listeners and passed to AIHumanTrackingAnalyzer.create.
     */
    final AIApplication application;

    /**
     * Used by the one-argument overload.
     */
    private static AIHumanTrackingAnalyzerSetting defaultSetting = new AIHumanTrackingAnalyzerSetting.Factory().create();

    private static final String MODEL_NAME = "humantrack-app";

    static AILocalModelManager mLocalModelManager;

    static AIDownloadModel mLocalModel;

    private AIHumanTrackingAnalyzerFactory(AIApplication application) {
        this.application = application;
    }

    public static AIHumanTrackingAnalyzerFactory getInstance() {
        return getInstance(AIApplication.getInstance());
    }

    /**
     * Nothing is cached; every call builds a new factory.
     */
    private static AIHumanTrackingAnalyzerFactory getInstance(AIApplication application) {
        return new AIHumanTrackingAnalyzerFactory(application);
    }

    public void getHumanTrackingAnalyzer(final AIHumanTrackingCallback callback) {
        getHumanTrackingAnalyzer(defaultSetting, callback);
    }

    public void getHumanTrackingAnalyzer(final AIHumanTrackingAnalyzerSetting setting, final AIHumanTrackingCallback callback) {
        mLocalModel = new AIDownloadModel.Factory(MODEL_NAME).create();
        mLocalModelManager = AILocalModelManager.getInstance();
        downloadModel(setting, callback);
    }

    /**
     * Requires mLocalModelManager and mLocalModel to be set, as getHumanTrackingAnalyzer does
     * first; otherwise the manager call throws NullPointerException.
     */
    protected void downloadModel(final AIHumanTrackingAnalyzerSetting setting, final AIHumanTrackingCallback callback) {
        SmartLog.d(TAG, "begin to download model");
        AIModelDownloadStrategy strategy = new AIModelDownloadStrategy.Factory().create();
        DownloadProgressListener listener = new DownloadProgressListener(this, callback);
        // On success the analyzer is built directly; on failure the listener falls back to
        // checking for a local copy of the model.
        mLocalModelManager.downloadModel(mLocalModel, strategy, listener)
                .addOnSuccessListener(new DownloadSuccessListener(this, callback, setting))
                .addOnFailureListener(new DownloadFailureListener(this, setting, callback));
    }

    /**
     * After success, createHumanTrackingAnalyzer is called and then onDownloadSuccess; errors
     * arrive through onError with code 0.
     */
    public interface AIHumanTrackingCallback {
        void createHumanTrackingAnalyzer(AIHumanTrackingAnalyzer humanTrackingAnalyzer);

        void onError(int errorCode, String message);

        void onDownloadProgress(int progress);

        void onDownloadSuccess();
    }
}
