package com.huawei.hms.videoeditor.ai.imageedit;

import com.huawei.hmf.tasks.OnFailureListener;

/**
 * The check for a model on the device failed: the callback hears why.
 */
class LocalModelExistFailureListener implements OnFailureListener {
    final LocalModelFallbackListener owner;

    LocalModelExistFailureListener(LocalModelFallbackListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Exception e) {
        if (owner.callback != null) {
            owner.callback.onError(0, e.getMessage());
        }
    }
}
