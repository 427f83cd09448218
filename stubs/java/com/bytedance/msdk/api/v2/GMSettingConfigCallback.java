/* Stand-in for the GroMore ad SDK (com.bytedance.msdk): no ad service, only the members the project calls. */
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
