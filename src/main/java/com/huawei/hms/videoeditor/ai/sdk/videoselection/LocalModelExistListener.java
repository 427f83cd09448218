package com.huawei.hms.videoeditor.ai.sdk.videoselection;

import com.huawei.hmf.tasks.OnSuccessListener;

/**
 * Decides the fallback after a failed download. The result must be a Boolean.
 */
class LocalModelExistListener implements OnSuccessListener {
    final DownloadFailureListener owner;

    LocalModelExistListener(DownloadFailureListener downloadFailureListener) {
        this.owner = downloadFailureListener;
    }

    @Override
    public void onSuccess(Object result) {
        // True means a local copy exists. The analyzer is built from it and reported the same way
        // as a successful download: analyzer first, then onDownloadSuccess; without a callback
        // nothing is built.
        if (((Boolean) result).booleanValue()) {
            if (this.owner.callback != null) {
                AIVideoSelectionAnalyzer analyzer = AIVideoSelectionAnalyzer.createAnalyzer(this.owner.factory.application, this.owner.setting);
                this.owner.callback.createVideoSelectionAnalyzer(analyzer);
                this.owner.callback.onDownloadSuccess();
            }
            return;
        }
        AIVideoSelectionAnalyzerFactory.AIVideoSelectionCallback selectionCallback = this.owner.callback;
        if (selectionCallback != null) {
            selectionCallback.onError(0, "Model not exist");
        }
    }
}
