// Stand-in for the video-editor engine's log utility (com.huawei.hms.videoeditor.sdk.util.SmartLog): the same
// thing as the AI SDK's ai.common.utils.SmartLog, to which it forwards.
package com.huawei.hms.videoeditor.sdk.util;

public class SmartLog {
    public static void d(String tag, String msg) {
        com.huawei.hms.videoeditor.ai.common.utils.SmartLog.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        com.huawei.hms.videoeditor.ai.common.utils.SmartLog.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        com.huawei.hms.videoeditor.ai.common.utils.SmartLog.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        com.huawei.hms.videoeditor.ai.common.utils.SmartLog.e(tag, msg);
    }
}
