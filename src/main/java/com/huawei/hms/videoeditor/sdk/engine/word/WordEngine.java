package com.huawei.hms.videoeditor.sdk.engine.word;

/**
 * The text engine's fonts: the default font file and the emoji font file it draws with.
 */
public final class WordEngine {
    static String defaultFontFile = "";

    static String emojiFontFile = "";

    private WordEngine() {
    }

    public static void setFontFiles(String defaultFont, String emojiFont) {
        defaultFontFile = defaultFont;
        emojiFontFile = emojiFont;
    }
}
