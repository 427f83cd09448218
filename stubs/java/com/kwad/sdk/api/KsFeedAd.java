/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): no ad service, only the members the project calls. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adstub.StubAd;

public class KsFeedAd {
    private AdInteractionListener listener;

    KsFeedAd() {
    }

    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        StubAd.post(() -> listener.onAdShow());
        return StubAd.view(context, "Feed ad");
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
