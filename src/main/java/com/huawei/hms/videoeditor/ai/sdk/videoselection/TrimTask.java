/*
 * A Callable that Tasks.callInBackground runs for asynchronous trimming. It calls the engine's
 * analyzeVideoAndTrim directly, so it skips the analyzer method's logging and bundle write. It
 * boxes the long result for the task, and the analyzer argument is not kept.
 */
package com.huawei.hms.videoeditor.ai.sdk.videoselection;

import com.huawei.hms.videoeditor.ai.sdk.videoselection.remote.RemoteOnDeviceVideoSelection;

import java.util.concurrent.Callable;

class TrimTask implements Callable {
    final String videoPath;
    final long trimPosition;

    TrimTask(AIVideoSelectionAnalyzer analyzer, String videoPath, long trimPosition) {
        this.videoPath = videoPath;
        this.trimPosition = trimPosition;
    }

    @Override
    public Object call() throws Exception {
        return Long.valueOf(RemoteOnDeviceVideoSelection.getInstance().analyzeVideoAndTrim(this.videoPath, this.trimPosition));
    }
}
