/*
 * Unboxes the Long that TrimTask produces and passes the value to the selection callback.
 */
package com.huawei.hms.videoeditor.ai.sdk.videoselection;

import com.huawei.hmf.tasks.OnSuccessListener;

class TrimSuccessListener implements OnSuccessListener {
    final AIVideoSelectionAnalyzer.SelectionCallback callback;

    TrimSuccessListener(AIVideoSelectionAnalyzer analyzer, AIVideoSelectionAnalyzer.SelectionCallback selectionCallback) {
        this.callback = selectionCallback;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast holds because TrimTask always returns a Long; a null callback throws
        // NullPointerException here.
        this.callback.onResult(((Long) result).longValue());
    }
}
