/*
 * Reacts to a failed task by logging it and then asking the factory's shared local model manager
 * whether the factory's local model exists. It passes itself to both result listeners of that
 * check so they can reach the stored factory, setting and callback.
 */
package com.huawei.hms.videoeditor.ai.imageedit;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;

class LocalModelFallbackListener implements OnFailureListener {
    final AIImageEditAnalyzerFactory analyzerFactory;

    final AIImageEditAnalyzerSetting analyzerSetting;

    final AIImageEditAnalyzerFactory.AIImageEditCallback callback;

    LocalModelFallbackListener(
        AIImageEditAnalyzerFactory analyzerFactory,
        AIImageEditAnalyzerSetting analyzerSetting,
        AIImageEditAnalyzerFactory.AIImageEditCallback callback) {
        this.analyzerFactory = analyzerFactory;
        this.analyzerSetting = analyzerSetting;
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {
        // The exception is neither inspected nor rethrown, so every failure takes the same
        // local-model fallback path.
        SmartLog.e("AIImageEditAnalyzerFactory", "download model fail, try to use local model");
        AIImageEditAnalyzerFactory.mLocalModelManager.isModelExist(AIImageEditAnalyzerFactory.mLocalModel)
            .addOnSuccessListener(new LocalModelExistSuccessListener(this))
            .addOnFailureListener(new LocalModelExistFailureListener(this));
    }
}
