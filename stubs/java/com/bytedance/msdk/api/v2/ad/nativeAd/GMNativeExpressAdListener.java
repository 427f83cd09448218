/* Stand-in for the GroMore ad SDK (com.bytedance.msdk): no ad service, only the members the project calls. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

public interface GMNativeExpressAdListener {
    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(float width, float height);

    void onAdShow();

    void onAdClick();
}
