package com.huawei.hms.videoeditor.ai.sdk.interactiveseg.remote;

public class StringBuilderHelper {
    /**
     * A new builder that already holds str, ready for chained appends.
     */
    public static StringBuilder createBuilder(String str) {
        return new StringBuilder().append(str);
    }
}
