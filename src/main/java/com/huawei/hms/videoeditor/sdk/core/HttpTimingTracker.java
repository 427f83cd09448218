package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;

/**
 * Logs the time from its creation to each named point of a request's processing.
 */
final class HttpTimingTracker {
    private final long startNanos = System.nanoTime();

    static HttpTimingTracker create(RequestConfig cfg) {
        return new HttpTimingTracker();
    }

    void mark(String point) {
        SmartLog.d("HttpTiming", point + " " + (System.nanoTime() - startNanos) / 1000 + "us");
    }
}
