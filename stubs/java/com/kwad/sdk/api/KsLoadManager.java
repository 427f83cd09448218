/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): no ad service, only the members the project calls. */
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import adstub.StubAd;

public class KsLoadManager {
    KsLoadManager() {
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        if (StubAd.fails()) {
            StubAd.post(() -> listener.onError(-1, "no fill"));
        } else {
            StubAd.post(() -> listener.onFeedAdLoad(Collections.singletonList(new KsFeedAd())));
        }
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        if (StubAd.fails()) {
            StubAd.post(() -> listener.onError(-1, "no fill"));
        } else {
            StubAd.post(() -> listener.onRequestResult(1),
                    () -> listener.onInterstitialAdLoad(StubAd.fails("nofill") ? Collections.emptyList()
                            : Collections.singletonList(new KsInterstitialAd())));
        }
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        if (StubAd.fails()) {
            StubAd.post(() -> listener.onError(-1, "no fill"));
            return;
        }
        List<KsFullScreenVideoAd> ads = StubAd.fails("nofill") ? Collections.emptyList()
                : Collections.singletonList(new KsFullScreenVideoAd());
        StubAd.post(() -> listener.onFullScreenVideoResult(ads), () -> listener.onFullScreenVideoAdLoad(ads));
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        if (StubAd.fails()) {
            StubAd.post(() -> listener.onError(-1, "no fill"));
            return;
        }
        List<KsRewardVideoAd> ads = StubAd.fails("nofill") ? Collections.emptyList()
                : Collections.singletonList(new KsRewardVideoAd());
        StubAd.post(() -> listener.onRewardVideoResult(ads), () -> listener.onRewardVideoAdLoad(ads));
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        if (StubAd.fails()) {
            StubAd.post(() -> listener.onError(-1, "no fill"));
        } else {
            StubAd.post(() -> listener.onRequestResult(1), () -> listener.onSplashScreenAdLoad(new KsSplashScreenAd()));
        }
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }
}
