/*
 * Handles a failed download by falling back to a local model: it asks the factory's static model
 * manager whether the static model handle exists, and passes itself to both listeners so they
 * reach its callback, setting and factory.
 */
package com.huawei.hms.videoeditor.ai.sdk.faceprivacy;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;

class DownloadFailureListener implements OnFailureListener {
    final AIFacePrivacyAnalyzerFactory analyzerFactory;
    final AIFacePrivacyAnalyzerSetting setting;
    final AIFacePrivacyAnalyzerFactory.AIFacePrivacyCallback callback;

    DownloadFailureListener(AIFacePrivacyAnalyzerFactory analyzerFactory,
        AIFacePrivacyAnalyzerSetting setting,
        AIFacePrivacyAnalyzerFactory.AIFacePrivacyCallback callback) {
        this.analyzerFactory = analyzerFactory;
        this.setting = setting;
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {
        SmartLog.e("AIFacePrivacyAnalyzerFactory", "download model fail, try to use local model");
        // The download exception is not passed on; only the outcome of the existence check reaches
        // the callback.
        AIFacePrivacyAnalyzerFactory.mLocalModelManager.isModelExist(AIFacePrivacyAnalyzerFactory.mLocalModel)
                .addOnSuccessListener(new LocalModelExistListener(this))
                .addOnFailureListener(new DownloadFallbackErrorListener(this));
    }
}
