/*
 * Starts the hair-dye model download and delivers an analyzer or an error through an
 * AIDownloadCallback. getImageSegAnalyzer stores the model and the local model manager in static
 * fields, then startDownload asks the manager to download the model with a progress listener.
 * Success goes to ModelDownloadListener. Failure goes to DownloadFailureListener, which reads the
 * same static fields to fall back to a local model.
 */
package com.huawei.hms.videoeditor.ai.sdk.hairdyeing;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AILocalModelManager;
import com.huawei.hms.videoeditor.ai.download.AIModelDownloadStrategy;

public class AIHairDyeAnalyzerFactory {
    /**
     * Shared by every factory and read by the download listeners; getImageSegAnalyzer must set
     * them before startDownload runs.
     */
    static AILocalModelManager localModelManager;
    static AIDownloadModel downloadModel;
    /**
     * Built from the Factory defaults: degree 100, a null color bitmap, mode 0 and the flag false.
     */
    private static AIHairDyeAnalyzerSetting defaultSetting = new AIHairDyeAnalyzerSetting.Factory().create();
    final AIApplication application;

    public interface AIDownloadCallback {
        void createAnalyzer(AIHairDyeAnalyzer analyzer);

        void onDownloadProgress(int progress);

        void onDownloadSuccess();

        void onError(int errorCode, String errorMessage);
    }

    private AIHairDyeAnalyzerFactory(AIApplication application) {
        this.application = application;
    }

    /**
     * Returns a new factory on each call, bound to the current AIApplication.
     */
    public static AIHairDyeAnalyzerFactory getInstance() {
        return getInstance(AIApplication.getInstance());
    }

    public void getImageSegAnalyzer(AIDownloadCallback callback) {
        this.getImageSegAnalyzer(defaultSetting, callback);
    }

    private static AIHairDyeAnalyzerFactory getInstance(AIApplication application) {
        return new AIHairDyeAnalyzerFactory(application);
    }

    public void getImageSegAnalyzer( AIHairDyeAnalyzerSetting setting, AIDownloadCallback callback) {
        AIHairDyeAnalyzerFactory.downloadModel = new AIDownloadModel.Factory("hairdye-app").create();
        AIHairDyeAnalyzerFactory.localModelManager = AILocalModelManager.getInstance();
        this.startDownload(setting, callback);
    }

    protected void startDownload(AIHairDyeAnalyzerSetting setting, AIDownloadCallback callback) {
        SmartLog.d("AIHairDyeAnalyzerFactory", "begin to download model");
        AIModelDownloadStrategy downloadStrategy = new AIModelDownloadStrategy.Factory().create();
        DownloadProgressListener progressListener = new DownloadProgressListener(this, callback);
        AIHairDyeAnalyzerFactory.localModelManager.downloadModel(AIHairDyeAnalyzerFactory.downloadModel, downloadStrategy, progressListener).addOnSuccessListener(new ModelDownloadListener(this,callback,setting)).addOnFailureListener(new DownloadFailureListener(this,setting,callback));
    }
}
