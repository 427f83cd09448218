/* Stand-in for the GroMore ad SDK (com.bytedance.msdk): no ad service, only the members the project calls. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.v2.GMDislikeCallback;

import adstub.StubAd;

/** An express (template) ad: render() makes the placeholder and reports its size as match/wrap (-1, -2). */
public class GMNativeAd {
    private final Activity activity;
    private GMNativeExpressAdListener listener;
    private View expressView;

    GMNativeAd(Activity activity) {
        this.activity = activity;
    }

    public boolean hasDislike() {
        return true;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback cb) {
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void render() {
        expressView = StubAd.view(activity, "Feed ad");
        StubAd.post(() -> listener.onRenderSuccess(-1, -2), () -> listener.onAdShow());
    }

    public View getExpressView() {
        return expressView;
    }
}
