/*
 * Loads and shows feed, interstitial, full-screen video and reward video ads through the ad SDK's
 * load manager, and records results through umADEvent. Each show method builds a scene from the
 * position ID, or a fixed test ID when isUseTestID is set, and requests ads. It takes the first
 * entry of the result and hands it to a private adShow method that attaches an interaction
 * listener and displays it. The caller's callback runs through onStatCallback on load errors, on
 * empty or unusable video and interstitial results, and when the shown ad is disliked, dismissed
 * or closed. adInit passes the app ID to the SDK, and one shared instance is created lazily
 * through a holder class.
 */
package stark.common.adks;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;

import java.util.List;

import stark.common.basic.event.IEventStat;
import stark.common.basic.utils.AppUtil;
import stark.common.basic.utils.LogUtil;
import stark.common.core.appconfig.AppConfigManager;
import stark.common.core.event.AEventStat;

public class KSADManager extends AEventStat {

    /**
     * Used in place of the configured IDs whenever isUseTestID is set.
     */
    public static final String TEST_APP_ID = "90009";

    public static final long TEST_ID_EXPRESS = 4000000075L;
    public static final long TEST_ID_REWARDED = 90009001L;
    public static final long TEST_ID_FULL_VIDEO = 90009002L;
    public static final long TEST_ID_LAUNCH = 4000000042L;
    public static final long TEST_ID_BANNER = 0L;
    public static final long TEST_ID_INTERSTITIAL = 4000000276L;

    //是否在请求广告
    private boolean isAdRequesting = false;

    public static KSADManager getInstance() {
        return KSADManagerHolder.sManager;
    }

    /**
     * The JVM creates sManager the first time getInstance touches this class, and class
     * initialization runs exactly once even with concurrent callers, so no explicit locking is
     * needed.
     */
    private static class KSADManagerHolder {
        private static KSADManager sManager = new KSADManager();
    }

    private KSADManager() {
    }

    /**
     * Keeps the config for later ID lookups, then initializes the SDK. The test app ID and SDK
     * debug logging are used only when isUseTestID is set.
     */
    @Override
    public void adInit(Context context, AppConfigManager.ADConfig adConfig) {
        this.mADIdConfig = adConfig;
        SdkConfig sdkConfig = new SdkConfig.Builder()
                .appId(isUseTestID ? TEST_APP_ID : adConfig.idApp())
                .appName(AppUtil.getName(context))
                // 是否显示SDK通知
                .showNotification(true)
                // 是否开启SDK调试日志
                .debug(isUseTestID)
                .build();
        // Logs the init result together with the app ID actually chosen, making the same
        // test-or-config choice as the builder.
        LogUtil.e("init ret = ", KsAdSDK.init(context, sdkConfig), !isUseTestID ? adConfig.idApp() : TEST_APP_ID);
    }

    @Override
    protected void showBannerAd(Activity context, String adId, ViewGroup containerView, float width, float height) {
    }

    @Override
    protected void showExpressAd(final Activity context, String adId, final ViewGroup containerView, float width, float height, final IEventStat.IStatEventCallback callback) {
        // Outside test mode, adId must parse as a long. Otherwise Long.parseLong throws
        // NumberFormatException before any request is made.
        long posId = isUseTestID ? TEST_ID_EXPRESS : Long.parseLong(adId);
        // Asks for a single ad, which matches taking only the first list entry on load.
        final KsScene scene = new KsScene.Builder(posId)
                .adNum(1)
                .build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                umADEvent(context, "ID_AD_Express", "error");
                onStatCallback(callback);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                // A null or empty result returns without calling the callback, unlike the video
                // and interstitial paths. Here the caller hears back only through onError or,
                // after display, through the dislike handler.
                if (list == null || list.size() <= 0) {
                    return;
                }
                KsFeedAd ksFeedAd = list.get(0);
                if (ksFeedAd == null) {
                    return;
                }
                adShowExpress(ksFeedAd, context, containerView, callback);
            }
        });
    }

    @Override
    protected void showInteractionAd(final Activity context, String adId, final IEventStat.IStatEventCallback callback) {
        // A call made while a load is pending is not queued; it only signals the callback so the
        // caller can move on.
        if (isAdRequesting) {
            onStatCallback(callback);
            return;
        }
        isAdRequesting = true;
        LogUtil.e("init showInteractionAd = ", adId);
        KsScene scene = new KsScene.Builder(isUseTestID ? TEST_ID_INTERSTITIAL : Long.parseLong(adId))
                .setBackUrl("ksad://returnback")
                .build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The flag is cleared first in both outcomes, so the next interstitial request is
                // accepted.
                isAdRequesting = false;
                umADEvent(context, "ID_AD_Interstitial", "error");
                onStatCallback(callback);
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                isAdRequesting = false;
                if (list == null || list.size() <= 0) {
                    onStatCallback(callback);
                    return;
                }
                KsInterstitialAd ksInterstitialAd = list.get(0);
                if (ksInterstitialAd == null) {
                    onStatCallback(callback);
                    return;
                }
                // Only the first entry of a non-empty list is shown; a null first entry ends the
                // flow through the callback.
                adShowInterstitial(ksInterstitialAd, context, callback);
            }
        });
    }

    @Override
    protected void showFullVideoAd(final Activity context, String adId, final IEventStat.IStatEventCallback callback) {
        LogUtil.e("init showFullVideoAd = ", adId);
        KsScene scene = new KsScene.Builder(isUseTestID ? TEST_ID_FULL_VIDEO : Long.parseLong(adId))
                .setBackUrl("ksad://returnback")
                .screenOrientation(1)
                .build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                umADEvent(context, "ID_AD_FullVideo", "error");
                onStatCallback(callback);
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                if (list == null || list.size() <= 0) {
                    onStatCallback(callback);
                    return;
                }
                KsFullScreenVideoAd ksFullScreenVideoAd = list.get(0);
                // An ad whose isAdEnable returns false is treated like a missing one, and the
                // callback runs at once.
                if (ksFullScreenVideoAd == null || !ksFullScreenVideoAd.isAdEnable()) {
                    onStatCallback(callback);
                    return;
                }
                adShowFullVideo(ksFullScreenVideoAd, context, callback);
            }

            @Override
            public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {

            }
        });
    }

    @Override
    protected void showRewardAd(final Activity context, String adId, final IEventStat.IStatEventCallback callback) {
        LogUtil.e("init showRewardAd = ", adId);
        KsScene scene = new KsScene.Builder(isUseTestID ? TEST_ID_REWARDED : Long.parseLong(adId))
                .setBackUrl("ksad://returnback")
                .build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                umADEvent(context, "ID_AD_Rewarded", "error");
                onStatCallback(callback);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                if (list == null || list.size() <= 0) {
                    onStatCallback(callback);
                    return;
                }
                KsRewardVideoAd ksRewardVideoAd = list.get(0);
                // Same rule as for full-screen video: a missing or disabled reward ad ends the
                // flow through the callback.
                if (ksRewardVideoAd == null || !ksRewardVideoAd.isAdEnable()) {
                    onStatCallback(callback);
                    return;
                }
                adShowReward(ksRewardVideoAd, context, callback);
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> list) {

            }
        });
    }

    /**
     * Mutes the feed video and wires the dislike action to clear the container and signal the
     * callback. It then attaches the ad's view, but only when that view exists and has no parent
     * yet, replacing whatever the container held.
     */
    private void adShowExpress(KsFeedAd ksFeedAd, final Activity context, final ViewGroup containerView, final IEventStat.IStatEventCallback callback) {
        // 关闭视频声音
        KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(false)
                .build();
        ksFeedAd.setVideoPlayConfig(config);
        ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onDislikeClicked() {
                // The container is emptied before the caller is notified, so the ad slot is
                // already gone when the callback runs.
                removeAllViewsWithCheck(containerView);
                onStatCallback(callback);
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }


        });

        //主动去获取KsFeedView
        View feedView = ksFeedAd.getFeedView(context);

        //添加到自己的容器中
        // 当且仅当 getView的返回值非空&&view.getParent()== null
        if (feedView != null && feedView.getParent() == null) {
            //先移除原有View
            removeAllViewsWithCheck(containerView);
            //再添加新的View
            containerView.addView(feedView);
        }
    }

    /**
     * Reports success as soon as show is called. The callback waits until the ad page is
     * dismissed, not until a reward is verified.
     */
    private void adShowReward(KsRewardVideoAd ksRewardVideoAd, Activity context, final IEventStat.IStatEventCallback callback) {
        ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onPageDismiss() {
                onStatCallback(callback);
            }

            @Override
            public void onVideoPlayError(int i, int i1) {

            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onVideoSkipToEnd(long l) {

            }

            @Override
            public void onRewardVerify() {

            }

            @Override
            public void onRewardStepVerify(int i, int i1) {
                // 不需要实现
            }

            @Override
            public void onExtraRewardVerify(int i) {

            }
        });
        // Landscape display is chosen only when the activity's requested orientation is exactly
        // SCREEN_ORIENTATION_LANDSCAPE; sensor or reverse landscape values leave showLandscape
        // false.
        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                .videoSoundEnable(true)
                .showLandscape(context.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                .build();
        ksRewardVideoAd.showRewardVideoAd(context, playConfig);
        umADEvent(context, "ID_AD_Rewarded", "success");
    }

    /**
     * Same order as for reward video: listener first, then show, then the success event, with the
     * callback running on page dismiss.
     */
    private void adShowFullVideo(KsFullScreenVideoAd ksFullScreenVideoAd, Activity context, final IEventStat.IStatEventCallback callback) {
        ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onPageDismiss() {
                onStatCallback(callback);
            }

            @Override
            public void onVideoPlayError(int i, int i1) {
            }

            @Override
            public void onVideoPlayEnd() {
            }

            @Override
            public void onVideoPlayStart() {
            }

            @Override
            public void onSkippedVideo() {
            }

        });
        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                .videoSoundEnable(true)
                .showLandscape(context.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                .build();
        ksFullScreenVideoAd.showFullScreenVideoAd(context, playConfig);
        umADEvent(context, "ID_AD_FullVideo", "success");
    }

    /**
     * For interstitials the callback is tied to onAdClosed; onPageDismiss does nothing here.
     */
    private void adShowInterstitial(final KsInterstitialAd ksInterstitialAd, final Activity context, final IEventStat.IStatEventCallback callback) {
        ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onPageDismiss() {

            }

            @Override
            public void onVideoPlayError(int i, int i1) {

            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onAdClosed() {
                onStatCallback(callback);
            }

            @Override
            public void onSkippedAd() {

            }
        });
        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                .videoSoundEnable(true)
                .showLandscape(context.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                .build();
        ksInterstitialAd.showInterstitialAd(context, playConfig);
        // The success event is recorded right after the show call, whether or not the ad later
        // reports onAdShow.
        umADEvent(context, "ID_AD_Interstitial", "success");
    }

}
