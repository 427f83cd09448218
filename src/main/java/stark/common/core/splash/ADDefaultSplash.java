/*
 * Fallback splash loader that shows nothing: onLoadAdSplash immediately reports onFinish(false),
 * isGotoHome returns false and onPause does nothing.
 */
package stark.common.core.splash;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * description：丢给正常SplashActivity
 */
public class ADDefaultSplash implements IADSplash {


    @Override
    public void onLoadAdSplash(Activity ctx, FrameLayout flSplashContainer, String adId, IADSplashCallback cb) {
        cb.onFinish(false);
    }

    @Override
    public boolean isGotoHome() {
        return false;
    }

    @Override
    public void onPause() {

    }
}
