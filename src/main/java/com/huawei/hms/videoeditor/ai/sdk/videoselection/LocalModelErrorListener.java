/*
 * Reports to the factory callback a failure of the local model existence check, reading that
 * callback through the owning DownloadFailureListener.
 */
package com.huawei.hms.videoeditor.ai.sdk.videoselection;

import com.huawei.hmf.tasks.OnFailureListener;

class LocalModelErrorListener implements OnFailureListener {
    final DownloadFailureListener owner;

    LocalModelErrorListener(DownloadFailureListener downloadFailureListener) {
        this.owner = downloadFailureListener;
    }

    @Override
    public void onFailure(Exception e) {
        AIVideoSelectionAnalyzerFactory.AIVideoSelectionCallback selectionCallback = this.owner.callback;
        if (selectionCallback != null) {
            // Code 0 is sent with the exception's message, which may be null; the same code 0 is
            // also used when the local model is missing.
            selectionCallback.onError(0, e.getMessage());
        }
    }
}
