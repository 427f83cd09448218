package com.huawei.hms.videoeditor.sdk.core;

/**
 * The editor's hook into an ExportPipeline: it reports each frame rendered and each frame encoded.
 */
public class PipelineFrameListener {
    private final ExportPipeline pipeline;

    public PipelineFrameListener(ExportPipeline pipeline) {
        this.pipeline = pipeline;
    }

    public void onFrameRendered(long frameTimeMs) {
        pipeline.onFrameRendered(frameTimeMs);
    }

    public void onFrameEncoded(long relativeTimeMs, long extra) {
        ExportPipeline.onFrameEncoded(pipeline, relativeTimeMs, extra);
    }
}
