// Stand-in for the video-editor engine's analytics reporter: logs the performance record, sends nothing.
package com.huawei.hms.videoeditor.sdk.hianalytics.imp;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;

public class HiAnalyticsReporter {
    public static void reportPerformance(boolean success, String tag, double algorithmTime, String errorCode,
        int count, String extra, double totalTime) {
        SmartLog.i("HiAnalytics", tag + " success=" + success + " algorithm=" + algorithmTime + " error=" + errorCode
            + " count=" + count + " total=" + totalTime);
    }
}
