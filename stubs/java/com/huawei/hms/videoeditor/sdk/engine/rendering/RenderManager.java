// Stand-in for the video-editor engine's render manager: only its surface size.
package com.huawei.hms.videoeditor.sdk.engine.rendering;

public class RenderManager {
    private final int width;
    private final int height;

    public RenderManager(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
