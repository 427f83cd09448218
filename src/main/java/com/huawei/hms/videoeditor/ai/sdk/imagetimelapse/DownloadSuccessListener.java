/*
 * Runs when the model download succeeds. It logs the success, builds an analyzer from the
 * factory's application and the stored setting, gives it to the callback, then signals that the
 * download succeeded.
 */
package com.huawei.hms.videoeditor.ai.sdk.imagetimelapse;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;

/**
 * Download success listening class of time-lapse analyzer
 */
class DownloadSuccessListener implements OnSuccessListener<Void> {

    final AIImageTimeLapseAnalyzerFactory factory;

    final AIImageTimeLapseAnalyzerFactory.AIImageTimeLapseCallback callback;
    final AIImageTimeLapseAnalyzerSetting setting;

    DownloadSuccessListener(AIImageTimeLapseAnalyzerFactory aiImageTimeLapseAnalyzerFactory,
                            AIImageTimeLapseAnalyzerFactory.AIImageTimeLapseCallback callback,
                            AIImageTimeLapseAnalyzerSetting setting) {
        this.factory = aiImageTimeLapseAnalyzerFactory;
        this.callback = callback;
        this.setting = setting;
    }

    @Override
    public void onSuccess(Void aVoid) {
        SmartLog.i("AIImageTimeLapseAnalyzerFactory", "download model success");

        // The analyzer is only built when a callback exists to receive it. It is handed over
        // before onDownloadSuccess, so the callback already holds it when the success signal
        // arrives.
        if (callback != null) {
            AIImageTimeLapseAnalyzer analyzer = AIImageTimeLapseAnalyzer.create(factory.application, setting);
            callback.createImageTimeLapseAnalyzer(analyzer);
            callback.onDownloadSuccess();
        } else {
            SmartLog.e("AIImageTimeLapseAnalyzerFactory", "callback is null");
        }
    }
}
