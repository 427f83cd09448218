package com.huawei.hms.videoeditor.ai.sdk.interactiveseg.util;

public class StringBuilderHelper {
    /**
     * A new builder that already holds str, ready for chained appends.
     */
    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }
}
