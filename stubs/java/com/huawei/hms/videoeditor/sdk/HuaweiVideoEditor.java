// Stand-in for the video-editor engine (com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor). The engine is not
// rebuilt: its timeline is a length in ms, and decoding, rendering and encoding a frame are bookkeeping, with no
// pixels. A decoded frame is rendered on the decoding thread's looper once the current task ends, as a decoder's
// frame arrives later; a seek renders the frame at the new time at once. While an export pipeline is set, each
// rendered frame is also encoded for it, the first one being the export's start.
package com.huawei.hms.videoeditor.sdk;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.videoeditor.sdk.core.PipelineFrameListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HuaweiVideoEditor {
    private final long durationMs;

    private final HVETimeLine timeLine = new HVETimeLine();

    private volatile PipelineFrameListener exportListener;

    private long exportStartMs = -1;

    /** Times of the frames rendered, in order. */
    public final List<Long> renderedFrames = Collections.synchronizedList(new ArrayList<>());

    public volatile boolean recorderEnded;

    public volatile boolean encodeFinished;

    public HuaweiVideoEditor(long durationMs) {
        this.durationMs = durationMs;
    }

    public HVETimeLine getTimeLine() {
        return timeLine;
    }

    public void setExportPipelineListener(PipelineFrameListener listener) {
        exportListener = listener;
        exportStartMs = -1;
    }

    public void seekTimeLine(long timeMs) {
        timeLine.currentTime = timeMs;
        renderFrame(timeMs);
    }

    /** Returns 0 when the frame at timeMs is decoded (it is then rendered), 2 when the timeline has none. */
    public int decodeVideoFrame(long timeMs, long endTimeMs) {
        if (timeMs < 0 || timeMs > durationMs) {
            return 2;
        }
        Looper looper = Looper.myLooper();
        if (looper == null) {
            renderFrame(timeMs);
        } else {
            new Handler(looper).post(() -> renderFrame(timeMs));
        }
        return 0;
    }

    public int decodeAudio() {
        return durationMs > 0 ? 0 : 2;
    }

    private synchronized void renderFrame(long timeMs) {
        renderedFrames.add(timeMs);
        PipelineFrameListener listener = exportListener;
        if (listener != null) {
            if (exportStartMs < 0) {
                exportStartMs = timeMs;
            }
            listener.onFrameRendered(timeMs);
            listener.onFrameEncoded(timeMs - exportStartMs, renderedFrames.size());
        }
    }

    public void endVideoRecorder() {
        recorderEnded = true;
    }

    public void finishVideoEncode() {
        encodeFinished = true;
    }

    public void completeExport(long startTimeMs, long endTimeMs, int frameDuration) {
        exportListener = null;
    }
}
