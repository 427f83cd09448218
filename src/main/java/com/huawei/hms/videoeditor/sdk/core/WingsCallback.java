/*
 * Receives the events of a wings run started by WingsDelegate.processWings. Progress and results
 * go to the optional client callback, and completion also notifies the asset. Both outcomes file
 * analytics under a fixed tag, release the delegate's WingsEngine and clear its aiEngine field.
 */
package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.ai.HVEAIProcessCallback;
import com.huawei.hms.videoeditor.sdk.engine.ai.WingsEngine;
import com.huawei.hms.videoeditor.sdk.engine.ai.framework.AiProcessListener;
import com.huawei.hms.videoeditor.sdk.hianalytics.imp.AiEventReporter;
import com.huawei.hms.videoeditor.sdk.hianalytics.imp.HiAnalyticsReporter;
import com.huawei.hms.videoeditor.sdk.util.NumberUtil;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

class WingsCallback implements AiProcessListener {
    final WingsDelegate owner;
    final HVEAIProcessCallback callback;
    /**
     * Wall-clock milliseconds recorded when processWings was called, before the speed adjustment
     * and engine start.
     */
    final long startTime;

    WingsCallback(WingsDelegate owner, HVEAIProcessCallback callback,
        long startTime) {
        this.owner = owner;
        this.callback = callback;
        this.startTime = startTime;
    }

    @Override
    public void onComplete(int count, long time) {
        if (this.owner.asset.getLane() != null) {
            this.owner.asset.onWingsComplete();
        }

        if (this.callback != null) {
            this.callback.onSuccess();
        }

        long costTime = System.currentTimeMillis() - startTime;
        SmartLog.i("ARWingsDelegate", "wings algorithm cost time: " + time);
        SmartLog.i("ARWingsDelegate", "wings cost time: " + costTime);
        // A count of zero is treated as one, so neither average divides by zero.
        if (count == 0) {
            count = 1;
        }
        float avgAlgorithmTime = NumberUtil.divide(time, count, 1);
        float avgCostTime = NumberUtil.divide(costTime, count, 1);
        // Converting through String.valueOf keeps the float's short decimal form, so 0.1f reaches
        // the report as 0.1.
        HiAnalyticsReporter.reportPerformance(true, "AiWings_AiWings",
            Double.parseDouble(String.valueOf(avgAlgorithmTime)), "", count, "",
            Double.parseDouble(String.valueOf(avgCostTime)));
        AiEventReporter.reportResult(true, "AiWings_AiWings", startTime);
        WingsEngine aiInstance = owner.aiEngine;
        if (aiInstance != null) {
            aiInstance.release();
            owner.aiEngine = null;
        }
    }

    @Override
    public void onFail(String errorCode, String errorMessage) {
        if (this.callback != null) {
            // errorCode must be a decimal integer string; otherwise parseInt throws, and the
            // report and release below are skipped.
            this.callback.onError(Integer.parseInt(errorCode), errorMessage);
        }

        // Failures are reported with zero average algorithm time and zero count, the engine's
        // error code, and the total elapsed time.
        HiAnalyticsReporter.reportPerformance(true, "AiWings_AiWings", 0, errorCode,
            0,
            "", System.currentTimeMillis() - startTime);
        AiEventReporter.reportResult(false, "AiWings_AiWings", startTime);
        WingsEngine aiInstance = owner.aiEngine;
        if (aiInstance != null) {
            aiInstance.release();
            owner.aiEngine = null;
        }
    }

    @Override
    public void onProgress(int p) {
        if (this.callback != null) {
            this.callback.onProgress(p);
        }
    }
}
