/*
 * Shows banner, express (native template), rewarded video, full-screen video and interstitial ads
 * through TTAdSdk, and starts that SDK with either the configured app id or a fixed test id.
 * adInit must run first: it stores the id config and starts the SDK. Every show method then builds
 * a fresh TTAdNative through adNativeCreate and a slot from adBaseBuilder, loads one ad and reacts
 * in listener callbacks. The isUseTestID flag is read again on every call, so toggling it swaps
 * the ids used by later requests. Outcomes are reported through umADEvent labels and through
 * onStatCallback on the caller's callback.
 */
package stark.common.adbd;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.LogUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;

import stark.common.basic.event.IEventStat;
import stark.common.basic.utils.LogUtil;
import stark.common.core.appconfig.AppConfigManager;
import stark.common.core.event.AEventStat;

/**
 * 内容变现(穿山甲平台)
 */
public final class BDADManager extends AEventStat {
    /**
     * Fixed ids used in place of the caller's ids whenever isUseTestID is set; TEST_ID_LAUNCH is
     * read by BDADSplash, the others by the show methods below.
     */
    public static final String TEST_APP_ID = "5145579";
    public static final String TEST_ID_LAUNCH = "887549645";
    public static final String TEST_ID_BANNER = "945858082";
    public static final String TEST_ID_FULL_VIDEO = "946185135";
    public static final String TEST_ID_REWARDED = "945858083";
    public static final String TEST_ID_EXPRESS = "946947225";
    public static final String TEST_ID_INTERSTITIAL = "946006591";

    private static final String TAG = "BDADManager:";

    /**
     * Holder idiom: the JVM creates sManager only when getInstance first touches this nested
     * class, and class initialisation makes that creation happen once even across threads.
     */
    private static class BDADManagerHolder {
        private static BDADManager sManager = new BDADManager();
    }

    public static BDADManager getInstance() {
        return BDADManagerHolder.sManager;
    }

    /**
     * Passed to setOrientation on every slot built by adBaseBuilder, so it applies to all ad types
     * shown here.
     */
    private int adOrientation = 1;
    /**
     * 轮播时间间隔：毫秒
     */
    private int adSlideIntervalTime = 20 * 1000;

    /**
     * 启用测试id
     */
    public void enableTestID(boolean isUseTestID) {
        // At init this picks TEST_APP_ID and turns on SDK debug mode, so it must be set before
        // adInit to affect the app id; the show methods check it on each call.
        this.isUseTestID = isUseTestID;
    }

    public void setVIPMember(boolean vipMember) {
        // Only stores the flag; nothing in this class reads it.
        isVIPMember = vipMember;
    }

    public void setSlideIntervalTime(int sec) {
        // Takes seconds but stores milliseconds, e.g. 30 becomes 30000, replacing the 20000
        // default; it only takes effect on banners loaded later. Values above about 2147483
        // seconds overflow int.
        adSlideIntervalTime = sec * 1000;
    }

    @Override
    public void adInit(Context context, AppConfigManager.ADConfig adIdConfig) {
        // Same as the three-argument form with no callback, so init success or failure is never
        // reported.
        adInit(context, adIdConfig, null);
    }

    @Override
    public void adInit(Context context, AppConfigManager.ADConfig adIdConfig, IStatEventInitCallback cb) {
        // Kept in mADIdConfig because BDADSplash later reads the splash timeout from it, so a
        // splash must not load before this runs.
        mADIdConfig = adIdConfig;
        adInit(context, adIdConfig.idApp(), cb);
    }

    /**
     * 广告初始化
     */
    private void adInit(Context context, String adAppId, IStatEventInitCallback cb) {
        // The SDK callback is created only when a caller callback exists; success maps to true and
        // any failure to false, dropping the SDK's code and message.
        TTAdSdk.InitCallback initCallback = null;
        if (null != cb) {
            initCallback = new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    cb.onInitCallback(true);
                }

                @Override
                public void fail(int code, String msg) {
                    cb.onInitCallback(false);
                }
            };
        }
        // Multi-process support is off, and the debug flag follows test mode, so debug output
        // appears only with test ids.
        TTAdSdk.init(context,
                new TTAdConfig.Builder()
                        .appId(isUseTestID ? TEST_APP_ID : adAppId)
                        .useTextureView(true)
                        .allowShowNotify(true)
                        .debug(isUseTestID)
                        .directDownloadNetworkType(null)
                        .supportMultiProcess(false)
                        .needClearTaskReset()
                        .build(),
                initCallback);
    }

    public TTAdNative adNativeCreate(Context context) {
        // Asks for any permissions the SDK needs, then returns a new TTAdNative; each show method
        // calls this anew instead of reusing one.
        TTAdSdk.getAdManager().requestPermissionIfNecessary(context);
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    private AdSlot.Builder adBaseBuilder(String adId) {
        // Shared slot settings; callers add size or count and call build, and every slot is a
        // PRELOAD request with deep links enabled.
        return new AdSlot.Builder().setCodeId(adId)
                .setSupportDeepLink(true)
                .setOrientation(adOrientation)
                .setAdLoadType(TTAdLoadType.PRELOAD);
    }

    public void adSplashClickEyeData(Activity activity) {
        // If the click-eye feature is unsupported, its static splash data is cleared and nothing
        // else happens.
        SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
        if (!manager.isSupportSplashClickEye()) {
            manager.clearSplashStaticData();
            return;
        }
        final TTSplashAd splashAd = manager.getSplashAd();
        // Runs the shrink animation from the splash into this activity's decor and content views;
        // when it ends, the splash ad is told so the SDK can record the real display.
        ViewGroup viewGroup = manager.startSplashClickEyeAnimationInTwoActivity((ViewGroup) activity.getWindow().getDecorView(), (ViewGroup) activity.findViewById(android.R.id.content), new SplashClickEyeManager.AnimationCallBack() {
            @Override
            public void animationStart(int animationTime) {
            }

            @Override
            public void animationEnd() {
                //分眼切换动画执行完成了，真正显示的时候调用，用于SDK相关数据统计
                splashAd.splashClickEyeAnimationFinish();
            }
        });
        // A non-null group means the animation view was placed, so the normal activity transition
        // is turned off to avoid a second animation.
        if (null != viewGroup) {
            // 取消图片显示的跳转动画
            activity.overridePendingTransition(0, 0);
        }
        // 开屏分眼对象设置监听
        SplashClickEyeManager.SplashClickEyeListener listener = new SplashClickEyeManager.SplashClickEyeListener(viewGroup, splashAd);
        // The listener is built even when viewGroup is null, but it is attached only when a stored
        // splash ad exists.
        if (splashAd != null) {
            splashAd.setSplashClickEyeListener(listener);
        }
    }

    @Override
    protected void showBannerAd(
            final Activity context, String adId, final ViewGroup containerView,
            float expressWidth, float expressHeight) {
        // Banner flow: load one express ad, set its carousel interval, render it on the UI thread
        // and put the rendered view into containerView.
        TTAdNative adNative = adNativeCreate(context);
        // Exactly one ad is requested and the accepted size is the caller's expressWidth and
        // expressHeight.
        AdSlot adSlot = adBaseBuilder(isUseTestID ? TEST_ID_BANNER : adId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                // On load failure the container is emptied so no stale banner stays on screen, and
                // an "error" event is recorded.
                removeAllViewsWithCheck(containerView);
                umADEvent(context, "ID_AD_Banner", "error");
                LogUtil.eTag(TAG, code, msg);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list records "ad_null"; otherwise only the first ad is used.
                if (ads == null || ads.size() == 0) {
                    umADEvent(context, "ID_AD_Banner", "ad_null");
                    return;
                }
                final TTNativeExpressAd ad = ads.get(0);
                if (ad == null) return;
                // Uses the millisecond value from setSlideIntervalTime, 20000 unless changed.
                ad.setSlideIntervalTime(adSlideIntervalTime);
                ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Old views are removed before adding, so repeated renders or reloads keep
                        // one banner in the container.
                        removeAllViewsWithCheck(containerView);
                        containerView.addView(view);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onAdDismiss() {
                    }
                });
                ad.setDislikeCallback(context, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        // When the user dislikes the ad, the banner is removed from the container.
                        removeAllViewsWithCheck(containerView);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onShow() {
                    }
                });
                // render is posted to the UI thread, and "success" is recorded when render is
                // requested, before onRenderSuccess or onRenderFail arrives.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ad.render();
                        umADEvent(context, "ID_AD_Banner", "success");
                    }
                });
            }
        });
    }

    @Override
    protected void showExpressAd(
            Activity context, final String adId, final ViewGroup containerView,
            float expressWidth, float expressHeight, final IEventStat.IStatEventCallback cb) {
        // Unlike the banner, no ad count is set, so the SDK default count applies; only the first
        // result is used.
        AdSlot adSlot = adBaseBuilder(isUseTestID ? TEST_ID_EXPRESS : adId)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .build();
        adNativeCreate(context).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Logs the failure with the id and requested size, then empties the container.
                LogUtils.e(code, msg, adId, expressWidth, expressHeight);
                removeAllViewsWithCheck(containerView);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result returns without an event and without touching the
                // container or the callback.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtils.e(type);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // "success" is recorded only after the rendered view is actually placed in
                        // the container.
                        removeAllViewsWithCheck(containerView);
                        containerView.addView(view);
                        umADEvent(context, "ID_AD_Express", "success");
                    }
                });
                ad.setDislikeCallback(context, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        removeAllViewsWithCheck(containerView);
                        // The caller's callback fires here only, when the user dislikes and the ad
                        // is removed; load errors do not call it.
                        onStatCallback(cb);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onShow() {
                    }
                });
                // Called directly on the load-listener thread; the view reaches the container only
                // through onRenderSuccess.
                ad.render();
            }
        });
    }

    /**
     * 激励视频广告
     */
    @Override
    protected void showRewardAd(final Activity context, final String adId, final IEventStat.IStatEventCallback cb) {
        // Built from the application context, while showing below still uses the activity passed
        // in.
        adNativeCreate(context.getApplicationContext())
                .loadRewardVideoAd(adBaseBuilder(isUseTestID ? TEST_ID_REWARDED : adId).build(),
                        new TTAdNative.RewardVideoAdListener() {
                            @Override
                            public void onError(int code, String msg) {
                                umADEvent(context, "ID_AD_Rewarded", "error");
                                // On load failure the caller is still notified, so a flow waiting
                                // on the reward ad can continue.
                                onStatCallback(cb);
                                LogUtil.eTag(TAG, "RewardVideoAdListener --> onError: " + code + ", " + msg);
                            }

                            @Override
                            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                                LogUtil.eTag(TAG, "RewardVideoAdListener --> onRewardVideoAdLoad: " + ad);
                                // Loading only attaches listeners; the video is shown later in
                                // onRewardVideoCached(ad) once it is cached.
                                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                                    @Override
                                    public void onAdShow() {
                                        LogUtil.eTag(TAG, "RewardAdInteractionListener --> onAdShow: ");
                                    }

                                    @Override
                                    public void onAdVideoBarClick() {
                                        LogUtil.eTag(TAG, "RewardAdInteractionListener --> onAdVideoBarClick: ");
                                    }

                                    @Override
                                    public void onAdClose() {
                                        LogUtil.eTag(TAG, "RewardAdInteractionListener --> onAdClose: ");
                                        // Closing the video is the normal path that notifies the
                                        // caller.
                                        onStatCallback(cb);
                                    }

                                    @Override
                                    public void onVideoComplete() {
                                        LogUtil.eTag(TAG, "RewardAdInteractionListener --> onVideoComplete: ");
                                    }

                                    @Override
                                    public void onVideoError() {
                                        LogUtil.eTag(TAG, "RewardAdInteractionListener --> onVideoError: ");
                                    }

                                    @Override
                                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                                        LogUtil.eTag(TAG, "RewardAdInteractionListener --> onRewardVerify: " +
                                                "verify:" + rewardVerify +
                                                " amount:" + rewardAmount +
                                                " name:" + rewardName +
                                                " errorCode:" + code +
                                                " errorMsg:" + msg);
                                        // The reward amount is passed on only when the callback
                                        // also implements IStatEventRewardCallback, and it is
                                        // passed whatever rewardVerify says.
                                        if (cb instanceof IEventStat.IStatEventRewardCallback) {
                                            ((IEventStat.IStatEventRewardCallback) cb).onStatRewardCb(rewardAmount);
                                        }
                                    }

                                    @Override
                                    public void onSkippedVideo() {
                                        LogUtil.eTag(TAG, "RewardAdInteractionListener --> onSkippedVideo: ");
                                    }

                                    @Override
                                    public void onRewardArrived(boolean b, int i, Bundle bundle) {

                                    }
                                });
                            }

                            @Override
                            public void onRewardVideoCached() {
                                LogUtil.eTag(TAG, "RewardVideoAdListener --> onRewardVideoCached: ");
                            }

                            @Override
                            public void onRewardVideoCached(TTRewardVideoAd ad) {
                                // Shown as soon as it is cached, with the custom scene and the
                                // "scenes_test" scene name, and "success" is recorded at that
                                // point.
                                ad.showRewardVideoAd(context, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                                umADEvent(context, "ID_AD_Rewarded", "success");
                            }
                        });
    }

    /**
     * 全屏视频广告
     */
    @Override
    protected void showFullVideoAd(final Activity activity, String adId, final IEventStat.IStatEventCallback cb) {
        // Full-screen video and interstitial differ only in test id and event name; both load
        // full-screen video ads through showNewInteractionAd.
        showNewInteractionAd(activity, isUseTestID ? TEST_ID_FULL_VIDEO : adId, "ID_AD_FullVideo", cb);
    }

    /**
     * 插屏广告
     */
    @Override
    protected void showInteractionAd(final Activity activity, String adId, final IEventStat.IStatEventCallback cb) {
        // The interstitial also goes through the full-screen video loader, with its own test id
        // and event name.
        showNewInteractionAd(activity, isUseTestID ? TEST_ID_INTERSTITIAL : adId, "ID_AD_Interstitial", cb);
    }

    void showNewInteractionAd(final Activity context, String adId, final String umEvent, final IEventStat.IStatEventCallback cb) {
        LogUtils.e(adId, umEvent);
        // The test-id swap is done by the callers, so adId here is already final.
        adNativeCreate(context)
                .loadFullScreenVideoAd(adBaseBuilder(adId).build(), new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        // On error the caller is notified first, then the event is recorded and
                        // the error logged.
                        onStatCallback(cb);
                        umADEvent(context, umEvent, "error");
                        LogUtil.eTag(TAG, "FullScreenVideoAdListener --> onError: " + code + ", " + msg);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                Log.d(TAG, "FullScreenVideoAdListener --> onAdShow");
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                Log.d(TAG, "FullScreenVideoAdListener --> onAdVideoBarClick");
                            }

                            @Override
                            public void onAdClose() {
                                Log.d(TAG, "FullScreenVideoAdListener --> onAdClose");
                                // As with reward ads, the caller is notified when the ad is
                                // closed.
                                onStatCallback(cb);
                            }

                            @Override
                            public void onVideoComplete() {
                                Log.d(TAG, "FullScreenVideoAdListener --> onVideoComplete");
                            }

                            @Override
                            public void onSkippedVideo() {
                                Log.d(TAG, "FullScreenVideoAdListener --> onSkippedVideo");
                            }
                        });
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                        LogUtil.eTag(TAG, "FullScreenVideoAdListener --> onFullScreenVideoCached: ");
                    }

                    @Override
                    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                        // Shown once cached, under the GAME_GIFT_BONUS scene with no custom scene
                        // name; "success" is recorded after the show call.
                        ad.showFullScreenVideoAd(context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                        umADEvent(context, umEvent, "success");
                        LogUtil.eTag(TAG, "FullScreenVideoAdListener --> onFullScreenVideoCached: ");
                    }
                });
    }
}
