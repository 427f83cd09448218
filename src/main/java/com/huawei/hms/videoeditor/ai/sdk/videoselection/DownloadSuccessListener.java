/*
 * Responds to a finished download by building an analyzer from the factory's application and the
 * stored setting, then handing that analyzer to the callback. When there is no callback, nothing
 * is built and the case is only logged.
 */
package com.huawei.hms.videoeditor.ai.sdk.videoselection;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;

class DownloadSuccessListener implements OnSuccessListener {
    final AIVideoSelectionAnalyzerFactory.AIVideoSelectionCallback callback;
    final AIVideoSelectionAnalyzerFactory factory;
    final AIVideoSelectionAnalyzerSetting setting;

    DownloadSuccessListener(AIVideoSelectionAnalyzerFactory factory, AIVideoSelectionAnalyzerFactory.AIVideoSelectionCallback callback, AIVideoSelectionAnalyzerSetting setting) {
        this.factory = factory;
        this.callback = callback;
        this.setting = setting;
    }

    @Override
    public void onSuccess(Object result) {
        SmartLog.i("AIVideoSelectionAnalyzerFactory", "download model success");
        AIVideoSelectionAnalyzerFactory.AIVideoSelectionCallback selectionCallback = this.callback;
        if (selectionCallback != null) {
            // If no model file is found, createAnalyzer returns null or a cached analyzer, and
            // that value is passed on as is. An IllegalArgumentException from it propagates out of
            // this listener.
            AIVideoSelectionAnalyzer analyzer = AIVideoSelectionAnalyzer.createAnalyzer(this.factory.application, this.setting);
            // The analyzer is delivered before onDownloadSuccess, so the callback already holds it
            // when the success notice arrives.
            this.callback.createVideoSelectionAnalyzer(analyzer);
            this.callback.onDownloadSuccess();
            return;
        }
        SmartLog.e("AIVideoSelectionAnalyzerFactory", "callback is null");
    }
}
