/*
 * Turns raw download byte counts into a whole percentage for the caller's callback, and does
 * nothing when there is no callback.
 */
package com.huawei.hms.videoeditor.ai.sdk.videoselection;

import com.huawei.hms.videoeditor.ai.download.AIModelDownloadListener;

class DownloadProgressListener implements AIModelDownloadListener {
    final AIVideoSelectionAnalyzerFactory.AIVideoSelectionCallback callback;

    DownloadProgressListener(AIVideoSelectionAnalyzerFactory factory, AIVideoSelectionAnalyzerFactory.AIVideoSelectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onProcess(long downloaded, long total) {
        AIVideoSelectionAnalyzerFactory.AIVideoSelectionCallback selectionCallback = this.callback;
        if (selectionCallback != null) {
            // For example, 250 of 1000 gives 25.0, which becomes 25; the cast truncates, so 999 of
            // 1000 reports 99. A total of 0 gives infinity or NaN, which cast to Integer.MAX_VALUE
            // or 0.
            selectionCallback.onDownloadProgress((int) (downloaded * 100.0d / total));
        }
    }
}
