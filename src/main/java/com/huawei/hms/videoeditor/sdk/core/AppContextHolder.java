package com.huawei.hms.videoeditor.sdk.core;

import android.content.Context;

/**
 * The network part's application context, or only the files path when there is no context.
 */
public final class AppContextHolder {
    private static Context context;

    private static String filesPath;

    private AppContextHolder() {
    }

    public static Context getContext() {
        return context;
    }

    public static String getFilesPath() {
        return context != null ? context.getFilesDir().getPath() : filesPath;
    }

    public static void initWithPath(String path) {
        filesPath = path;
    }

    public static void initWithContext(Context appContext) {
        context = appContext;
    }
}
