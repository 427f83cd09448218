package com.huawei.hms.videoeditor.sdk.core;

/**
 * A source of saved state values.
 */
public interface StateStream {
}
