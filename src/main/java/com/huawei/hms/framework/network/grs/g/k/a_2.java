package com.huawei.hms.framework.network.grs.g.k;

import com.huawei.hms.framework.common.hianalytics.HianalyticsBaseData;

/**
 * Encapsulate the SDK version information
 */
public class a_2 extends HianalyticsBaseData {
    /**
     * Constructing this sets the sdk_version field that the analytics base data carries.
     */
    public a_2() {
        put("sdk_version", "6.0.3.300");
    }
}
