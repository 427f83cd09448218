/* Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk): no ad service, only the members the project calls. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import adstub.StubAd;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config, InitCallback cb) {
        if (cb == null) {
            return;
        }
        if (StubAd.fails()) {
            StubAd.post(() -> cb.fail(-1, "init failed"));
        } else {
            StubAd.post(cb::success);
        }
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
