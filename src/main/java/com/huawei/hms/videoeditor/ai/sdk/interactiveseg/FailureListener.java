/*
 * Passes a failure's message to the callback held by its DownloadFailureListener owner, always
 * with error code 0, and does nothing when that callback is null.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg;

import com.huawei.hmf.tasks.OnFailureListener;

class FailureListener implements OnFailureListener {
    final DownloadFailureListener owner;

    FailureListener(DownloadFailureListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Exception e) {
        if (owner.callback != null) {
            owner.callback.onError(0, e.getMessage());
        }
    }
}
