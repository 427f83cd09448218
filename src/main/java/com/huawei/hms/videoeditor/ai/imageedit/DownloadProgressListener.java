/*
 * AIImageEditAnalyzerFactory builds one of these for each download request and gives it that
 * request's callback.
 */
package com.huawei.hms.videoeditor.ai.imageedit;

import com.huawei.hms.videoeditor.ai.download.AIModelDownloadListener;

/**
 * Forwards the download progress to the callback as a whole percentage.
 */
class DownloadProgressListener implements AIModelDownloadListener {
    private final AIImageEditAnalyzerFactory.AIImageEditCallback callback;

    DownloadProgressListener(AIImageEditAnalyzerFactory.AIImageEditCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onProcess(long alreadyDownLength, long totalLength) {
        // A null callback or an unknown total (0 or less) skips the report, which also avoids
        // division by zero. Multiplying before dividing keeps the percentage whole: 512 of 2048
        // bytes gives 51200 / 2048 = 25.
        if (callback != null && totalLength > 0) {
            callback.onDownloadProgress((int) (100 * alreadyDownLength / totalLength));
        }
    }
}
