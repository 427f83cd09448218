/*
 * Forwards model download progress to the caller's callback as a whole percentage.
 */
package com.huawei.hms.videoeditor.ai.sdk.faceprivacy;

import com.huawei.hms.videoeditor.ai.download.AIModelDownloadListener;

class DownloadProgressListener implements AIModelDownloadListener {
    final AIFacePrivacyAnalyzerFactory.AIFacePrivacyCallback callback;

    DownloadProgressListener(AIFacePrivacyAnalyzerFactory analyzerFactory,
        AIFacePrivacyAnalyzerFactory.AIFacePrivacyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onProcess(long alreadyDownLength, long totalLength) {
        if (callback != null) {
            // The percentage is truncated by the int cast: 512 of 2048 bytes gives 25.0, reported
            // as 25.
            callback.onDownloadProgress((int) (alreadyDownLength * 100.0 / totalLength));
        }
    }
}
