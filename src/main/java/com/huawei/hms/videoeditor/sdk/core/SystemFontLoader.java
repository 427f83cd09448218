package com.huawei.hms.videoeditor.sdk.core;

import java.io.File;
import java.util.Arrays;

/**
 * The system's font files: the .ttf, .otf and .ttc files in /system/fonts (or the directory named
 * by the setting hve.fonts.dir), by name.
 */
public class SystemFontLoader {
    private String[] fontPaths = new String[0];

    public void load() {
        File[] files = new File(System.getProperty("hve.fonts.dir", "/system/fonts"))
            .listFiles((dir, name) -> name.matches("(?i).+\\.(ttf|otf|ttc)"));
        if (files != null) {
            Arrays.sort(files);
            fontPaths = Arrays.stream(files).map(File::getPath).toArray(String[]::new);
        }
    }

    public String[] getFontPaths() {
        return fontPaths;
    }
}
