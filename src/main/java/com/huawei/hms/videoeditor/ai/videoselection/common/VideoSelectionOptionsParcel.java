package com.huawei.hms.videoeditor.ai.videoselection.common;

import android.os.Bundle;

/**
 * Options of video selection: the app's bundle and the model folder.
 */
public class VideoSelectionOptionsParcel {
    public Bundle bundle;
    public String folderPath;

    public VideoSelectionOptionsParcel(Bundle bundle, String folderPath) {
        this.bundle = bundle;
        this.folderPath = folderPath;
    }
}
