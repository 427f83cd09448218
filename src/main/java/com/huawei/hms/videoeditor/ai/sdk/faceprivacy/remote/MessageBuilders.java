/*
 * Starts a StringBuilder holding the given text, for appending log message parts.
 */
package com.huawei.hms.videoeditor.ai.sdk.faceprivacy.remote;

public class MessageBuilders {
    public static StringBuilder newStringBuilder(String value) {
        return new StringBuilder().append(value);

    }
}
