/*
 * Second stage of the fallback after a failed download: it receives the result of the local
 * existence check. True builds the analyzer exactly as DownloadSuccessListener does; false reports
 * "Model not exist" through onError.
 */
package com.huawei.hms.videoeditor.ai.humantracking;

import com.huawei.hmf.tasks.OnSuccessListener;

class LocalModelExistListener implements OnSuccessListener {
    final DownloadFailureListener downloadFailureListener;

    LocalModelExistListener(DownloadFailureListener downloadFailureListener) {
        this.downloadFailureListener = downloadFailureListener;
    }

    @Override
    public void onSuccess(Object object) {
        // The result must be a Boolean. The analyzer is delivered before onDownloadSuccess, and
        // only built when a callback exists.
        if ((Boolean) object) {
            if (downloadFailureListener.callback != null) {
                // create can still throw IllegalArgumentException if the model lookup fails, and
                // it returns null when no model file is found.
                AIHumanTrackingAnalyzer analyzer = AIHumanTrackingAnalyzer.create(downloadFailureListener.factory.application, downloadFailureListener.setting);
                downloadFailureListener.callback.createHumanTrackingAnalyzer(analyzer);
                downloadFailureListener.callback.onDownloadSuccess();
            }
        } else {
            if (downloadFailureListener.callback != null) {
                downloadFailureListener.callback.onError(0, "Model not exist");
            }

        }
    }
}
