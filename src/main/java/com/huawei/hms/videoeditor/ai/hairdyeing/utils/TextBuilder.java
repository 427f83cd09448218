/*
 * Starts a StringBuilder that already holds the given value, ready for further appends.
 */
package com.huawei.hms.videoeditor.ai.hairdyeing.utils;

public class TextBuilder {
    public static StringBuilder create(String value) {
        return new StringBuilder().append(value);
    }
}
