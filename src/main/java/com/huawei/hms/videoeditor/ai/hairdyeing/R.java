package com.huawei.hms.videoeditor.ai.hairdyeing;

public final class R {
    private R() {
    }
}
