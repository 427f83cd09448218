/*
 * Shared by the stand-ins for the ad SDKs (com.bytedance.msdk, com.bytedance.sdk.openadsdk, com.kwad.sdk).
 * No ad service is rebuilt: an ad is a labelled placeholder view, and every callback is posted to the main
 * looper, never run inside the load/show call. The system property "ad.stub.fail=true" makes loads fail,
 * "ad.stub.fail=show" makes loaded ads fail to show, "ad.stub.fail=nofill" makes loads find no ad.
 */
package adstub;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class StubAd {
    /** How long a splash placeholder stays before it closes itself. */
    public static final long SPLASH_MS = 3000;

    private StubAd() {
    }

    public static boolean fails() {
        return Boolean.getBoolean("ad.stub.fail");
    }

    /** Whether "ad.stub.fail" names this way to fail ("show" or "nofill"). */
    public static boolean fails(String how) {
        return how.equals(System.getProperty("ad.stub.fail"));
    }

    /** Runs the steps in order on the main looper, each in its own message. */
    public static void post(Runnable... steps) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (Runnable step : steps) {
            handler.post(step);
        }
    }

    public static void postDelayed(Runnable step, long ms) {
        new Handler(Looper.getMainLooper()).postDelayed(step, ms);
    }

    /** A parentless placeholder ad, tagged "stub-ad". */
    public static View view(Context ctx, String label) {
        TextView view = new TextView(ctx);
        view.setTag("stub-ad");
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(0xFFFFD54F);
        view.setMinHeight((int) (48 * ctx.getResources().getDisplayMetrics().density));
        return view;
    }
}
