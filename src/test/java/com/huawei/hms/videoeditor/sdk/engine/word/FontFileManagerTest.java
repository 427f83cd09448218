/*
 * Checks how font paths are resolved against a material folder and against a copy in the app's
 * files directory. The folder holds one .txt file and one .ttf file. The copy sits under
 * filesDir/content/fonts after the app tag is set to "content". After the default font is set from
 * the folder, the test checks the default and emoji paths and four lookups: the folder, an empty
 * path, an app-relative path and a missing file.
 */
package com.huawei.hms.videoeditor.sdk.engine.word;

import static org.junit.Assert.assertEquals;

import com.huawei.hms.videoeditor.common.agc.HVEApplication;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontFileManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fontPathsResolveToFolderAssetFileOrAppCopy() throws Exception {
        File material = tmp.newFolder("Serif");
        // A non-font file sits in the folder so the test shows that only the .ttf is picked.
        new File(material, "readme.txt").createNewFile();
        File font = new File(material, "Serif-Bold.ttf");
        font.createNewFile();
        // The tag becomes the first folder under filesDir, so "/fonts/Mono.ttf" is expected to
        // resolve to filesDir/content/fonts/Mono.ttf.
        HVEApplication.getInstance().setTag("content");
        File appCopy = new File(RuntimeEnvironment.getApplication().getFilesDir(), "content/fonts/Mono.ttf");
        appCopy.getParentFile().mkdirs();
        appCopy.createNewFile();

        FontFileManager.setDefaultFontFile(material.getPath());
        // Setting a folder stores the .ttf found inside it as the default, skipping readme.txt.
        assertEquals(font.getPath(), WordEngine.defaultFontFile);
        assertEquals("/system/fonts/NotoColorEmoji.ttf", WordEngine.emojiFontFile);

        assertEquals(font.getPath(), FontFileManager.locateFontFile(material.getPath()));
        // An empty path gets the default font that was set above.
        assertEquals(font.getPath(), FontFileManager.locateFontFile(""));
        assertEquals(appCopy.getPath(), FontFileManager.locateFontFile("/fonts/Mono.ttf"));
        // A path found neither as given nor under the app copy also falls back to the default
        // font.
        assertEquals(font.getPath(), FontFileManager.locateFontFile("/fonts/Missing.ttf"));
    }
}
