/*
 * Reacts to a successful model download by building an AIHairDyeAnalyzer from the factory's
 * application and the setting captured at construction. It then hands that analyzer to the
 * caller's callback and reports success. When no callback was given, it only logs an error and
 * creates no analyzer.
 */
package com.huawei.hms.videoeditor.ai.sdk.hairdyeing;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;

class ModelDownloadListener implements OnSuccessListener<Void> {
    final AIHairDyeAnalyzerFactory factory;
    final AIHairDyeAnalyzerFactory.AIDownloadCallback callback;
    final AIHairDyeAnalyzerSetting setting;

    ModelDownloadListener(AIHairDyeAnalyzerFactory factory, AIHairDyeAnalyzerFactory.AIDownloadCallback callback, AIHairDyeAnalyzerSetting setting) {
        this.factory = factory;
        this.callback = callback;
        this.setting = setting;
    }

    @Override
    public void onSuccess(Void unused) {
        SmartLog.i("AIHairDyeAnalyzerFactory", "download model success");
        if (callback != null) {
            // The analyzer is handed over before onDownloadSuccess, so the callback already holds
            // it when told the download finished.
            AIHairDyeAnalyzer hairDyeAnalyzer = AIHairDyeAnalyzer.create(factory.application, setting);
            this.callback.createAnalyzer(hairDyeAnalyzer);
            this.callback.onDownloadSuccess();
        } else {
            SmartLog.e("AIHairDyeAnalyzerFactory", "callback is null");
        }
    }
}
