// Stand-in for the video-editor engine's per-frame draw information.
package com.huawei.hms.videoeditor.sdk;

public class DrawFrameInfo {
    private final int fboId;
    private final int width;
    private final int height;
    private final int targetFbo;

    public DrawFrameInfo(int fboId, int width, int height, int targetFbo) {
        this.fboId = fboId;
        this.width = width;
        this.height = height;
        this.targetFbo = targetFbo;
    }

    public int getFboId() {
        return fboId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTargetFbo() {
        return targetFbo;
    }
}
