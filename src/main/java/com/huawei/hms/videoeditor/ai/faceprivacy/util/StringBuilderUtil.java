/*
 * Wraps a string in a new StringBuilder so callers can keep appending to it.
 */
package com.huawei.hms.videoeditor.ai.faceprivacy.util;

/**
 * StringBuilder Util
 *
 */
public class StringBuilderUtil {
    public static StringBuilder createBuilder(String input) {
        StringBuilder builder = new StringBuilder();
        builder.append(input);
        return builder;
    }
}
