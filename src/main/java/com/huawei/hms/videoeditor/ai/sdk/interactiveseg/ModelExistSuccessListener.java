/*
 * Finishes the local-model fallback begun by DownloadFailureListener, using that listener's
 * factory and callback. A model found on the device gets an analyzer just as a finished download
 * would.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg;

import com.huawei.hmf.tasks.OnSuccessListener;

class ModelExistSuccessListener implements OnSuccessListener<Boolean> {
    final DownloadFailureListener owner;

    ModelExistSuccessListener(DownloadFailureListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Boolean modelExists) {
        // A missing model is reported as error code 0. With a null callback, neither outcome
        // reaches anyone.
        if (modelExists && this.owner.callback != null) {
            AIInteractiveSegAnalyzer analyzer =
                AIInteractiveSegAnalyzer.create(this.owner.factory.application);
            this.owner.callback.createInteractiveSegAnalyzer(analyzer);
            this.owner.callback.onDownloadSuccess();
        } else {
            if (this.owner.callback != null) {
                this.owner.callback.onError(0, "Model not exist");
            }
        }
    }
}
