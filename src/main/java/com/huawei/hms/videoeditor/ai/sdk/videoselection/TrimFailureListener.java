/*
 * Delivers 0 to the selection callback when the background trim task fails, and discards the
 * exception.
 */
package com.huawei.hms.videoeditor.ai.sdk.videoselection;

import com.huawei.hmf.tasks.OnFailureListener;

class TrimFailureListener implements OnFailureListener {
    final AIVideoSelectionAnalyzer.SelectionCallback callback;

    TrimFailureListener(AIVideoSelectionAnalyzer analyzer, AIVideoSelectionAnalyzer.SelectionCallback selectionCallback) {
        this.callback = selectionCallback;
    }

    @Override
    public void onFailure(Exception e) {
        // There is no null check here, so getHighlight needs a non-null callback.
        this.callback.onResult(0L);
    }
}
