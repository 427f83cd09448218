package com.huawei.hms.videoeditor.ai.videoselection;

public final class R {

    private R() {
    }
}
