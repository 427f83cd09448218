/* Stand-in for the GroMore ad SDK (com.bytedance.msdk): no ad service, only the members the project calls. */
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

import adstub.StubAd;

public class GMBannerAd {
    private final Activity activity;
    private final String adUnitId;
    private GMBannerAdListener listener;
    private View bannerView;

    public GMBannerAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotBanner slot, GMBannerAdLoadCallback cb) {
        if (StubAd.fails()) {
            StubAd.post(() -> cb.onAdFailedToLoad(new AdError(-1, "no fill")));
            return;
        }
        bannerView = StubAd.view(activity, "Banner ad");
        StubAd.post(cb::onAdLoaded, () -> {
            if (listener != null && StubAd.fails("show")) listener.onAdShowFail(new AdError(-1, "show failed"));
            else if (listener != null) listener.onAdShow();
        });
    }

    public View getBannerView() {
        return bannerView;
    }

    /**
     * Fixed values, platform id 1 and pre-eCPM "0", whatever the load; the SDK reports the network
     * that served the ad.
     */
    public int getAdNetworkPlatformId() {
        return 1;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public String getPreEcpm() {
        return "0";
    }
}
