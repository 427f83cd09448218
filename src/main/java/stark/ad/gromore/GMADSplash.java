/*
 * Loads one splash ad into a container and tells IADSplashCallback.onFinish how it ended: true on
 * dismiss or skip, false on show failure or when a second load fails or times out. The first load
 * failure or timeout runs onLoadAdSplash once more, and mHasLoaded acts as the flag that allows
 * only that one retry. Ids, the timeout and the fallback slot come from the GMADManager
 * singleton's mADIdConfig, so GMADManager.adInit has to run first.
 */
package stark.ad.gromore;

import android.app.Activity;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.LogUtils;
import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import stark.common.core.appconfig.AppConfigManager;
import stark.common.core.splash.ADBaseSplash;
import stark.common.core.splash.IADSplash;

/**
 * <br> Description: 穿山甲广告启动页广告
 */
public class GMADSplash extends ADBaseSplash {
    /**
     * Set on success or on the first failure. If a failure or timeout arrives when it is already
     * true, the splash ends.
     */
    private boolean mHasLoaded;
    private GMSplashAd mSplashAd;

    private boolean isBaiduSplashAd = false;
    private boolean baiduSplashAdClicked = false;
    /**
     * Set by onPause; isGotoHome uses it to tell whether a click took the user away from the
     * activity.
     */
    private boolean onPaused = false;

    @Override
    public void onPause() {
        onPaused = true;
    }

    @Override
    public void onLoadAdSplash(final Activity activity, final FrameLayout container, final String unitID, final IADSplash.IADSplashCallback callback) {
        final GMADManager instance = GMADManager.getInstance();
        AppConfigManager acfg = AppConfigManager.getInstance();
        final boolean isTestEnv = instance.isUsingTestID();
        // Each call, the retry included, replaces mSplashAd with a new ad object.
        mSplashAd = new GMSplashAd(activity, isTestEnv ? GMADManager.TEST_ID_LAUNCH : unitID);

        mSplashAd.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdShowFail(AdError adError) {
                callback.onFinish(false);
            }

            @Override
            public void onAdDismiss() {
                // When isGotoHome is true, the dismiss does not finish the splash.
                if (isGotoHome()) return;
                callback.onFinish(true);
            }

            @Override
            public void onAdClicked() {
                baiduSplashAdClicked = true;
            }

            @Override
            public void onAdSkip() {
                callback.onFinish(true);
            }
        });

        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(1080, 1920)
                .setSplashButtonType(acfg.adSplashClickType())
                .setDownloadType(acfg.adDownloadType())
                .setTimeOut(instance.mADIdConfig.idSplashTimeout())
                .build();

        // 兜底开屏广告位
        PangleNetworkRequestInfo pangleNetworkRequestInfo = new PangleNetworkRequestInfo(isTestEnv ? GMADManager.TEST_APP_ID : instance.mADIdConfig.idApp(), isTestEnv ? "887382976" : instance.mADIdConfig.idSplashLowest());
        LogUtils.e(instance.mADIdConfig,isTestEnv);
        // The Pangle request info passed with the slot names the fallback splash slot: a fixed id
        // in test mode, otherwise idSplashLowest from the config.
        mSplashAd.loadAd(adSlot, pangleNetworkRequestInfo, new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                mHasLoaded = true;
                if (mSplashAd != null) {
                    mSplashAd.showAd(container);
                    // Recorded after showing, from the platform id of the network that served the
                    // ad, for isGotoHome to use.
                    isBaiduSplashAd = mSplashAd.getAdNetworkPlatformId() == 6;
                } else {
                    umEventADLaunch(activity, "ad_null");
                    callback.onFinish(false);
                }
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                LogUtils.e("onSplashAdLoadFail: ", adError.toString(), isTestEnv);
                // Example: the first timeout sets mHasLoaded and reloads; a second failure or
                // timeout logs the event and finishes with false.
                if (mHasLoaded) {
                    umEventADLaunch(activity, "error");
                    callback.onFinish(false);
                } else {
                    mHasLoaded = true;
                    onLoadAdSplash(activity, container, unitID, callback);
                }
            }

            @Override
            public void onAdLoadTimeout() {
                if (mHasLoaded) {
                    umEventADLaunch(activity, "timeout");
                    callback.onFinish(false);
                } else {
                    mHasLoaded = true;
                    onLoadAdSplash(activity, container, unitID, callback);
                }
            }
        });
    }

    /**
     * True only when the ad came from platform id 6, was clicked, and the activity has been
     * paused.
     */
    @Override
    public boolean isGotoHome() {
        return isBaiduSplashAd && onPaused && baiduSplashAdClicked;
    }
}
