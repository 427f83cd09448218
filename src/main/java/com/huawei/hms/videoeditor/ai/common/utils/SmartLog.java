/*
 * Passes each tag and message straight to the matching android.util.Log level (d, i, w or e)
 * without filtering or formatting.
 */
package com.huawei.hms.videoeditor.ai.common.utils;

import android.util.Log;

/**
 * Log wrapper used across the ai packages.
 */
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
