package com.huawei.hms.videoeditor.ai.sdk.interactiveseg;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AILocalModelManager;
import com.huawei.hms.videoeditor.ai.download.AIModelDownloadListener;
import com.huawei.hms.videoeditor.ai.download.AIModelDownloadStrategy;

/**
 * Creates interactive segmentation analyzers, either from a model already stored locally or after
 * a download.
 */
public class AIInteractiveSegAnalyzerFactory {
    /**
     * Static and reassigned by each download request, so startDownload uses the latest request's
     * model and manager.
     */
    static AIDownloadModel downloadModel;


    static AILocalModelManager localModelManager;


    final AIApplication application;

    /**
     * Callback for the asynchronous analyzer creation.
     */
    public interface AIInteractiveSegCallback {
        /**
         * Delivers the created analyzer
         */
        void createInteractiveSegAnalyzer(AIInteractiveSegAnalyzer analyzer);

        /**
         * Reports an error
         */
        void onError(int errorCode, String errorMessage);

        /**
         * A success callback triggered after the download is completed
         */
        void onDownloadSuccess();

        /**
         * A callback that triggers the download progress
         */
        void onDownloadProgress(int progress);
    }

    /**
     * AIInteractiveSegAnalyzerFactory construct method
     */
    private AIInteractiveSegAnalyzerFactory(AIApplication application) {
        this.application = application;
    }

    /**
     * Creates a factory bound to the default application.
     */
    public static AIInteractiveSegAnalyzerFactory getInstance() {
        // Returns a new factory on every call; no instance is shared.
        return getInstance(AIApplication.getInstance());
    }

   /**
     * Creates an analyzer {@link AIInteractiveSegAnalyzer} from the local model.
     */
    public AIInteractiveSegAnalyzer getInteractiveSegAnalyzer() {
        // Synchronous. Throws IllegalArgumentException when no model is present locally.
        return AIInteractiveSegAnalyzer.create(application);
    }

    /**
     * Creates a factory bound to the given application.
     */
    private static AIInteractiveSegAnalyzerFactory getInstance(AIApplication application) {
        return new AIInteractiveSegAnalyzerFactory(application);
    }

    /**
     * Downloads the model and reports the result through the callback.
     */
    public void getInteractiveSegAnalyzer(AIInteractiveSegCallback callback) {
        // Sets the shared model and manager before starting, because startDownload reads them.
        downloadModel = new AIDownloadModel.Factory("interactiveseg-kit").create();

        localModelManager = AILocalModelManager.getInstance();
        startDownload(callback);
    }

    /**
     * start Download Model
     */
    protected void startDownload(AIInteractiveSegCallback callback) {
        SmartLog.d("AIInteractiveSegAnalyzerFactory", "begin to download model");
        
        // Use the default download policy.
        AIModelDownloadStrategy conditions = new AIModelDownloadStrategy.Factory().create();

        // Progress arrives through this listener, while success and failure each go to a separate
        // listener on the returned task.
        AIModelDownloadListener modelDownloadListener = new DownloadProgressListener(this, callback);
        // Start downloading
        localModelManager.downloadModel(downloadModel, conditions, modelDownloadListener)
                .addOnSuccessListener(new ModelDownloadSuccessListener(this, callback))
                .addOnFailureListener(new DownloadFailureListener(this, callback));
    }
}
