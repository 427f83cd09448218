/*
 * Loads a full-screen splash ad into the given container and reports the outcome through
 * callback.onFinish: false on load failure, render failure, null ad or unusable view, true when
 * the shown splash is closed. The requested size is the system screen width and the screen height
 * plus the status bar, sent in dp for template ads and in pixels for images. The test-id choice
 * and the load timeout both come from BDADManager, so its adInit must have stored the id config
 * first.
 */
package stark.common.adbd;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.LogUtil;
import stark.common.core.splash.ADBaseSplash;
import stark.common.core.splash.IADSplash;

/**
 * 以穿山甲平台为例，实现开屏广告
 */
public class BDADSplash extends ADBaseSplash {

    /**
     * Nothing is shown in onSplashLoadSuccess; the view is only added once rendering succeeds.
     */
    @Override
    public void onLoadAdSplash(final Activity activity, final FrameLayout container, String adId,
                               final IADSplash.IADSplashCallback callback) {
        //创建广告对象
        TTAdNative adNativeSP = TTAdSdk.getAdManager().createAdNative(activity);
        //穿山甲代码位加载广告
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Template sizes must be in dp, so pixels are converted with this activity's density.
        float expressWidth = px2dp(activity, width);
        // The status bar height is added so the ad is sized for the full display, not only the
        // area below the status bar.
        int height = Resources.getSystem().getDisplayMetrics().heightPixels +
                DensityUtil.getStatusBarHeight(activity);
        float expressHeight = px2dp(activity, height);
        LogUtil.e("onLoadAdSplash");
        adNativeSP.loadSplashAd(new AdSlot.Builder()
                .setCodeId(BDADManager.getInstance().isUsingTestID() ?
                        BDADManager.TEST_ID_LAUNCH : adId)
                //模板广告需要设置期望个性化模板广告的大小,单位dp
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(width, height)
                .build(), new TTAdNative.CSJSplashAdListener() {

            @Override
            public void onSplashLoadSuccess() {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // A load failure is recorded as "error" and the caller goes on with false.
                LogUtil.e("onSplashLoadFail: " + error.getCode(), error.getMsg());
                umEventADLaunch(activity, "error");
                callback.onFinish(false);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
                // A render failure is recorded under the label "timeout", not "error".
                LogUtil.e("onSplashRenderFail: " + error.getCode(), error.getMsg());
                umEventADLaunch(activity, "timeout");
                callback.onFinish(false);
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                LogUtil.e("onSplashAdLoad" + csjSplashAd);
                // A null ad counts as a failure, "ad_null", and ends the splash.
                if (csjSplashAd == null) {
                    umEventADLaunch(activity, "ad_null");
                    callback.onFinish(false);
                    return;
                }
                //获取SplashView
                View view = csjSplashAd.getSplashView();
                // The view is shown only while the activity is still alive; otherwise "view_null"
                // is recorded and the caller goes on with false.
                if (view != null && !activity.isFinishing()) {
                    umEventADLaunch(activity, "success");
                    // The container is cleared first so the splash view is its only child.
                    container.removeAllViews();
                    //把SplashView添加到ViewGroup中
                    csjSplashAd.showSplashView(container);
                } else {
                    umEventADLaunch(activity, "view_null");
                    callback.onFinish(false);
                }
                //设置SplashView的交互监听器
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                        // Closing the splash, for example by skip or countdown end, reports true
                        // to the caller.
                        callback.onFinish(true);
                    }
                });
            }
        }, BDADManager.getInstance().mADIdConfig.idSplashTimeout());

    }

    /**
     * px转dp
     */
    private float px2dp(Context context, int px) {
        // A density of zero or less falls back to 1, so the division stays defined.
        float density = context.getResources().getDisplayMetrics().density;
        density = density <= 0 ? 1.0f : density;
        // Returns px / density plus 0.5 as a float, not rounded, e.g. 1080 px at density 3.0 gives
        // 360.5.
        return px / density + 0.5f;
    }
}
