/* Stand-in for the GroMore ad SDK (com.bytedance.msdk): no ad service, only the members the project calls. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.Collections;

import adstub.StubAd;

public class GMUnifiedNativeAd {
    private final Activity activity;

    public GMUnifiedNativeAd(Activity activity, String adUnitId) {
        this.activity = activity;
    }

    public void loadAd(GMAdSlotNative slot, GMNativeAdLoadCallback cb) {
        if (StubAd.fails()) {
            StubAd.post(() -> cb.onAdLoadedFail(new AdError(-1, "no fill")));
        } else {
            StubAd.post(() -> cb.onAdLoaded(Collections.singletonList(new GMNativeAd(activity))));
        }
    }
}
