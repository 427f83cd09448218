/*
 * Reports a failed local-model check to the callback with code 0 and the exception's message, and
 * does nothing when the callback is null.
 */
package com.huawei.hms.videoeditor.ai.sdk.hairdyeing;

import com.huawei.hmf.tasks.OnFailureListener;

class LocalModelFailureListener implements OnFailureListener {
    final DownloadFailureListener fallback;

    LocalModelFailureListener(DownloadFailureListener fallback) {
        this.fallback = fallback;
    }

    @Override
    public void onFailure(Exception e) {
        AIHairDyeAnalyzerFactory.AIDownloadCallback callback = fallback.callback;
        if (callback != null) {
            callback.onError(0, e.getMessage());
        }
    }
}
