// Stand-in for the video-editor engine's AI run callback.
package com.huawei.hms.videoeditor.sdk.ai;

public interface HVEAIProcessCallback {
    void onProgress(int progress);

    void onSuccess();

    void onError(int errorCode, String errorMessage);
}
