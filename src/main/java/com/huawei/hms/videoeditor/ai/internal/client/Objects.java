package com.huawei.hms.videoeditor.ai.internal.client;

import java.util.Arrays;

/**
 * Null-safe equality and hashing for the sdk's value classes.
 */
public final class Objects {
    private Objects() {
    }

    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static int hashCode(Object... objects) {
        return Arrays.hashCode(objects);
    }
}
