/*
 * Wraps the mediation ad SDK behind the AEventStat hooks. adInit stores the config and initializes
 * the SDK. Each show* method loads at once if the SDK config has already loaded, and otherwise
 * registers a one-time config callback that starts the same load when the config arrives. Each
 * load* method builds a slot and loads a new ad object. It then shows the ad (interstitial, full
 * video, reward) or puts its view into a container the caller supplies (banner, feed), and reports
 * the end through onStatCallback. mShowRetryCount is one instance field that the interstitial,
 * reward and banner show-failure retries all share.
 */
package stark.ad.gromore;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stark.common.basic.event.IEventStat;
import stark.common.basic.utils.AppUtil;
import stark.common.core.appconfig.AppConfigManager;
import stark.common.core.event.AEventStat;

/**
 * <br> Description: 穿山甲广告管理
 */
public class GMADManager extends AEventStat {

    /**
     * When isUseTestID is set, loadFeedAd uses this instead of the caller's id.
     */
    public static final String TEST_ID_EXPRESS = "945493687";//信息流.横幅广告

    /**
     * When test ids are on, replaces adConfig.idApp() in adInit and buildConfig, and the
     * configured app id in GMADSplash.
     */
    public static final String TEST_APP_ID = "5001121";
    /**
     * When test ids are on, GMADSplash uses this instead of the caller's unit id.
     */
    public static final String TEST_ID_LAUNCH = "887382965";//开屏广告
    /**
     * This id and the next three replace the adUnitId passed to loadBannerAd, loadRewardAd,
     * loadInteractionAd and loadFullVideoAd, in that order, when isUseTestID is set.
     */
    public static final String TEST_ID_BANNER = "945493677";//Banner广告
    public static final String TEST_ID_REWARDED = "945493668";//激励视频广告
    public static final String TEST_ID_INTERSTITIAL = "945493679";//插屏广告
    public static final String TEST_ID_FULL_VIDEO = "945493674";//全屏视频广告

    //展示失败后重新加载的次数上限
    private static final int MAX_SHOW_RETRY = 3;
    /**
     * Counts show failures since the last reset. Handlers reload while mShowRetryCount++ <
     * MAX_SHOW_RETRY. Starting from 0, the reloads happen at counts 0, 1 and 2, and the fourth
     * failure gives up. showBannerAd, showInteractionAd and showRewardAd reset it; showExpressAd
     * and showFullVideoAd do not.
     */
    private int mShowRetryCount;

    /**
     * Holder idiom: the JVM initializes the nested class, and so creates sManager, on the first
     * getInstance call, once and thread-safely.
     */
    private static class GMADManagerHolder {
        private static GMADManager sManager = new GMADManager();
    }

    public static GMADManager getInstance() {
        return GMADManagerHolder.sManager;
    }

    /**
     * Stores adConfig in mADIdConfig, where GMADSplash later reads the app id, splash timeout and
     * fallback slot id. Then it requests permissions and initializes the SDK, whose config state
     * every show* method checks.
     */
    @Override
    public void adInit(Context context, AppConfigManager.ADConfig adConfig) {
        this.mADIdConfig = adConfig;
        LogUtils.e(isUseTestID ? TEST_APP_ID : adConfig.idApp());
        GMMediationAdSdk.requestPermissionIfNecessary(context);
        GMMediationAdSdk.initialize(context, buildConfig(context, isUseTestID ? TEST_APP_ID : adConfig.idApp()));
    }

    /**
     * The app id is chosen again here, so in test mode the result is TEST_APP_ID whatever id is
     * passed. Debug logging and network test mode follow isUseTestID. The publisher device id
     * comes from getAndroidId and is null if reading it threw.
     */
    private GMAdConfig buildConfig(Context context, String adAppId) {
        return new GMAdConfig.Builder()
                .setAppId(isUseTestID ? TEST_APP_ID : adAppId)
                .setAppName(AppUtil.getName(context))
                .setDebug(isUseTestID) // 测试阶段打开，可以通过日志排查问题
                .setOpenAdnTest(isUseTestID)
                .setPublisherDid(getAndroidId(context))// 穿山甲SDK需要读取设备信息，如果获取不到时，可以手动传入来错，否则会导致无法正常投放广告。
                .setPangleOption(new GMPangleOption.Builder()
                        .setIsPaid(false)//是否为广告付费用户
                        .setTitleBarTheme(1)
                        .setAllowShowNotify(true)
                        .setAllowShowPageWhenScreenLock(true)
                        .setDirectDownloadNetworkType(4, 3)
                        .setIsUseTextureView(true)
                        .setNeedClearTaskReset()
                        .setKeywords("")
                        .build())
                .build();
    }

    /**
     * Resets the retry counter, then loads at once or defers through TTBannerConfigCallback.
     * adViewWidth and adViewHeight are not passed on; the banner size comes from the slot built in
     * loadBannerAd.
     */
    @Override
    protected void showBannerAd(final Activity activity, final String adUnitId, final ViewGroup containerView, float adViewWidth, float adViewHeight) {
        mShowRetryCount = 0;
        GMMediationAdSdk.initUnityForBanner(activity);
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadBannerAd(activity, adUnitId, containerView);
        } else {
            GMMediationAdSdk.registerConfigCallback(new TTBannerConfigCallback(activity, adUnitId, containerView));
        }
    }

    /**
     * Keeps the container so that the deferred load fills the same view group the caller gave to
     * showBannerAd.
     */
    class TTBannerConfigCallback extends TTBaseConfigCallback {
        ViewGroup containerView;

        TTBannerConfigCallback(Activity activity, String adUnitId, ViewGroup containerView) {
            super(activity, adUnitId);
            this.containerView = containerView;
        }

        /**
         * The base call unregisters this callback first, so a later config event cannot start a
         * second load. The load then goes through the singleton.
         */
        @Override
        public void configLoad() {
            super.configLoad();
            getInstance().loadBannerAd(activity, adUnitId, containerView);
        }
    }

    /**
     * No retry reset here, because the feed path never retries. adCallback is not passed to
     * loadFeedAd.
     */
    @Override
    protected void showExpressAd(final Activity activity, final String adUnitId, final ViewGroup containerView, final float adViewWidth, final float adViewHeight, final IEventStat.IStatEventCallback adCallback) {
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadFeedAd(activity, adUnitId, containerView, adViewWidth, adViewHeight);
        } else {
            GMMediationAdSdk.registerConfigCallback(new TTExpressConfigCallback(activity, adUnitId, containerView, adViewWidth, adViewHeight));
        }
    }

    /**
     * Carries the requested size, which loadFeedAd turns into the slot's image size.
     */
    class TTExpressConfigCallback extends TTBaseConfigCallback {
        ViewGroup containerView;
        float width, height;

        TTExpressConfigCallback(Activity activity, String adUnitId, ViewGroup containerView, float width, float height) {
            super(activity, adUnitId);
            this.containerView = containerView;
            this.width = width;
            this.height = height;
        }

        @Override
        public void configLoad() {
            super.configLoad();
            getInstance().loadFeedAd(activity, adUnitId, containerView, width, height);
        }
    }

    /**
     * Resets the shared counter so that this interstitial request gets its own MAX_SHOW_RETRY show
     * attempts.
     */
    @Override
    protected void showInteractionAd(final Activity activity, final String adUnitId, final IEventStat.IStatEventCallback adCallback) {
        mShowRetryCount = 0;
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadInteractionAd(activity, adUnitId, adCallback);
        } else {
            // An anonymous subclass, so adCallback is captured by the closure and needs no field.
            GMMediationAdSdk.registerConfigCallback(new TTBaseConfigCallback(activity, adUnitId) {
                @Override
                public void configLoad() {
                    super.configLoad();
                    loadInteractionAd(activity, adUnitId, adCallback);
                }
            });
        }
    }

    /**
     * Base for deferred loads: it holds the activity and unit id. configLoad unregisters the
     * callback so each one starts at most one load. Subclasses call super.configLoad() and then
     * start their load.
     */
    class TTBaseConfigCallback implements GMSettingConfigCallback {
        Activity activity;
        String adUnitId;

        TTBaseConfigCallback(Activity activity, String adUnitId) {
            this.activity = activity;
            this.adUnitId = adUnitId;
        }

        @Override
        public void configLoad() {
            GMMediationAdSdk.unregisterConfigCallback(this);
        }
    }

    /**
     * Creates a new GMInterstitialAd on every call, including each retry. The show listener is
     * attached only after the load succeeds, and the ad is shown right away. adCallback is reached
     * on close, on load failure, or when show retries run out.
     */
    private void loadInteractionAd(final Activity activity, final String adUnitId, final IEventStat.IStatEventCallback adCallback) {
        final GMInterstitialAd mInterstitialAd = new GMInterstitialAd(activity, isUseTestID ? TEST_ID_INTERSTITIAL : adUnitId);
        GMAdSlotInterstitial adSlot = new GMAdSlotInterstitial.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600, 600)
                .setVolume(0.5f)
                .build();
        mInterstitialAd.loadAd(adSlot, new GMInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoad() {
                // Logs the thread and the network and price details of the loaded ad.
                LogUtils.e("onInterstitialLoad", ThreadUtils.isMainThread(), mInterstitialAd.getAdLoadInfoList(), mInterstitialAd.getAdNetworkRitId(), mInterstitialAd.getPreEcpm());
                mInterstitialAd.setAdInterstitialListener(new GMInterstitialAdListener() {
                    @Override
                    public void onInterstitialShow() {

                    }

                    @Override
                    public void onInterstitialAdClick() {

                    }

                    @Override
                    public void onInterstitialClosed() {
                        onStatCallback(adCallback);
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onInterstitialShowFail(AdError adError) {
                        LogUtils.e("onInterstitialShowFail", adError.toString(), ThreadUtils.isMainThread());
                        // Example, after showInteractionAd sets the counter to 0: failures at
                        // counts 0, 1 and 2 each reload with a new ad. At count 3 the test fails,
                        // so the caller is released through onStatCallback.
                        if (mShowRetryCount++ < MAX_SHOW_RETRY) {
                            loadInteractionAd(activity, adUnitId, adCallback);
                        } else {
                            onStatCallback(adCallback);
                        }
                    }
                });
                mInterstitialAd.showAd(activity);
                // Records success as soon as showAd is called, before it is known whether the show
                // works.
                umADEvent(activity, "ID_AD_Interstitial", "success");
            }

            @Override
            public void onInterstitialLoadFail(AdError adError) {
                LogUtils.e("onInterstitialLoadFail", adError.toString(), ThreadUtils.isMainThread());
                // A load failure is not retried; only show failures reload.
                onStatCallback(adCallback);
                umADEvent(activity, "ID_AD_Interstitial", "error");
            }
        });
    }

    /**
     * The counter is not reset here; the full-video path reports a show failure at once instead of
     * retrying.
     */
    @Override
    protected void showFullVideoAd(final Activity activity, final String adUnitId, final IEventStat.IStatEventCallback callback) {
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadFullVideoAd(activity, adUnitId, callback);
        } else {
            GMMediationAdSdk.registerConfigCallback(new TTBaseConfigCallback(activity, adUnitId) {
                @Override
                public void configLoad() {
                    super.configLoad();
                    loadFullVideoAd(activity, adUnitId, callback);
                }
            });
        }
    }

    /**
     * The ad is shown as soon as onFullVideoAdLoad fires, without waiting for onFullVideoCached.
     * The listener is set on the same ad object just after loadAd is called, so close and
     * show-failure events reach adCallback.
     */
    void loadFullVideoAd(final Activity activity, final String adUnitId, final IEventStat.IStatEventCallback adCallback) {
        final GMFullVideoAd mTTFullVideoAd = new GMFullVideoAd(activity, isUseTestID ? TEST_ID_FULL_VIDEO : adUnitId);
        GMAdSlotFullVideo adSlot = new GMAdSlotFullVideo.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setUserID("user123") //用户id,必传参数
                .setOrientation(1) //必填参数，期望视频的播放方向
                .build();
        mTTFullVideoAd.loadAd(adSlot, new GMFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoLoadFail(AdError adError) {
                LogUtils.e(ThreadUtils.isMainThread(), adError);
                onStatCallback(adCallback);
                umADEvent(activity, "ID_AD_FullVideo", "error");
            }

            @Override
            public void onFullVideoCached() {

            }

            @Override
            public void onFullVideoAdLoad() {
                // Shows immediately and records success when the show is requested.
                mTTFullVideoAd.showFullAd(activity);
                umADEvent(activity, "ID_AD_FullVideo", "success");
            }
        });
        mTTFullVideoAd.setFullVideoAdListener(new GMFullVideoAdListener() {
            @Override
            public void onFullVideoAdShow() {

            }

            @Override
            public void onFullVideoAdClick() {

            }

            @Override
            public void onFullVideoAdClosed() {
                // Closing is the normal end, so onStatCallback gives control back to the caller.
                LogUtils.e("onFullVideoAdClosed", adCallback);
                onStatCallback(adCallback);
            }

            @Override
            public void onVideoComplete() {
                LogUtils.e("onVideoComplete");
            }

            @Override
            public void onVideoError() {
                LogUtils.e("onVideoError");
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.e("onSkippedVideo");
            }

            // Reward verification is ignored, so closing counts as done whether or not a reward
            // was granted.
            @Override
            public void onRewardVerify(RewardItem rewardItem) {
            }

            @Override
            public void onFullVideoAdShowFail(AdError adError) {
                LogUtils.e("onFullVideoAdShowFail, adError: " + adError);
                // Reports straight to the caller with no reload, unlike the interstitial and
                // reward paths.
                onStatCallback(adCallback);
            }
        });
    }

    /**
     * Resets the shared counter so that this reward request gets its own MAX_SHOW_RETRY show
     * attempts.
     */
    @Override
    protected void showRewardAd(final Activity activity, final String adUnitId, final IEventStat.IStatEventCallback adCallback) {
        mShowRetryCount = 0;
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadRewardAd(activity, adUnitId, adCallback);
        } else {
            GMMediationAdSdk.registerConfigCallback(new TTBaseConfigCallback(activity, adUnitId) {
                @Override
                public void configLoad() {
                    super.configLoad();
                    loadRewardAd(activity, adUnitId, adCallback);
                }
            });
        }
    }

    /**
     * Builds a muted slot with volume 0, per-network custom data, a reward name and an amount of
     * 3, and a fixed user id. It shows the ad as soon as it loads.
     */
    void loadRewardAd(final Activity activity, final String adUnitId, final IEventStat.IStatEventCallback adCallback) {
        final GMRewardAd mttRewardAd = new GMRewardAd(activity, isUseTestID ? TEST_ID_REWARDED : adUnitId);
        Map<String, String> customMap = new HashMap<>();
        customMap.put("pangle","pangle media_extra");
        customMap.put("gdt","gdt custom data");
        customMap.put("ks","ks custom data");
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setCustomData(customMap)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id,必传参数
                .setUseSurfaceView(true)
                .setOrientation(1)//必填参数，期望视频的播放方向
                .build();
        mttRewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                mttRewardAd.showRewardAd(activity);
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                // A load failure releases the caller at once; only show failures are retried
                // below.
                onStatCallback(adCallback);
            }
        });
        mttRewardAd.setRewardAdListener(new GMRewardedAdListener() {

            @Override
            public void onRewardedAdShow() {

            }

            @Override
            public void onRewardClick() {

            }

            @Override
            public void onRewardedAdClosed() {
                // Called on close whatever the reward outcome, because onRewardVerify does
                // nothing.
                onStatCallback(adCallback);
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                // If adError is null, the log shows code 0 and an empty message.
                int errCode = 0;
                String errMsg = "";
                if (adError != null) {
                    errCode = adError.thirdSdkErrorCode;
                    errMsg = adError.thirdSdkErrorMessage;
                }
                LogUtils.e("onRewardedAdShowFail, errCode: " + errCode + ", errMsg: " + errMsg);
                // The same rule as for interstitials, using the shared counter. With
                // MAX_SHOW_RETRY 3 there are at most three reloads, and the caller is released on
                // the fourth failure.
                if (mShowRetryCount++ < MAX_SHOW_RETRY) {
                    loadRewardAd(activity, adUnitId, adCallback);
                } else {
                    onStatCallback(adCallback);
                }
            }
        });
    }

    /**
     * Returns null instead of throwing if the settings lookup fails. buildConfig uses the result
     * as the publisher device id.
     */
    public static String getAndroidId(Context context) {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    /**
     * The listener is set before loadAd, so show failures during the load are caught. The banner
     * path never calls any IStatEventCallback.
     */
    private void loadBannerAd(final Activity activity, final String adUnitId, final ViewGroup containerView) {
        final GMBannerAd mTTBannerViewAd = new GMBannerAd(activity, isUseTestID ? TEST_ID_BANNER : adUnitId);
        GMAdSlotBanner adSlot = new GMAdSlotBanner.Builder()
                .setBannerSize(1)
                .setRefreshTime(30)
                .setAllowShowCloseBtn(true)
                .build();
        mTTBannerViewAd.setAdBannerListener(new GMBannerAdListener() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdShowFail(AdError adError) {
                // Reloads into the same container at most MAX_SHOW_RETRY times. After that the
                // failure is silent.
                if (mShowRetryCount++ < MAX_SHOW_RETRY) {
                    loadBannerAd(activity, adUnitId, containerView);
                }
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {

            }

        });
        mTTBannerViewAd.loadAd(adSlot, new GMBannerAdLoadCallback() {
            @Override
            public void onAdLoaded() {
                // Clears the container before adding the view, so a reload or refresh replaces the
                // previous banner instead of stacking on top of it.
                removeAllViewsWithCheck(containerView);
                if (mTTBannerViewAd != null) {
                    View bannerView = mTTBannerViewAd.getBannerView();
                    if (bannerView != null) {
                        containerView.addView(bannerView);
                    }

                    LogUtils.e("adNetworkPlatformId: " + mTTBannerViewAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + mTTBannerViewAd.getAdNetworkRitId() + "   preEcpm: " + mTTBannerViewAd.getPreEcpm());
                }
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                // After a failed load the container is left empty.
                removeAllViewsWithCheck(containerView);
            }
        });
    }

    /**
     * Asks for a single native express ad whose image size is adViewWidth and adViewHeight cut to
     * whole numbers. The ad's view goes into the container only after onRenderSuccess, not when
     * the load finishes.
     */
    private void loadFeedAd(final Activity activity, String adId, final ViewGroup containerView, float adViewWidth, float adViewHeight) {
        final GMUnifiedNativeAd nativeUnifiedAd = new GMUnifiedNativeAd(activity, isUseTestID ? TEST_ID_EXPRESS : adId);

        // 设置广点通logo显示位置
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(SizeUtils.dp2px(40), SizeUtils.dp2px(13));
        // A 40x13 dp box in the top-right corner for the network logo. It is passed only to the
        // GDT slot option.
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        final GMAdSlotGDTOption.Builder gdtOption = GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(layoutParams);

        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(gdtOption.build())
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                .setAdStyleType(1)
                .setImageAdSize((int) adViewWidth, (int) adViewHeight)
                .setAdCount(1)
                .build();
        //请求信息流广告，加载到广告后渲染第一条
        nativeUnifiedAd.loadAd(adSlot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                // An empty result shows nothing and leaves the container as it is.
                if (ads.isEmpty()) {
                    return;
                }
                GMNativeAd ad = ads.get(0);
                onPrepareShowAd(activity, containerView, ad);
                // render is called after onPrepareShowAd has attached the listeners, so the render
                // callbacks reach them.
                ad.render();
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
            }

            // Attaches the dislike handling, if the ad supports it, and the render listener that
            // places the view.
            private void onPrepareShowAd(final Activity activity, final ViewGroup group, final GMNativeAd ad) {
                if (ad.hasDislike()) {
                    ad.setDislikeCallback(activity, new GMDislikeCallback() {

                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onSelected(int position, String value) {
                            // Choosing any dislike option removes the ad by clearing the whole
                            // container.
                            removeAllViewsWithCheck(group);
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onRefuse() {

                        }
                    });
                }
                ad.setNativeAdListener(new GMNativeExpressAdListener() {
                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                    }

                    @Override
                    public void onRenderSuccess(float width, float height) {
                        LogUtils.d("onRenderSuccess");
                        if (group != null) {
                            View view = ad.getExpressView();
                            int w;
                            int h;
                            // The values -1 and -2 are the same as ViewGroup.LayoutParams
                            // MATCH_PARENT and WRAP_CONTENT, so they are used directly as layout
                            // sizes.
                            if (width == -1 && height == -2) {
                                w = ViewGroup.LayoutParams.MATCH_PARENT;
                                h = ViewGroup.LayoutParams.WRAP_CONTENT;
                            } else {
                                // Otherwise the view spans the screen width and keeps the rendered
                                // aspect ratio. For example, 600x300 on a 1080-pixel screen gives
                                // h = 1080*300/600 = 540.
                                w = ScreenUtils.getScreenWidth();
                                h = (int) (w * height / width);
                            }
                            if (view != null) {
                                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
                                // Clears the container just before adding, so earlier content or
                                // an earlier ad is replaced.
                                removeAllViewsWithCheck(group);
                                group.addView(view, lp);
                                umADEvent(activity, "ID_AD_Express", "success");
                            }
                        }
                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdClick() {
                    }
                });
            }
        });
    }
}
