/* Stand-in for the GroMore ad SDK (com.bytedance.msdk): no ad service, only the members the project calls. */
package com.bytedance.msdk.adapter.pangle;

/** The fallback (Pangle) splash slot. */
public class PangleNetworkRequestInfo {
    public final String appId;
    public final String rit;

    public PangleNetworkRequestInfo(String appId, String rit) {
        this.appId = appId;
        this.rit = rit;
    }
}
