/*
 * Reports a failed local model check to the callback held by the shared DownloadFailureListener,
 * using error code 0 and the exception's message, which may be null.
 */
package com.huawei.hms.videoeditor.ai.sdk.imagetimelapse;

import com.huawei.hmf.tasks.OnFailureListener;

/**
 * Model check failure listening class
 */
class ModelCheckFailureListener implements OnFailureListener {
    final DownloadFailureListener state;

    ModelCheckFailureListener(DownloadFailureListener state) {
        this.state = state;
    }

    @Override
    public void onFailure(Exception exception) {
        AIImageTimeLapseAnalyzerFactory.AIImageTimeLapseCallback callback = state.callback;
        {

            if (callback != null) {
                callback.onError(0, exception.getMessage());
            }
        }
    }
}
