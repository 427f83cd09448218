/* Stand-in for the GroMore ad SDK (com.bytedance.msdk): no ad service, only the members the project calls. */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import adstub.StubAd;

/** The placeholder stays StubAd.SPLASH_MS in its container, then the ad dismisses itself. */
public class GMSplashAd {
    private final Activity activity;
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash slot, PangleNetworkRequestInfo fallback, GMSplashAdLoadCallback cb) {
        if (StubAd.fails()) {
            StubAd.post(() -> cb.onSplashAdLoadFail(new AdError(-1, "no fill")));
        } else {
            StubAd.post(cb::onSplashAdLoadSuccess);
        }
    }

    public void showAd(ViewGroup container) {
        container.addView(StubAd.view(activity, "Splash ad"),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StubAd.post(() -> listener.onAdShow());
        StubAd.postDelayed(() -> listener.onAdDismiss(), StubAd.SPLASH_MS);
    }

    /** The ad network that filled the slot: 1, Pangle (6 would be Baidu). */
    public int getAdNetworkPlatformId() {
        return 1;
    }
}
