// Stand-in for the video-editor engine's version utility: the host app's version name.
package com.huawei.hms.videoeditor.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;

public class AppVersionUtil {
    public static String getVersionName() {
        Context context = HVEEditorLibraryApplication.getAppContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
