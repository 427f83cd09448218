/*
 * Handles a failed model download by falling back to a model already on the device. It logs the
 * failure, then asks the factory's shared local model manager whether the download model exists.
 * It passes itself to both follow-up listeners so they can reach the factory, the setting and the
 * callback. The exception it receives is not passed on.
 */
package com.huawei.hms.videoeditor.ai.sdk.imagetimelapse;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;

/**
 * Failure listening class for model download
 */
class DownloadFailureListener implements OnFailureListener {

    final AIImageTimeLapseAnalyzerFactory factory;
    final AIImageTimeLapseAnalyzerSetting setting;
    final AIImageTimeLapseAnalyzerFactory.AIImageTimeLapseCallback callback;

    DownloadFailureListener(AIImageTimeLapseAnalyzerFactory aiImageTimeLapseAnalyzerFactory,
                            AIImageTimeLapseAnalyzerSetting setting,
                            AIImageTimeLapseAnalyzerFactory.AIImageTimeLapseCallback callback) {
        this.factory = aiImageTimeLapseAnalyzerFactory;
        this.setting = setting;
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {
        SmartLog.e("AIImageTimeLapseAnalyzerFactory", "download model fail, try to use local model");

        // If the check succeeds, ModelExistListener builds the analyzer or reports a missing
        // model. If the check fails, ModelCheckFailureListener reports the error.
        AIImageTimeLapseAnalyzerFactory.localModelManager.isModelExist(AIImageTimeLapseAnalyzerFactory.downloadModel)
            .addOnSuccessListener(new ModelExistListener(this))
            .addOnFailureListener(new ModelCheckFailureListener(this));
    }
}
