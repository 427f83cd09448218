// Stand-in for the video-editor engine's AI engine initialisation listener.
package com.huawei.hms.videoeditor.sdk.engine.ai.framework;

public interface AiInitListener {
    void onSuccess();

    void onError(int errorCode, String errorMessage);
}
