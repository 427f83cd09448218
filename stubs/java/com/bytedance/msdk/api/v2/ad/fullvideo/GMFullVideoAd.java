/* Stand-in for the GroMore ad SDK (com.bytedance.msdk): no ad service, only the members the project calls. */
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

import adstub.StubAd;

/** Showing plays nothing: the ad opens and closes at once. */
public class GMFullVideoAd {
    private GMFullVideoAdListener listener;

    public GMFullVideoAd(Activity activity, String adUnitId) {
    }

    public void loadAd(GMAdSlotFullVideo slot, GMFullVideoAdLoadCallback cb) {
        if (StubAd.fails()) {
            StubAd.post(() -> cb.onFullVideoLoadFail(new AdError(-1, "no fill")));
        } else {
            StubAd.post(cb::onFullVideoAdLoad, cb::onFullVideoCached);
        }
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void showFullAd(Activity activity) {
        if (StubAd.fails("show")) {
            StubAd.post(() -> listener.onFullVideoAdShowFail(new AdError(-1, "show failed")));
            return;
        }
        StubAd.post(() -> listener.onFullVideoAdShow(), () -> listener.onVideoComplete(),
                () -> listener.onFullVideoAdClosed());
    }
}
