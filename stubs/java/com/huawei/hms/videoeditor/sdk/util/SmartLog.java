// Stand-in for the video-editor engine's log utility (com.huawei.hms.videoeditor.sdk.util.SmartLog): writes to android.util.Log.
package com.huawei.hms.videoeditor.sdk.util;

import android.util.Log;

public class SmartLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
