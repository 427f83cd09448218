/*
 * Starts a StringBuilder holding the given text; a null argument becomes the text "null".
 */
package com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.remote;

public class StringBuilderUtil {
    public static StringBuilder createBuilder(String s) {
        return new StringBuilder().append(s);
    }
}
