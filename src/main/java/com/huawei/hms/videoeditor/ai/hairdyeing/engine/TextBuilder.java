package com.huawei.hms.videoeditor.ai.hairdyeing.engine;

public class TextBuilder {
    /**
     * Returns a new builder that already holds the value, ready for chained appends.
     */
    public static StringBuilder of(String value) {
        return new StringBuilder().append(value);
    }
}
