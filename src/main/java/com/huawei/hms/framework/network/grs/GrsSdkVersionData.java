/*
 * Analytics data record that stores a fixed SDK version string under the "sdk_version" key when it
 * is constructed.
 */
package com.huawei.hms.framework.network.grs;

import com.huawei.hms.framework.common.hianalytics.HianalyticsBaseData;

/**
 * Encapsulate the SDK version information
 */
public class GrsSdkVersionData extends HianalyticsBaseData {
    public GrsSdkVersionData() {
        put("sdk_version", "6.0.3.300");
    }
}
