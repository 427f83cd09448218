package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;

/**
 * Log lines built from text and numbers. Each method has a second name: builder, appendAndPrint and
 * log are newBuilder, appendAndLog and concatAndLog.
 */
final class LogHelper {
    private LogHelper() {
    }

    static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    static StringBuilder builder(String text) {
        return newBuilder(text);
    }

    static void appendAndLog(StringBuilder builder, int value, String tag) {
        SmartLog.d(tag, builder.append(value).toString());
    }

    static void appendAndPrint(StringBuilder builder, int value, String tag) {
        appendAndLog(builder, value, tag);
    }

    static void concatAndLog(String text1, int value1, String text2, int value2, String tag) {
        SmartLog.w(tag, text1 + value1 + text2 + value2);
    }

    static void log(String text1, int value1, String text2, int value2, String tag) {
        concatAndLog(text1, value1, text2, value2, tag);
    }
}
