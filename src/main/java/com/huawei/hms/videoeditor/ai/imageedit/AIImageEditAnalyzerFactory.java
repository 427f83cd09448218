package com.huawei.hms.videoeditor.ai.imageedit;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AILocalModelManager;
import com.huawei.hms.videoeditor.ai.download.AIModelDownloadStrategy;

/**
 * Obtains an image edit analyzer after downloading its model, or with the model already on the
 * device when the download fails.
 */
public class AIImageEditAnalyzerFactory {
    private static final String MODEL_NAME = "imageedit";

    /**
     * Read later by LocalModelFallbackListener; the last request's values win.
     */
    static AILocalModelManager mLocalModelManager;

    static AIDownloadModel mLocalModel;

    final AIApplication application;

    private AIImageEditAnalyzerFactory(AIApplication application) {
        this.application = application;
    }

    public static AIImageEditAnalyzerFactory getInstance() {
        return new AIImageEditAnalyzerFactory(AIApplication.getInstance());
    }

    public void getImageEditAnalyzer(AIImageEditAnalyzerSetting setting, AIImageEditCallback callback) {
        mLocalModel = new AIDownloadModel(MODEL_NAME);
        mLocalModelManager = AILocalModelManager.getInstance();
        SmartLog.d("AIImageEditAnalyzerFactory", "begin to download model");
        mLocalModelManager.downloadModel(mLocalModel, new AIModelDownloadStrategy.Factory().create(),
                new DownloadProgressListener(callback))
            .addOnSuccessListener(new AnalyzerCreateSuccessListener(this, callback, setting))
            .addOnFailureListener(new LocalModelFallbackListener(this, setting, callback));
    }

    /**
     * On success onDownloadSuccess comes first, then createImageEditAnalyzer. Errors use code 0.
     */
    public interface AIImageEditCallback {
        void createImageEditAnalyzer(AIImageEditAnalyzer analyzer);

        void onDownloadSuccess();

        void onError(int errorCode, String message);

        void onDownloadProgress(int progress);
    }
}
