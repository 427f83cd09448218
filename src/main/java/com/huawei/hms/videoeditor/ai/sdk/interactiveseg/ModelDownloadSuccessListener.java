/*
 * Completes a successful model download by building an analyzer from the factory's application and
 * handing it to the caller's callback.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;

class ModelDownloadSuccessListener implements OnSuccessListener<Void> {
    final AIInteractiveSegAnalyzerFactory factory;

    final AIInteractiveSegAnalyzerFactory.AIInteractiveSegCallback callback;

    ModelDownloadSuccessListener(AIInteractiveSegAnalyzerFactory factory, AIInteractiveSegAnalyzerFactory.AIInteractiveSegCallback callback) {
        this.factory = factory;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Void aVoid) {
        SmartLog.i("AIInteractiveSegAnalyzerFactory", "download model success");
        // With no callback, nothing is created or reported and only an error is logged. Otherwise
        // the analyzer is delivered before onDownloadSuccess, so the callback already holds it
        // when told of success.
        if (callback != null) {
            AIInteractiveSegAnalyzer analyzer = AIInteractiveSegAnalyzer.create(factory.application);
            callback.createInteractiveSegAnalyzer(analyzer);
            callback.onDownloadSuccess();
        } else {
            SmartLog.e("AIInteractiveSegAnalyzerFactory", "callback is null");
        }
    }
}
