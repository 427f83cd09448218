/*
 * After a successful download, builds the analyzer through the synchronized
 * AIHumanTrackingAnalyzer.create with the factory's application and the requested setting, and
 * hands it to the callback before onDownloadSuccess.
 */
package com.huawei.hms.videoeditor.ai.humantracking;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;

class DownloadSuccessListener implements OnSuccessListener {
    final AIHumanTrackingAnalyzerFactory.AIHumanTrackingCallback callback;
    final AIHumanTrackingAnalyzerFactory factory;
    final AIHumanTrackingAnalyzerSetting setting;

    DownloadSuccessListener(AIHumanTrackingAnalyzerFactory factory, AIHumanTrackingAnalyzerFactory.AIHumanTrackingCallback callback, AIHumanTrackingAnalyzerSetting setting) {
        this.factory = factory;
        this.callback = callback;
        this.setting = setting;
    }

    @Override
    public void onSuccess(Object object) {
        SmartLog.i("AIHumanTrackingAnalyzerFactory", "download model success");
        if (callback != null) {
            // The result can be null when create finds no model file, and an
            // IllegalArgumentException from create propagates out of onSuccess.
            AIHumanTrackingAnalyzer analyzer = AIHumanTrackingAnalyzer.create(factory.application, setting);
            callback.createHumanTrackingAnalyzer(analyzer);
            callback.onDownloadSuccess();
        } else {
            SmartLog.e("AIHumanTrackingAnalyzerFactory", "callback is null");
        }
    }
}
