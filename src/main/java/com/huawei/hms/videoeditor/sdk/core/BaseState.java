package com.huawei.hms.videoeditor.sdk.core;

/**
 * A saved state: two leading values and a trailing one around a subclass's own values.
 */
public abstract class BaseState {
    protected int leadingValue;

    protected int secondValue;

    protected int trailingValue;
}
