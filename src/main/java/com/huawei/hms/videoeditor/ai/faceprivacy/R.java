package com.huawei.hms.videoeditor.ai.faceprivacy;

public final class R {
    private R() {

    }
}
