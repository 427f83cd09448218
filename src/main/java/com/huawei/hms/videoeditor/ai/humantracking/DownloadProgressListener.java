/*
 * Turns download progress into a percentage for the callback; it keeps only the callback, not the
 * factory.
 */
package com.huawei.hms.videoeditor.ai.humantracking;

import com.huawei.hms.videoeditor.ai.download.AIModelDownloadListener;

class DownloadProgressListener implements AIModelDownloadListener {
    final AIHumanTrackingAnalyzerFactory.AIHumanTrackingCallback callback;

    DownloadProgressListener(AIHumanTrackingAnalyzerFactory factory, AIHumanTrackingAnalyzerFactory.AIHumanTrackingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onProcess(long progress, long total) {
        if (callback != null) {
            // For example, 512 of 2048 bytes gives 51200.0 / 2048 = 25. With total 0 the double
            // division gives NaN or infinity, which the int cast turns into 0 or
            // Integer.MAX_VALUE.
            callback.onDownloadProgress((int) (progress * 100.0 / total));
        }
    }
}
