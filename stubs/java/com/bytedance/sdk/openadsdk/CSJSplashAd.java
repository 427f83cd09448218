/* Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk): no ad service, only the members the project calls. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adstub.StubAd;

/** The placeholder stays StubAd.SPLASH_MS in its container, then the ad closes itself. */
public class CSJSplashAd {
    private final View splashView;
    private SplashAdListener listener;

    CSJSplashAd(Context context) {
        splashView = StubAd.view(context, "Splash ad");
    }

    public View getSplashView() {
        return splashView;
    }

    public void showSplashView(ViewGroup container) {
        container.addView(splashView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StubAd.post(() -> listener.onSplashAdShow(this));
        StubAd.postDelayed(() -> listener.onSplashAdClose(this, 0), StubAd.SPLASH_MS);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
