/*
 * Builds options from the analyzer's application bundle, the metadata entry and mFolderPath as
 * read at run time. It converts the frame with the stored point list as the hint, calls preDetect
 * and maps the parcels to results, then copies those results into a new list in the same order.
 */
package com.huawei.hms.videoeditor.ai.humantracking;

import android.os.Bundle;

import com.huawei.hms.videoeditor.ai.common.AIFrame;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.humantracking.common.HumanTrackingOptionsParcel;
import com.huawei.hms.videoeditor.ai.humantracking.remote.RemoteOnDeviceHumanTracking;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Background work for asyncAnalysePreFrame. It runs preDetect with the frame and point list. As a
 * raw Callable it returns Object, and that Object is a list of AIHumanTracking.
 */
class PreFrameAnalysisTask implements Callable {

    final AIHumanTrackingAnalyzer analyzer;
    final AIFrame frame;
    /**
     * Raw list of points; its reference is kept and put into the parcel unchanged, and null means
     * no hint.
     */
    final List list;

    PreFrameAnalysisTask(AIHumanTrackingAnalyzer aiHumanTrackingAnalyzer, AIFrame frame, List list) {
        this.analyzer = aiHumanTrackingAnalyzer;
        this.frame = frame;
        this.list = list;
    }

    @Override
    public Object call() throws Exception {
        List copy = new ArrayList();
        Bundle bundle = analyzer.app.toBundle();
        bundle.putString(AIHumanTrackingAnalyzer.METADATA_NAME, AIHumanTrackingAnalyzer.METADATA_VALUE);
        HumanTrackingOptionsParcel options = new HumanTrackingOptionsParcel(bundle, AIHumanTrackingAnalyzer.mFolderPath);
        List<AIHumanTracking> results = AIHumanTrackingAnalyzer.convert(
                RemoteOnDeviceHumanTracking.getInstance().preDetect(
                        analyzer.app.getAppContext(), analyzer.convert(frame, list), options));
        if (results.isEmpty()) {
            SmartLog.e("HumanTracking_SDK_AIHumanTrackingAnalyzer", "analyseFrame|results is empty!");
        }
        for (int i = 0; i < results.size(); i++) {
            // Each i equals the copy's current size, so add(i, ...) appends and the order matches
            // results.
            copy.add(i, results.get(i));
        }
        return copy;
    }
}
