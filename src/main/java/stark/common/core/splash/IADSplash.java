package stark.common.core.splash;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * description：开屏广告接口
 */

public interface IADSplash {
    /**
     * 开屏启动页
     *
     * @param act       Android 上下文
     * @param container 开屏容器
     * @param adId      广告id
     * @param cb        广告回调
     */
    void onLoadAdSplash(Activity act, FrameLayout container, String adId, IADSplashCallback cb);

    boolean isGotoHome();

    void onPause();

    interface IADSplashCallback {
        /**
         * 广告回调
         *
         * @param isShowAd 是否显示广告
         */
        void onFinish(boolean isShowAd);
    }
}
