/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): no ad service, only the members the project calls. */
package com.kwad.sdk.api;

import android.app.Activity;

import adstub.StubAd;

/** Showing plays nothing: the ad opens and closes at once. */
public class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd() {
    }

    public boolean isAdEnable() {
        return true;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        StubAd.post(() -> listener.onVideoPlayStart(), () -> listener.onVideoPlayEnd(), () -> listener.onPageDismiss());
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
