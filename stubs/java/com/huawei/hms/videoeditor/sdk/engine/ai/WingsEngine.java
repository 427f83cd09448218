// Stand-in for the video-editor engine's wings AI engine. No model is run: initialising succeeds, and a run
// over an existing image completes as one item; a missing image or a stopped engine fails.
package com.huawei.hms.videoeditor.sdk.engine.ai;

import com.huawei.hms.videoeditor.sdk.engine.ai.framework.AiInitListener;
import com.huawei.hms.videoeditor.sdk.engine.ai.framework.AiProcessListener;

import java.io.File;

public class WingsEngine {
    private volatile boolean running;
    private volatile boolean released;

    public void initialize(AiInitListener listener) {
        listener.onSuccess();
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }

    public void process(String imagePath, long startTime, long endTime, AiProcessListener listener) {
        long begin = System.currentTimeMillis();
        if (!running || released) {
            listener.onFail("20102", "engine not running");
        } else if (imagePath == null || !new File(imagePath).isFile() || endTime < startTime) {
            listener.onFail("20101", "no wings image: " + imagePath);
        } else {
            listener.onProgress(100);
            listener.onComplete(1, System.currentTimeMillis() - begin);
        }
    }
}
