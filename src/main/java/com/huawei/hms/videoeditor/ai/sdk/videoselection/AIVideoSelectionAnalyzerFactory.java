/*
 * Provides analyzers either at once, from a model that is already present, or after a download.
 * The synchronous getters call createAnalyzer directly. The callback variant sets the shared
 * static model and manager, then starts a download with progress, success and failure listeners.
 * On failure the code falls back to checking for a local copy of the model. The listener classes
 * read these static fields, so the fields must be set before downloadAndCreateAnalyzer runs.
 */
package com.huawei.hms.videoeditor.ai.sdk.videoselection;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AILocalModelManager;
import com.huawei.hms.videoeditor.ai.download.AIModelDownloadStrategy;

public class AIVideoSelectionAnalyzerFactory {
    static AIDownloadModel downloadModel;
    static AILocalModelManager localModelManager;
    /**
     * This shared default has every field zero or null and is used when no setting is passed.
     */
    private static AIVideoSelectionAnalyzerSetting defaultSetting = new AIVideoSelectionAnalyzerSetting.Factory().create();
    final AIApplication application;

    private static AIVideoSelectionAnalyzerFactory getInstance(AIApplication application) {
        // Each call builds a new factory; no instance is cached.
        return new AIVideoSelectionAnalyzerFactory(application);
    }

    public static AIVideoSelectionAnalyzerFactory getInstance() {
        return getInstance(AIApplication.getInstance());
    }

    public AIVideoSelectionAnalyzer getVideoSelectionAnalyzer(AIVideoSelectionAnalyzerSetting setting) {
        return AIVideoSelectionAnalyzer.createAnalyzer(this.application, setting);
    }

    public AIVideoSelectionAnalyzer getVideoSelectionAnalyzer() {
        return AIVideoSelectionAnalyzer.createAnalyzer(this.application, defaultSetting);
    }

    public interface AIVideoSelectionCallback {
        void createVideoSelectionAnalyzer(AIVideoSelectionAnalyzer analyzer);

        void onDownloadProgress(int progress);

        void onDownloadSuccess();

        void onError(int code, String message);
    }

    protected void downloadAndCreateAnalyzer(AIVideoSelectionAnalyzerSetting setting, AIVideoSelectionCallback callback) {
        SmartLog.d("AIVideoSelectionAnalyzerFactory", "begin to download model");
        // Starts the download through the manager's downloadModel call. The progress listener, the
        // success listener and the failure listener each receive the same callback.
        localModelManager.downloadModel(downloadModel, new AIModelDownloadStrategy.Factory().create(), new DownloadProgressListener(this, callback)).addOnSuccessListener(new DownloadSuccessListener(this, callback, setting)).addOnFailureListener(new DownloadFailureListener(this, setting, callback));
    }

    public void getVideoSelectionAnalyzer(AIVideoSelectionAnalyzerSetting setting, AIVideoSelectionCallback callback) {
        downloadModel = new AIDownloadModel.Factory("videoselection-kit").create();
        localModelManager = AILocalModelManager.getInstance();
        // The statics must be assigned before this call, because both this method and
        // DownloadFailureListener read them. Overlapping calls overwrite them with equal values.
        downloadAndCreateAnalyzer(setting, callback);
    }

    private AIVideoSelectionAnalyzerFactory(AIApplication application) {
        this.application = application;
    }
}
