// Stand-in for the video-editor kit's common utilities.
package com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor;

import java.io.File;

public class CommonUtils {
    public static long add(long a, int b) {
        return a + b;
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean deleteFile(File file) {
        return file != null && file.delete();
    }
}
