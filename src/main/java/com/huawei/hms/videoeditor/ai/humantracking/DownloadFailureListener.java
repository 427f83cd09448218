/*
 * Handles a failed download by logging it and asking the factory's static model manager whether
 * mLocalModel already exists on the device. LocalModelExistListener gets the answer and
 * LocalModelFailureListener gets a failure of that check. Both reach the factory, setting and
 * callback through the fields here. The download exception itself is not passed on.
 */
package com.huawei.hms.videoeditor.ai.humantracking;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;

class DownloadFailureListener implements OnFailureListener {
    final AIHumanTrackingAnalyzerFactory.AIHumanTrackingCallback callback;
    final AIHumanTrackingAnalyzerFactory factory;
    final AIHumanTrackingAnalyzerSetting setting;

    DownloadFailureListener(AIHumanTrackingAnalyzerFactory factory, AIHumanTrackingAnalyzerSetting setting, AIHumanTrackingAnalyzerFactory.AIHumanTrackingCallback callback) {
        this.factory = factory;
        this.setting = setting;
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {
        SmartLog.e("AIHumanTrackingAnalyzerFactory", "download model fail, try to use local model");
        AIHumanTrackingAnalyzerFactory.mLocalModelManager.isModelExist(AIHumanTrackingAnalyzerFactory.mLocalModel)
                .addOnSuccessListener(new LocalModelExistListener(this))
                .addOnFailureListener(new LocalModelFailureListener(this));
    }
}
