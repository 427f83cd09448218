/*
 * Reports a failed local-model existence check as onError with code 0 and that check's exception
 * message, when a callback is set.
 */
package com.huawei.hms.videoeditor.ai.sdk.faceprivacy;

import com.huawei.hmf.tasks.OnFailureListener;

class DownloadFallbackErrorListener implements OnFailureListener {
    final DownloadFailureListener failureHolder;

    DownloadFallbackErrorListener(DownloadFailureListener failureListener) {
        this.failureHolder = failureListener;
    }

    @Override
    public void onFailure(Exception e) {
        if (failureHolder.callback != null) {
            failureHolder.callback.onError(0, e.getMessage());
        }
    }
}
