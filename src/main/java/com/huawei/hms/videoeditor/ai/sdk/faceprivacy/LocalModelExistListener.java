package com.huawei.hms.videoeditor.ai.sdk.faceprivacy;

import com.huawei.hmf.tasks.OnSuccessListener;

class LocalModelExistListener implements OnSuccessListener {
    final DownloadFailureListener failureHolder;

    LocalModelExistListener(DownloadFailureListener failureListener) {
        this.failureHolder = failureListener;
    }

    @Override
    public void onSuccess(Object modelExists) {
        // The task result is unboxed as a boolean, so a null result throws here.
        if ((boolean) modelExists) {
            // create may throw IllegalArgumentException if the model file cannot be resolved. The
            // analyzer is delivered before onDownloadSuccess, and only built when a callback exists.
            if (failureHolder.callback != null) {
                AIFacePrivacyAnalyzer localAnalyzer = AIFacePrivacyAnalyzer.create(failureHolder.analyzerFactory.application, failureHolder.setting);
                failureHolder.callback.createFacePrivacyAnalyzer(localAnalyzer);
                failureHolder.callback.onDownloadSuccess();
            }
        } else {
            if (failureHolder.callback != null) {
                failureHolder.callback.onError(0, "Model not exist");
            }
        }
    }
}
