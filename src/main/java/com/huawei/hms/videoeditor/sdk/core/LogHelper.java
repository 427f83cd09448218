/*
 * Small helpers that build log lines and write them at debug or warning level.
 */
package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;

/**
 * Log lines built from text and numbers.
 */
final class LogHelper {
    private LogHelper() {
    }

    static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    static void appendAndLog(StringBuilder builder, int value, String tag) {
        // Appends to the caller's builder, so reusing that builder keeps the earlier value in
        // later lines.
        SmartLog.d(tag, builder.append(value).toString());
    }

    static void concatAndLog(String text1, int value1, String text2, int value2, String tag) {
        SmartLog.w(tag, text1 + value1 + text2 + value2);
    }
}
