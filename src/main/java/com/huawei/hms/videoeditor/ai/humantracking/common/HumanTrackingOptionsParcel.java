package com.huawei.hms.videoeditor.ai.humantracking.common;

import android.os.Bundle;

/**
 * Options of a human tracking call: the app's bundle and the model folder.
 */
public class HumanTrackingOptionsParcel {
    public Bundle bundle;
    public String folderPath;

    public HumanTrackingOptionsParcel(Bundle bundle, String folderPath) {
        this.bundle = bundle;
        this.folderPath = folderPath;
    }
}
