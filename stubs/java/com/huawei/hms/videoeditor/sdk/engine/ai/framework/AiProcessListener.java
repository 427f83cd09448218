// Stand-in for the video-editor engine's AI run listener.
package com.huawei.hms.videoeditor.sdk.engine.ai.framework;

public interface AiProcessListener {
    void onComplete(int count, long time);

    void onFail(String errorCode, String errorMessage);

    void onProgress(int progress);
}
