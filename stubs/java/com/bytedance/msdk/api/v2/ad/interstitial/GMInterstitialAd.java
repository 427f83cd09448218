/* Stand-in for the GroMore ad SDK (com.bytedance.msdk): no ad service, only the members the project calls. */
package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

import java.util.Collections;
import java.util.List;

import adstub.StubAd;

/** Showing opens and closes the ad at once. */
public class GMInterstitialAd {
    private final String adUnitId;
    private GMInterstitialAdListener listener;

    public GMInterstitialAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotInterstitial slot, GMInterstitialAdLoadCallback cb) {
        if (StubAd.fails()) {
            StubAd.post(() -> cb.onInterstitialLoadFail(new AdError(-1, "no fill")));
        } else {
            StubAd.post(cb::onInterstitialLoad);
        }
    }

    /**
     * Always empty here, and getPreEcpm always gives "0"; the SDK lists the load attempts and the
     * served ad's price.
     */
    public List<Object> getAdLoadInfoList() {
        return Collections.emptyList();
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public String getPreEcpm() {
        return "0";
    }

    public void setAdInterstitialListener(GMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (StubAd.fails("show")) {
            StubAd.post(() -> listener.onInterstitialShowFail(new AdError(-1, "show failed")));
            return;
        }
        StubAd.post(() -> listener.onInterstitialShow(), () -> listener.onInterstitialClosed());
    }
}
