/*
 * Resolves font file locations for text rendering and keeps the default and emoji font paths that
 * WordEngine uses. locateFontFile tries a directory, then a plain file, then a copy under the
 * app's files directory, and finally falls back to the default font. setDefaultFontFile resolves
 * its path the same way as the directory case and passes both fonts to WordEngine.
 */
package com.huawei.hms.videoeditor.sdk.engine.word;

import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.common.agc.HVEApplication;
import com.huawei.hms.videoeditor.sdk.core.SystemFontLoader;
import com.huawei.hms.videoeditor.sdk.util.StringUtil;
import com.huawei.hms.videoeditor.sdk.v1.AssetBeanAnalyer;

import java.io.File;

public class FontFileManager {
    static SystemFontLoader fontProvider;

    private static String defaultFontFile = "";
    private static String emojiFontFile = "/system/fonts/NotoColorEmoji.ttf";

    public static String getDefaultFontFile() {
        return defaultFontFile;
    }

    public static String getEmojiFontFile() {
        return emojiFontFile;
    }

    /**
     * Synchronized so concurrent first calls build and load exactly one SystemFontLoader; later
     * calls reuse it.
     */
    public static synchronized String[] getFontPaths() {
        if (fontProvider == null) {
            fontProvider = new SystemFontLoader();
            fontProvider.load();
        }
        return fontProvider.getFontPaths();
    }

    public static String locateFontFile(String filePath) {
        if (StringUtil.isEmpty(filePath)) {
            return defaultFontFile;
        }

        File file = new File(filePath);
        if (file.isDirectory()) {
            return AssetBeanAnalyer.create(filePath).getAssetPath();
        } else if (file.isFile()) {
            return filePath;
        } else {
            // filePath is appended right after the tag with no separator, so it needs a leading
            // one: "/fonts/a.ttf" becomes <filesDir>/<tag>/fonts/a.ttf.
            String localFile =
                HVEEditorLibraryApplication.getAppContext().getFilesDir() + File.separator + HVEApplication.getInstance().getTag() + filePath;
            File assetFile = new File(localFile);
            if (assetFile.isFile()) {
                return localFile;
            }

            return defaultFontFile;
        }
    }

    public static void setDefaultFontFile(String defaultFont) {
        defaultFontFile = AssetBeanAnalyer.create(defaultFont).getAssetPath();
        WordEngine.setFontFiles(defaultFontFile, emojiFontFile);
    }
}
