package com.huawei.hms.videoeditor.sdk.core;

/**
 * Settings of one HTTP request.
 */
public class RequestConfig {
}
