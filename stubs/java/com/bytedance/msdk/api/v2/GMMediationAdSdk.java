/* Stand-in for the GroMore ad SDK (com.bytedance.msdk): no ad service, only the members the project calls. */
package com.bytedance.msdk.api.v2;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import adstub.StubAd;

/** The config counts as loaded once initialize() ran; waiting callbacks then get configLoad(). */
public final class GMMediationAdSdk {
    private static boolean sConfigLoaded;
    private static final List<GMSettingConfigCallback> sCallbacks = new ArrayList<>();

    private GMMediationAdSdk() {
    }

    public static void requestPermissionIfNecessary(Context context) {
    }

    public static void initialize(Context context, GMAdConfig config) {
        sConfigLoaded = true;
        for (GMSettingConfigCallback cb : new ArrayList<>(sCallbacks)) {
            deliver(cb);
        }
    }

    public static void initUnityForBanner(Activity activity) {
    }

    public static boolean configLoadSuccess() {
        return sConfigLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback cb) {
        sCallbacks.add(cb);
        if (sConfigLoaded) {
            deliver(cb);
        }
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback cb) {
        sCallbacks.remove(cb);
    }

    private static void deliver(GMSettingConfigCallback cb) {
        StubAd.post(() -> {
            if (sCallbacks.contains(cb)) {
                cb.configLoad();
            }
        });
    }
}
