/*
 * Receives the events of a body segmentation run. Progress and results go to the optional client
 * callback. Completion also notifies the owner's asset and files timing analytics under the
 * owner's analytics tag. Both completion and failure release the owner's segmentation engine and
 * clear that field.
 */
package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.ai.HVEAIProcessCallback;
import com.huawei.hms.videoeditor.sdk.engine.ai.SegmentationEngine;
import com.huawei.hms.videoeditor.sdk.engine.ai.framework.AiProcessListener;
import com.huawei.hms.videoeditor.sdk.hianalytics.imp.AiEventReporter;
import com.huawei.hms.videoeditor.sdk.hianalytics.imp.HiAnalyticsReporter;
import com.huawei.hms.videoeditor.sdk.util.NumberUtil;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

class BodySegCallback implements AiProcessListener {
    final BodySegDelegate owner;
    final HVEAIProcessCallback callback;
    /**
     * Wall-clock milliseconds when the run was started; both the total cost time and the result
     * event are measured from it.
     */
    final long startTime;

    BodySegCallback(BodySegDelegate owner, HVEAIProcessCallback callback,
        long startTime) {
        this.owner = owner;
        this.callback = callback;
        this.startTime = startTime;
    }

    @Override
    public void onComplete(int count, long time) {
        if (this.owner.asset.getLane() != null) {
            this.owner.asset.onBodySegComplete();
        }

        if (this.callback != null) {
            this.callback.onSuccess();
        }

        long costTime = System.currentTimeMillis() - startTime;
        SmartLog.i("BodySegDelegate", "bodySeg algorithm cost time: " + time);
        SmartLog.i("BodySegDelegate", "bodySeg cost time: " + costTime);
        // A run that reports zero items is treated as one, so neither average below divides by
        // zero.
        if (count == 0) {
            count = 1;
        }
        float avgAlgorithmTime = NumberUtil.divide(time, count, 1);
        float avgCostTime = NumberUtil.divide(costTime, count, 1);
        // Converting through String.valueOf keeps the float's short decimal form, so 0.1f is
        // reported as 0.1 rather than 0.10000000149011612.
        HiAnalyticsReporter
            .reportPerformance(true, this.owner.analyticsTag, Double.parseDouble(String.valueOf(avgAlgorithmTime)), "",
                count, "", Double.parseDouble(String.valueOf(avgCostTime)));
        AiEventReporter.reportResult(true, this.owner.analyticsTag, startTime);
        // release model
        SegmentationEngine instance = this.owner.engine;
        // Nulling the owner's field after release leaves the owner with no reference to a released
        // engine.
        if (instance != null) {
            instance.release();
            this.owner.engine = null;
        }
    }

    @Override
    public void onFail(String errorCode, String errorMessage) {
        if (this.callback != null) {
            // Every failure reaches the client as code 20101 with the engine's message; the
            // engine's own errorCode is not passed on.
            this.callback.onError(20101, errorMessage);
        }
        // release model
        SegmentationEngine instance = this.owner.engine;
        if (instance != null) {
            instance.release();
            this.owner.engine = null;
        }
        AiEventReporter.reportResult(false, this.owner.analyticsTag, startTime);
    }

    @Override
    public void onProgress(int p) {
        if (this.callback != null) {
            this.callback.onProgress(p);
        }
    }
}
