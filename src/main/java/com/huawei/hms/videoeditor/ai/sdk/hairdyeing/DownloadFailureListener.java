/*
 * Handles a failed model download by checking whether the model already exists locally. The
 * check's result goes to LocalModelExistListener, and a failed check goes to
 * LocalModelFailureListener.
 */
package com.huawei.hms.videoeditor.ai.sdk.hairdyeing;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;

class DownloadFailureListener implements OnFailureListener {
    /**
     * Kept so those two listeners can build the analyzer and reach the callback.
     */
    final AIHairDyeAnalyzerFactory factory;
    final AIHairDyeAnalyzerSetting setting;
    final AIHairDyeAnalyzerFactory.AIDownloadCallback callback;

    DownloadFailureListener(AIHairDyeAnalyzerFactory factory, AIHairDyeAnalyzerSetting setting, AIHairDyeAnalyzerFactory.AIDownloadCallback callback) {
        this.factory = factory;
        this.setting = setting;
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {
        SmartLog.e("AIHairDyeAnalyzerFactory", "download model fail, try to use local model");

        // Uses the static model and manager set by AIHairDyeAnalyzerFactory.getImageSegAnalyzer.
        AIHairDyeAnalyzerFactory.localModelManager.isModelExist(AIHairDyeAnalyzerFactory.downloadModel)
                .addOnSuccessListener(new LocalModelExistListener(DownloadFailureListener.this))
                .addOnFailureListener(new LocalModelFailureListener(DownloadFailureListener.this));
    }
}
