// Stand-in for the video-editor engine's string utility.
package com.huawei.hms.videoeditor.sdk.util;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
