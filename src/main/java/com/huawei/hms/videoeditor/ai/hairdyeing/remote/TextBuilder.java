package com.huawei.hms.videoeditor.ai.hairdyeing.remote;

public class TextBuilder {
    /**
     * Returns a new builder that already holds the value, ready for chained appends.
     */
    public static StringBuilder createBuilder(String value) {
        return new StringBuilder().append(value);
    }
}
