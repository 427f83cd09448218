/*
 * Handles a failed model download by asking whether a usable model already exists on the device.
 * The model and manager come from AIVideoSelectionAnalyzerFactory's static fields. The result of
 * the check goes to LocalModelExistListener, and an error from the check goes to
 * LocalModelErrorListener; both read this listener's callback, factory and setting fields.
 */
package com.huawei.hms.videoeditor.ai.sdk.videoselection;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;

class DownloadFailureListener implements OnFailureListener {
    final AIVideoSelectionAnalyzerFactory.AIVideoSelectionCallback callback;
    final AIVideoSelectionAnalyzerFactory factory;
    final AIVideoSelectionAnalyzerSetting setting;

    DownloadFailureListener(AIVideoSelectionAnalyzerFactory factory, AIVideoSelectionAnalyzerSetting setting, AIVideoSelectionAnalyzerFactory.AIVideoSelectionCallback callback) {
        this.factory = factory;
        this.setting = setting;
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {
        SmartLog.e("AIVideoSelectionAnalyzerFactory", "download model fail, try to use local model");
        // The download exception itself is dropped; only the outcome of the local check reaches
        // the callback.
        AIVideoSelectionAnalyzerFactory.localModelManager.isModelExist(AIVideoSelectionAnalyzerFactory.downloadModel).addOnSuccessListener(new LocalModelExistListener(this)).addOnFailureListener(new LocalModelErrorListener(this));
    }
}
