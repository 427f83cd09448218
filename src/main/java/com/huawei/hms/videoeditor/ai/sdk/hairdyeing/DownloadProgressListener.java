/*
 * Forwards download progress to the callback as a whole percentage.
 */
package com.huawei.hms.videoeditor.ai.sdk.hairdyeing;

import com.huawei.hms.videoeditor.ai.download.AIModelDownloadListener;

class DownloadProgressListener implements AIModelDownloadListener {
    final AIHairDyeAnalyzerFactory.AIDownloadCallback callback;

    DownloadProgressListener(AIHairDyeAnalyzerFactory factory, AIHairDyeAnalyzerFactory.AIDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onProcess(long alreadyDownLength, long totalLength) {
        if (callback != null) {
            // The cast truncates, so 512 of 2048 gives 25 and 2047 of 2048 gives 99; a null
            // callback drops progress.
            callback.onDownloadProgress((int) (alreadyDownLength * 100d / totalLength));
        }

    }
}
