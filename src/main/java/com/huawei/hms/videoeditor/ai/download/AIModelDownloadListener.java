package com.huawei.hms.videoeditor.ai.download;

/**
 * Download progress in bytes.
 */
public interface AIModelDownloadListener {
    void onProcess(long alreadyDownLength, long totalLength);
}
