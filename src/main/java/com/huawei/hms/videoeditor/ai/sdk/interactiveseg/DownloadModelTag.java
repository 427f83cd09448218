package com.huawei.hms.videoeditor.ai.sdk.interactiveseg;

/**
 * Parameter type of the AIDownloadModel constructor used by its factory.
 */
class DownloadModelTag {
    /**
     * Carries no data; it serves only as a constructor argument type.
     */
    DownloadModelTag() {
    }
}
