/*
 * Starts a StringBuilder holding the given text, for building log messages.
 */
package com.huawei.hms.videoeditor.ai.sdk.videoselection.remote;

public class StringBuilderUtils {
    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }
}
