/*
 * Turns raw byte counts from a model download into a whole-number percentage and passes it to the
 * callback, if one is set.
 */
package com.huawei.hms.videoeditor.ai.sdk.imagetimelapse;

import com.huawei.hms.videoeditor.ai.download.AIModelDownloadListener;

/**
 * Download progress listening class of time-lapse analyzer
 */
class DownloadProgressListener implements AIModelDownloadListener {

    final AIImageTimeLapseAnalyzerFactory.AIImageTimeLapseCallback callback;

    DownloadProgressListener(AIImageTimeLapseAnalyzerFactory aiImageTimeLapseAnalyzerFactory,
                             AIImageTimeLapseAnalyzerFactory.AIImageTimeLapseCallback callback) {
        this.callback = callback;

    }

    @Override
    public void onProcess(long alreadyDownLength, long totalLength) {
        if (callback != null) {
            // Uses double division, then casts to int, which truncates: 512 of 2048 gives 25, and
            // 2047 of 2048 gives 99. If totalLength is 0, the division yields Infinity or NaN,
            // which cast to Integer.MAX_VALUE or 0.
            callback.onDownloadProgress((int) (alreadyDownLength * 100.0 / totalLength));
        }
    }
}
