/*
 * Declares an empty class with no fields or methods.
 */
package com.huawei.hms.videoeditor.licenese.helper;

public class PlaceholderHolder {
}
