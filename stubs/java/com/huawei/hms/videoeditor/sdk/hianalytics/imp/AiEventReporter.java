// Stand-in for the video-editor engine's AI event reporter: logs the result, sends nothing.
package com.huawei.hms.videoeditor.sdk.hianalytics.imp;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;

public class AiEventReporter {
    public static void reportResult(boolean success, String tag, long startTime) {
        SmartLog.i("AiEvent", tag + " success=" + success + " cost=" + (System.currentTimeMillis() - startTime));
    }
}
