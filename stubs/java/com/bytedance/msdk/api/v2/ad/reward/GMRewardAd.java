/* Stand-in for the GroMore ad SDK (com.bytedance.msdk): no ad service, only the members the project calls. */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import adstub.StubAd;

/** Showing plays nothing: the ad opens, grants its reward and closes at once. */
public class GMRewardAd {
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback cb) {
        if (StubAd.fails()) {
            StubAd.post(() -> cb.onRewardVideoLoadFail(new AdError(-1, "no fill")));
        } else {
            StubAd.post(cb::onRewardVideoAdLoad, cb::onRewardVideoCached);
        }
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        if (StubAd.fails("show")) {
            StubAd.post(() -> listener.onRewardedAdShowFail(new AdError(-1, "show failed")));
            return;
        }
        StubAd.post(() -> listener.onRewardedAdShow(), () -> listener.onRewardVerify(new RewardItem()),
                () -> listener.onRewardedAdClosed());
    }
}
