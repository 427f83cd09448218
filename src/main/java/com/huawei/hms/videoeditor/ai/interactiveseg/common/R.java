package com.huawei.hms.videoeditor.ai.interactiveseg.common;

/**
 * interactiveseg resource information
 *
 */
public final class R {
    private R() {
    }
}
