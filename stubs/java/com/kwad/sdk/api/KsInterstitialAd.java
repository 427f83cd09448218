/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): no ad service, only the members the project calls. */
package com.kwad.sdk.api;

import android.app.Activity;

import adstub.StubAd;

/** Showing opens and closes the ad at once. */
public class KsInterstitialAd {
    private AdInteractionListener listener;

    KsInterstitialAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        StubAd.post(() -> listener.onAdShow(), () -> listener.onPageDismiss(), () -> listener.onAdClosed());
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onAdClosed();

        void onSkippedAd();
    }
}
