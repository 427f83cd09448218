package com.huawei.hms.videoeditor.ai.imageedit;

import com.huawei.hmf.tasks.OnSuccessListener;

/**
 * After a failed download: a model on the device gives the analyzer as a download would, else the
 * callback hears that there is no model.
 */
class LocalModelExistSuccessListener implements OnSuccessListener<Boolean> {
    final LocalModelFallbackListener owner;

    LocalModelExistSuccessListener(LocalModelFallbackListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Boolean exists) {
        if (owner.callback == null) {
            return;
        }
        if (Boolean.TRUE.equals(exists)) {
            new AnalyzerCreateSuccessListener(owner.analyzerFactory, owner.callback, owner.analyzerSetting).onSuccess(null);
        } else {
            owner.callback.onError(0, "Model not exist");
        }
    }
}
