// Stand-in for the video-editor engine's AI initialisation callback.
package com.huawei.hms.videoeditor.sdk.ai;

public interface HVEAIInitialCallback {
    void onSuccess();

    void onError(int errorCode, String errorMessage);
}
