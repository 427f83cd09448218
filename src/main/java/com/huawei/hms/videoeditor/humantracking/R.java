package com.huawei.hms.videoeditor.humantracking;

/**
 * resource id java class.
 */
public final class R {

    private R() {
    }
}
