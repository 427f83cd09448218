package com.huawei.hms.videoeditor.sdk.core;

/**
 * Video export.
 */
public class VideoExporter {
    /** Receives export errors. */
    public interface ErrorListener {
        void onError(int errorCode, String errorMessage);
    }
}
