// Stand-in for the video-editor library's application holder: the host's application context.
package com.huawei.hms.videoeditor;

import android.app.ActivityThread;
import android.content.Context;

public class HVEEditorLibraryApplication {
    public static Context getAppContext() {
        return ActivityThread.currentApplication();
    }

    public static Context getContext() {
        return getAppContext();
    }
}
