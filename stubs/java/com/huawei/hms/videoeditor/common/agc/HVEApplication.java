// Stand-in for the video-editor kit's app settings: the tag that prefixes the app's material paths.
package com.huawei.hms.videoeditor.common.agc;

public class HVEApplication {
    private static final HVEApplication INSTANCE = new HVEApplication();

    private String tag = "";

    public static HVEApplication getInstance() {
        return INSTANCE;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
