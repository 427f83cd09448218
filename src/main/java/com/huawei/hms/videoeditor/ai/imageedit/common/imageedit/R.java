package com.huawei.hms.videoeditor.ai.imageedit.common.imageedit;

/**
 * R file
 *
 */
public final class R {
    private R() {
    }
}
