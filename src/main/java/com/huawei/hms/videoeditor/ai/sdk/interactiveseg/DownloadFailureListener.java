/*
 * Falls back to a model already on the device when the download fails. It logs the failure, asks
 * the shared local model manager whether the factory's download model exists, and hands itself to
 * the listeners of that check so they can reach its factory and callback.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;

class DownloadFailureListener implements OnFailureListener {

    final AIInteractiveSegAnalyzerFactory factory;

    final AIInteractiveSegAnalyzerFactory.AIInteractiveSegCallback callback;

    DownloadFailureListener(AIInteractiveSegAnalyzerFactory factory, AIInteractiveSegAnalyzerFactory.AIInteractiveSegCallback callback) {
        this.factory = factory;
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {
        SmartLog.e("AIInteractiveSegAnalyzerFactory", "download model fail, try to use local model");
        AIInteractiveSegAnalyzerFactory.localModelManager.isModelExist(AIInteractiveSegAnalyzerFactory.downloadModel)
                .addOnSuccessListener(new ModelExistSuccessListener(this))
                .addOnFailureListener(new FailureListener(this));
    }
}
