/* Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk): no ad service, only the members the project calls. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adstub.StubAd;

/** render() makes the placeholder at the slot's express size (dp; 0 = match width / wrap height). */
public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private final String label;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot, String label) {
        this.context = context;
        this.slot = slot;
        this.label = label;
    }

    /**
     * Ignored here, whereas Pangle uses it to set the carousel's slide interval.
     */
    public void setSlideIntervalTime(int ms) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored, so the callback never hears a dislike.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback cb) {
    }

    public void render() {
        View view = StubAd.view(context, label);
        float density = context.getResources().getDisplayMetrics().density;
        view.setLayoutParams(new ViewGroup.LayoutParams(
                slot.expressWidth > 0 ? Math.round(slot.expressWidth * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                slot.expressHeight > 0 ? Math.round(slot.expressHeight * density) : ViewGroup.LayoutParams.WRAP_CONTENT));
        // Render never fails here and reports the ad shown at once, attached or not.
        StubAd.post(() -> listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight),
                () -> listener.onAdShow(view, 0));
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
