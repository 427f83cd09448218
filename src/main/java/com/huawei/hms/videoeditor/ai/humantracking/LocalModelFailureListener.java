/*
 * Handles failure of the existence check itself by forwarding the exception message with code 0,
 * the same code as "Model not exist"; nothing happens without a callback.
 */
package com.huawei.hms.videoeditor.ai.humantracking;

import com.huawei.hmf.tasks.OnFailureListener;

class LocalModelFailureListener implements OnFailureListener {
    final DownloadFailureListener downloadFailureListener;

    LocalModelFailureListener(DownloadFailureListener downloadFailureListener) {
        this.downloadFailureListener = downloadFailureListener;
    }

    @Override
    public void onFailure(Exception e) {
        if (downloadFailureListener.callback != null) {
            downloadFailureListener.callback.onError(0, e.getMessage());
        }
    }
}
