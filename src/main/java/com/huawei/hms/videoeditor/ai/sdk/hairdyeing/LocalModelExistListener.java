/*
 * Finishes the local-model fallback. An existing model yields an analyzer from
 * AIHairDyeAnalyzer.create, handed to the callback before onDownloadSuccess; a missing one gives
 * onError with code 0.
 */
package com.huawei.hms.videoeditor.ai.sdk.hairdyeing;

import com.huawei.hmf.tasks.OnSuccessListener;

class LocalModelExistListener implements OnSuccessListener {
    final DownloadFailureListener fallback;

    LocalModelExistListener(DownloadFailureListener fallback) {
        this.fallback = fallback;
    }

    @Override
    public void onSuccess(Object object) {
        // Unboxes the task result, which must be a Boolean.
        boolean modelExist = (boolean) object;
        if (modelExist) {
            // create can throw IllegalArgumentException, which leaves the callback uncalled.
            AIHairDyeAnalyzer hairDyeAnalyzer =
                    AIHairDyeAnalyzer.create(fallback.factory.application, fallback.setting);
            fallback.callback.createAnalyzer(hairDyeAnalyzer);
            fallback.callback.onDownloadSuccess();
        } else {
            AIHairDyeAnalyzerFactory.AIDownloadCallback callback = fallback.callback;
            if (callback != null) {
                callback.onError(0, "Model not exist");
            }
        }
    }
}
