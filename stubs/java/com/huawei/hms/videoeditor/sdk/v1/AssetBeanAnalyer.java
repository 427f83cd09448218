// Stand-in for the video-editor engine's material reader: a material folder's asset is its first font file
// (by name); any other path is its own asset.
package com.huawei.hms.videoeditor.sdk.v1;

import java.io.File;
import java.util.Arrays;

public class AssetBeanAnalyer {
    private final String assetPath;

    private AssetBeanAnalyer(String assetPath) {
        this.assetPath = assetPath;
    }

    public static AssetBeanAnalyer create(String path) {
        File[] files = new File(path).listFiles((dir, name) -> name.matches("(?i).+\\.(ttf|otf|ttc)"));
        if (files == null) {
            return new AssetBeanAnalyer(path);
        }
        Arrays.sort(files);
        return new AssetBeanAnalyer(files.length == 0 ? "" : files[0].getPath());
    }

    public String getAssetPath() {
        return assetPath;
    }
}
