/*
 * Lazy-holder singleton that forwards splash-ad calls to a replaceable IADSplash, starting with
 * ADDefaultSplash. onLoadAdSplash first checks AppConfigManager. When ff_appIsReviewing is true or
 * isLaunchADEnable is false, it calls onFinish(false) itself and never reaches the delegate.
 * setStatProxy swaps the delegate for all later calls.
 */
package stark.common.core.splash;

import android.app.Activity;
import android.widget.FrameLayout;

import stark.common.core.appconfig.AppConfigManager;

/**
 * description：开屏代理类。
 */

public class ADSplashProxy implements IADSplash {

    public static ADSplashProxy getInstance() {
        return ADSplashProxyHolder.sManager;
    }

    private ADSplashProxy() {
    }

    private static class ADSplashProxyHolder {
        private static ADSplashProxy sManager = new ADSplashProxy();
    }

    private IADSplash mProxy = new ADDefaultSplash();

    public void setStatProxy(IADSplash proxy) {
        this.mProxy = proxy;
    }


    @Override
    public void onLoadAdSplash(Activity act, FrameLayout container, String adId, IADSplashCallback defCb) {
        AppConfigManager acm = AppConfigManager.getInstance();
        if (acm.ff_appIsReviewing(act) || !acm.isLaunchADEnable()) {
            defCb.onFinish(false);
            return;
        }
        mProxy.onLoadAdSplash(act,container,adId,defCb);
    }

    @Override
    public boolean isGotoHome() {
        return mProxy.isGotoHome();
    }

    @Override
    public void onPause() {
        mProxy.onPause();
    }

}
