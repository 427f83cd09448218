// Stand-in for the video-editor engine's asset utility: copies an asset folder to a directory.
package com.huawei.hms.videoeditor.sdk.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StringSplitUtil {
    public static void copyAssetFiles(Context context, String assetDir, String destDir) {
        try {
            String[] names = context.getAssets().list(assetDir);
            if (names == null) {
                return;
            }
            new File(destDir).mkdirs();
            for (String name : names) {
                try (InputStream in = context.getAssets().open(assetDir + "/" + name);
                    OutputStream out = new FileOutputStream(new File(destDir, name))) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0;) {
                        out.write(buf, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            SmartLog.e("StringSplitUtil", "copy assets failed: " + e.getMessage());
        }
    }
}
