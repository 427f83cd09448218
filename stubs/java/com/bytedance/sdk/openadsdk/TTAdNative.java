/* Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk): no ad service, only the members the project calls. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import adstub.StubAd;

/**
 * StubAd.fails() decides each load, and a success posts a single ad whatever count the slot names,
 * unlike Pangle, which may return several.
 */
public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "Banner ad");
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "Feed ad");
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener listener, String label) {
        if (StubAd.fails()) {
            StubAd.post(() -> listener.onError(-1, "no fill"));
        } else {
            StubAd.post(() -> listener.onNativeExpressAdLoad(
                    Collections.singletonList(new TTNativeExpressAd(context, slot, label))));
        }
    }

    /** The listener hears of the ad first, then that it is cached (the project shows it then). */
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (StubAd.fails()) {
            StubAd.post(() -> listener.onError(-1, "no fill"));
            return;
        }
        TTRewardVideoAd ad = new TTRewardVideoAd();
        StubAd.post(() -> listener.onRewardVideoAdLoad(ad), listener::onRewardVideoCached,
                () -> listener.onRewardVideoCached(ad));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (StubAd.fails()) {
            StubAd.post(() -> listener.onError(-1, "no fill"));
            return;
        }
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
        StubAd.post(() -> listener.onFullScreenVideoAdLoad(ad), listener::onFullScreenVideoCached,
                () -> listener.onFullScreenVideoCached(ad));
    }

    /**
     * The timeout is ignored here, so no splash load ever times out, unlike Pangle.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        if (StubAd.fails()) {
            StubAd.post(() -> listener.onSplashLoadFail(new CSJAdError(-1, "no fill")));
            return;
        }
        CSJSplashAd ad = new CSJSplashAd(context);
        StubAd.post(listener::onSplashLoadSuccess, () -> listener.onSplashRenderSuccess(ad));
    }

    public interface NativeExpressAdListener {
        void onError(int code, String msg);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);
    }
}
