/*
 * Reacts to a completed download by building the analyzer through AIFacePrivacyAnalyzer.create and
 * handing it to the callback, then reporting success.
 */
package com.huawei.hms.videoeditor.ai.sdk.faceprivacy;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;

class DownloadSuccessListener implements OnSuccessListener {
    final AIFacePrivacyAnalyzerFactory analyzerFactory;

    final AIFacePrivacyAnalyzerFactory.AIFacePrivacyCallback callback;

    final AIFacePrivacyAnalyzerSetting setting;

    DownloadSuccessListener(AIFacePrivacyAnalyzerFactory analyzerFactory,
        AIFacePrivacyAnalyzerFactory.AIFacePrivacyCallback callback,
        AIFacePrivacyAnalyzerSetting setting) {
        this.analyzerFactory = analyzerFactory;
        this.callback = callback;
        this.setting = setting;
    }

    @Override
    public void onSuccess(Object o) {
        SmartLog.i("AIFacePrivacyAnalyzerFactory", "download model success");

        if (callback != null) {
            // The analyzer is built only when a callback exists; if create throws
            // IllegalArgumentException, neither callback method runs. The download result object
            // is ignored.
            AIFacePrivacyAnalyzer localAnalyzer = AIFacePrivacyAnalyzer.create(analyzerFactory.application, setting);
            callback.createFacePrivacyAnalyzer(localAnalyzer);
            callback.onDownloadSuccess();
        } else {
            SmartLog.e("AIFacePrivacyAnalyzerFactory", "callback is null");
        }
    }
}
