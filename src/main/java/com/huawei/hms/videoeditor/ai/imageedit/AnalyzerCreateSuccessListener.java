/*
 * Reacts to a completed Void task by telling the callback that the download succeeded. It then
 * builds an analyzer from the factory's application and the stored setting, and hands that
 * analyzer to the same callback.
 */
package com.huawei.hms.videoeditor.ai.imageedit;

import com.huawei.hmf.tasks.OnSuccessListener;

class AnalyzerCreateSuccessListener implements OnSuccessListener<Void> {
    final AIImageEditAnalyzerFactory analyzerFactory;

    final AIImageEditAnalyzerFactory.AIImageEditCallback callback;

    final AIImageEditAnalyzerSetting analyzerSetting;

    AnalyzerCreateSuccessListener(
        AIImageEditAnalyzerFactory analyzerFactory,
        AIImageEditAnalyzerFactory.AIImageEditCallback callback,
        AIImageEditAnalyzerSetting analyzerSetting) {
        this.analyzerFactory = analyzerFactory;
        this.callback = callback;
        this.analyzerSetting = analyzerSetting;
    }

    @Override
    public void onSuccess(Void result) {
        // When the callback is null nothing happens, and no analyzer is created either.
        if (callback != null) {
            // The download notice always comes before the analyzer is built and delivered.
            callback.onDownloadSuccess();
            AIImageEditAnalyzer analyzer = AIImageEditAnalyzer.create(analyzerFactory.application, analyzerSetting);
            callback.createImageEditAnalyzer(analyzer);
        }
    }
}
