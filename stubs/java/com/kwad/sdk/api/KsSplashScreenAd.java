/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): no ad service, only the members the project calls. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adstub.StubAd;

/** The placeholder view shows for StubAd.SPLASH_MS, then the ad ends itself. */
public class KsSplashScreenAd {
    KsSplashScreenAd() {
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        StubAd.post(listener::onAdShowStart);
        StubAd.postDelayed(listener::onAdShowEnd, StubAd.SPLASH_MS);
        return StubAd.view(context, "Splash ad");
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowStart();

        void onAdShowEnd();

        void onAdShowError(int code, String msg);

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
