/*
 * Passes a wings engine's initialisation result to an optional callback and logs how long a
 * successful start took.
 */
package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.ai.HVEAIInitialCallback;
import com.huawei.hms.videoeditor.sdk.engine.ai.framework.AiInitListener;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

/**
 * Listener for a wings engine's initialisation: it passes the result on, and on failure the owner
 * releases its engine.
 */
class InitAiCallback implements AiInitListener {
    final WingsDelegate owner;
    final HVEAIInitialCallback callback;
    final long startTime;

    InitAiCallback(WingsDelegate owner, HVEAIInitialCallback callback, long startTime) {
        this.owner = owner;
        this.callback = callback;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess() {
        // Logs the milliseconds since startTime, which must come from System.currentTimeMillis for
        // the figure to mean anything.
        SmartLog.i("ARWingsDelegate", "wings init cost time: " + (System.currentTimeMillis() - startTime));
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Released before the callback runs, so the callback already finds the engine gone.
        owner.releaseAi();
        if (callback != null) {
            callback.onError(errorCode, errorMessage);
        }
    }
}
