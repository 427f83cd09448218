/*
 * Drives a frame-by-frame export of the range startTimeMs to endTimeMs. A dedicated HandlerThread
 * asks the editor to decode the next video frame, and the render and encode callbacks advance
 * counters and then call scheduleNextFrame. A decode only happens when every decoded frame has
 * been rendered and at most two rendered frames are still waiting to be encoded. Once the time
 * cursor reaches endTimeMs plus one frame duration and the encoded count matches the rendered
 * count, video is marked ended. Audio is decoded once on a pool thread, and checkExportEnd starts
 * the final export a single time after both audio and video have ended.
 */
package com.huawei.hms.videoeditor.sdk.core;

import android.os.Handler;
import android.os.HandlerThread;

import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.CommonUtils;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.thread.ThreadPoolManager;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.lang.ref.WeakReference;

public class ExportPipeline {
    /**
     * The constructor appends trackType to this tag so that logs from separate pipelines can be
     * told apart.
     */
    String tag = "ExportPipeline";
    long startTimeMs;
    private long endTimeMs;
    private int frameDurationUs;
    /**
     * Held weakly, and every entry point returns early once the editor has been collected.
     */
    private WeakReference<HuaweiVideoEditor> editorRef;
    private long currentVideoTimeMs;
    private VideoExporter.ErrorListener listener;
    /**
     * This starts at 1 while renderedFrames starts at 0. That makes rendDiff 1, so a decode is
     * only allowed after onFrameRendered has brought renderedFrames level with decodeTimes.
     */
    private volatile int decodeTimes;
    private int renderedFrames;
    int encodedFrames;
    private int trackType;
    /**
     * Guards teardown of workerThread inside release.
     */
    private Object lock = new Object();
    private HandlerThread workerThread;
    private Handler workerHandler;
    private int decodeTimeoutCount = 0;

    /**
     * Registers a PipelineFrameListener right away, so the editor's callbacks can reach this
     * pipeline from construction. No decode is posted until startWork runs.
     */
    public ExportPipeline(HuaweiVideoEditor editor,
                          long startTime,
                          long endTime,
                          int frameDuration,
                          int trackType,
                          VideoExporter.ErrorListener listener) {

        tag += trackType;
        this.editorRef = new WeakReference<>(editor);
        SmartLog.d(tag,"ExportPipeline startTime=" + startTime + ",endTime=" + endTime);
        this.startTimeMs = startTime;
        this.currentVideoTimeMs = startTime;
        this.decodeTimes = 1;
        this.endTimeMs = endTime;
        this.frameDurationUs = frameDuration;
        this.trackType = trackType;
        this.listener = listener;
        workerThread = new HandlerThread("exportPipeline");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        editor.setExportPipelineListener(new PipelineFrameListener(this));
    }

    /**
     * These are written on different threads: audioEnded in startWork or on the audio pool thread,
     * and videoEnded from the callbacks. volatile makes each write visible to checkExportEnd.
     */
    private volatile boolean videoEnded = false;
    private volatile boolean audioEnded = false;
    private boolean exportStarted = false;

    /**
     * For example, with endTimeMs 1000 and a frame duration of 40, decoding stops once the cursor
     * reaches 1040. Later encode callbacks land here again and call endVideoRecorder again, until
     * the encoded count catches up with the rendered count.
     */
    void scheduleNextFrame() {
        HuaweiVideoEditor editor = this.editorRef.get();
        if (editor == null) {
            return;
        }
        if (currentVideoTimeMs >= CommonUtils.add(endTimeMs, frameDurationUs)) {
            SmartLog.d(tag, "End Video Recorder ");
            editor.endVideoRecorder();
            // 视频编码帧数与渲染的帧数一致则停止
            if (renderedFrames == encodedFrames) {
                videoEnded = true;
                editor.finishVideoEncode();
                checkExportEnd();
            }
        } else {
            // Drops any decode check that is still pending, so a burst of render and encode
            // callbacks queues at most one check.
            workerHandler.removeCallbacksAndMessages(null);
            workerHandler.post(this::checkOrTriggerDecode);
        }
    }

    /**
     * synchronized together with exportStarted, so if audio and video finish at the same time,
     * startExport is still submitted only once.
     */
    private synchronized void checkExportEnd() {
        HuaweiVideoEditor editor = this.editorRef.get();
        if (editor == null) {
            return;
        }
        // 音频和视频编码完成后，另开线程触发导出
        SmartLog.d(tag, "exportEndCheck exportAudioEnd=" + audioEnded + ",exportVideoEnd=" + videoEnded);
        if (audioEnded && videoEnded && !exportStarted) {
            exportStarted = true;
            ThreadPoolManager.getInstance().submit(() -> startExport(editor));
        }
    }

    /**
     * quitSafely lets already-due messages run, and join then waits for the thread to stop.
     * Setting the field to null makes any later call a no-op.
     */
    private void release() {
        SmartLog.i(tag,"release");
        synchronized (lock) {
            if (workerThread != null) {
                workerThread.quitSafely();
                try {
                    workerThread.join();
                } catch (InterruptedException e) {
                    SmartLog.e(tag,"release  InterruptedException");
                }
                workerThread = null;
            }
        }
    }

    /**
     * A return value of 2 is reported as an error, but audioEnded is set regardless, so the export
     * can still proceed.
     */
    private void handleAudioDecode() {
        HuaweiVideoEditor editor = editorRef.get();
        if (editor == null) {
            return;
        }
        int decodeRet = editor.decodeAudio();
        if (decodeRet == 2) {
            if (listener != null) {
                listener.onError(2, "Audio Decode error");
            }
        }
        audioEnded = true;
        checkExportEnd();
    }

    /**
     * A result of -1 counts as a timeout and is then treated as 0, so the cursor still advances.
     * Three consecutive -1 results report a timeout, and each further -1 reports it again. A
     * result of 2 reports an error without advancing the cursor. This method never reposts itself;
     * the next check only comes from scheduleNextFrame.
     */
    private void checkOrTriggerDecode() {
        HuaweiVideoEditor editor = editorRef.get();
        if (editor == null) {
            return;
        }
        // 小于等于2帧开始解码
        int rendDiff = decodeTimes - renderedFrames;
        int encodeDiff = renderedFrames - encodedFrames;
        if (rendDiff == 0 && encodeDiff <= 2) {
            int decodeResult = editor.decodeVideoFrame(currentVideoTimeMs, endTimeMs);
            if (decodeResult == -1) {
                SmartLog.w(tag, "checkOrTrig videoCurrentTimeMs=" + currentVideoTimeMs
                        + ",decodeTimes=" + decodeTimes
                        + ",renderFrames=" + renderedFrames
                        + ",encodedFrames=" + encodedFrames
                        + ",rendDiff=" + rendDiff
                        + ",encodeDiff=" + encodeDiff);
                decodeResult = 0;
                decodeTimeoutCount++;
            } else {
                decodeTimeoutCount = 0;
            }
            if (decodeTimeoutCount >= 3 && listener != null) {
                listener.onError(2, "Video Decode timeout error");
            }
            if (decodeResult == 2) {
                if (listener != null) {
                    listener.onError(2, "Video Decode error");
                }
            } else if (decodeResult == 0) {
                decodeTimes++;
                currentVideoTimeMs = CommonUtils.add(currentVideoTimeMs, frameDurationUs);
            }
        }
    }

    /**
     * Runs release on a pool thread, so even a call made from the worker thread never joins its
     * own thread.
     */
    public void releaseAsync() {
        ThreadPoolManager.getInstance().submit(this::release);
    }

    /**
     * Track type 0 also decodes audio. Any other type marks audio as ended immediately, so only
     * video gates the export.
     */
    public void startWork() {
        SmartLog.i(tag,"exportPipeline(" + startTimeMs + " - " + endTimeMs + ") start work");
        workerHandler.post(this::checkOrTriggerDecode);
        if (trackType == 0) {
            ThreadPoolManager.getInstance().execute("exportAudio", this::handleAudioDecode);
        } else {
            // 不导出音频时直接标记音频已结束
            audioEnded = true;
        }
    }
    /**
     * Completes the export and releases the pipeline on demand, without the both-ended check or
     * the exportStarted flag that guard startExport.
     */
    public void finishExport() {
        HuaweiVideoEditor editor = editorRef.get();
        if (editor == null) {
            return;
        }
        editor.completeExport(startTimeMs, endTimeMs, frameDurationUs);
        releaseAsync();
    }

    /**
     * Called once per rendered frame; the division by 1000 only affects the log output.
     */
    public void onFrameRendered(long frameTimeMs) {
        SmartLog.i(tag,"rend frame " + (frameTimeMs / 1000) + " success");
        renderedFrames++;
        scheduleNextFrame();
    }

    /**
     * relativeTimeMs is offset by startTimeMs only for logging; the count and the scheduling do
     * not use it.
     */
    static void onFrameEncoded(ExportPipeline pipeline, long relativeTimeMs, long extra) {
        SmartLog.i(pipeline.tag, "[export]encode frame " + (relativeTimeMs + pipeline.startTimeMs) + " success");
        pipeline.encodedFrames++;
        pipeline.scheduleNextFrame();
    }

    private void startExport(HuaweiVideoEditor editor) {
        editor.completeExport(startTimeMs, endTimeMs, frameDurationUs);
        releaseAsync();
    }
}
