// Stand-in for the video-editor engine's body segmentation AI engine.
package com.huawei.hms.videoeditor.sdk.engine.ai;

public class SegmentationEngine {
    private volatile boolean released;

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }
}
