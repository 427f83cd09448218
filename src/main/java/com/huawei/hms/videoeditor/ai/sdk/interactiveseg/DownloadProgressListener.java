/*
 * Turns the byte counts reported during the model download into whole-number percentages for the
 * factory's callback, and skips reporting when no callback was given.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg;

import com.huawei.hms.videoeditor.ai.download.AIModelDownloadListener;

/**
 * Forwards the download progress to the callback as a percentage.
 */
class DownloadProgressListener implements AIModelDownloadListener {
    final AIInteractiveSegAnalyzerFactory.AIInteractiveSegCallback callback;

    DownloadProgressListener(AIInteractiveSegAnalyzerFactory factory, AIInteractiveSegAnalyzerFactory.AIInteractiveSegCallback callback) {
        this.callback = callback;
    }

    @Override
    // Process the download progress callback.
    public void onProcess(long alreadyDownLength, long totalLength) {
        if (callback != null) {
            // Computed in double and truncated by the int cast, e.g. 999 of 1000 bytes gives 99.9
            // and reports 99; with totalLength 0 the division yields infinity or NaN, which the
            // cast turns into Integer.MAX_VALUE or 0.
            double progress = (100.0 * alreadyDownLength) / totalLength;
            callback.onDownloadProgress((int) progress);
        }
    }
}
