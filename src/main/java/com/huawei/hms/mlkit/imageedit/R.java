package com.huawei.hms.mlkit.imageedit;

public final class R {
    private R() {}
}
