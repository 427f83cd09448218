// Stand-in for the video-editor engine's timeline: only its play position.
package com.huawei.hms.videoeditor.sdk;

public class HVETimeLine {
    volatile long currentTime;

    public long getCurrentTime() {
        return currentTime;
    }
}
