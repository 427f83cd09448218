// Stand-in for the video-editor engine's close utility.
package com.huawei.hms.videoeditor.sdk.util;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtils {
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            SmartLog.w("CloseUtils", "close failed: " + e.getMessage());
        }
    }
}
