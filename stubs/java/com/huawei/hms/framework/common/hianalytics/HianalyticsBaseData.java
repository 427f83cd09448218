// Stand-in for the platform framework's analytics record: ordered key/value pairs, sent nowhere.
package com.huawei.hms.framework.common.hianalytics;

import java.util.LinkedHashMap;

public class HianalyticsBaseData {
    private final LinkedHashMap<String, String> data = new LinkedHashMap<>();

    public HianalyticsBaseData put(String key, String value) {
        data.put(key, value);
        return this;
    }

    public LinkedHashMap<String, String> get() {
        return data;
    }
}
