/*
 * Receives the result of the local model check. If the model exists, it builds and delivers an
 * analyzer just as a successful download does. Otherwise it reports error code 0 with "Model not
 * exist".
 */
package com.huawei.hms.videoeditor.ai.sdk.imagetimelapse;

import com.huawei.hmf.tasks.OnSuccessListener;

/**
 * Model exists listening class
 */
class ModelExistListener implements OnSuccessListener {
    final DownloadFailureListener state;

    ModelExistListener(DownloadFailureListener state) {
        this.state = state;
    }

    @Override
    public void onSuccess(Object result) {
        // The raw listener type delivers an Object, so it is cast to Boolean. A null result would
        // throw when the if statement below unboxes it.
        Boolean status = (Boolean) result;

        if (status) {
            if (state.callback != null) {
                AIImageTimeLapseAnalyzer analyzer = AIImageTimeLapseAnalyzer.create(state.factory.application, state.setting);
                state.callback.createImageTimeLapseAnalyzer(analyzer);
                state.callback.onDownloadSuccess();
            }
        } else {
            AIImageTimeLapseAnalyzerFactory.AIImageTimeLapseCallback callback = state.callback;
            if (callback != null) {
                callback.onError(0, "Model not exist");
            }
        }
    }
}
