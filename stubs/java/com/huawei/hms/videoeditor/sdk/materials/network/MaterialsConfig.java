// Stand-in for the video-editor engine's materials settings: where AI models are kept.
package com.huawei.hms.videoeditor.sdk.materials.network;

import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;

import java.io.File;

public class MaterialsConfig {
    public static String modelPath =
        HVEEditorLibraryApplication.getAppContext().getFilesDir() + File.separator + "models" + File.separator;
}
