/*
 * Helper that starts a StringBuilder holding the given text, for chained appends.
 */
package com.huawei.hms.mlsdk.imageedit.remote;

public class StringAppender {

    public static StringBuilder append(String str) {
        return new StringBuilder().append(str);
    }
}
