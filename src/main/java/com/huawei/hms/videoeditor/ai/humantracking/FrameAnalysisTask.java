/*
 * Builds the options on each run from the analyzer's application bundle, the metadata entry and
 * the static mFolderPath read at that moment, so a later create that changes the path affects
 * tasks that have not yet run. It converts the frame with no point hint, calls detect and maps the
 * parcels to results, returning the list, which may be empty.
 */
package com.huawei.hms.videoeditor.ai.humantracking;

import android.os.Bundle;

import com.huawei.hms.videoeditor.ai.common.AIFrame;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.humantracking.common.HumanTrackingOptionsParcel;
import com.huawei.hms.videoeditor.ai.humantracking.remote.RemoteOnDeviceHumanTracking;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Background work for asyncAnalyseFrame. It runs detect with no point hint.
 */
class FrameAnalysisTask implements Callable {
    final AIHumanTrackingAnalyzer analyzer;
    final AIFrame frame;

    FrameAnalysisTask(AIHumanTrackingAnalyzer aiHumanTrackingAnalyzer, AIFrame frame) {
        this.analyzer = aiHumanTrackingAnalyzer;
        this.frame = frame;
    }

    @Override
    public Object call() throws Exception {
        Bundle bundle = analyzer.app.toBundle();
        bundle.putString(AIHumanTrackingAnalyzer.METADATA_NAME, AIHumanTrackingAnalyzer.METADATA_VALUE);
        HumanTrackingOptionsParcel options = new HumanTrackingOptionsParcel(bundle, AIHumanTrackingAnalyzer.mFolderPath);
        List<AIHumanTracking> results = AIHumanTrackingAnalyzer.convert(
                RemoteOnDeviceHumanTracking.getInstance().detect(
                        analyzer.app.getAppContext(),
                        analyzer.convert(frame, null), options));
        if (results.isEmpty()) {
            SmartLog.e("HumanTracking_SDK_AIHumanTrackingAnalyzer", "asyncAnalyseFrame|results is empty!");
        }
        return results;
    }
}
