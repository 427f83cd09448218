/*
 * Starts a StringBuilder that already holds the given string.
 */
package com.huawei.hms.videoeditor.ai.humantracking.remote;

public class StringBuilderUtils {
    public static StringBuilder newBuilder(String s) {
        return new StringBuilder().append(s);
    }
}
