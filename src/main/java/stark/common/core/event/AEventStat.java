/*
 * Common ad-display logic that concrete ad SDK classes extend by implementing adInit and the
 * show*Ad methods. Each public entry point first consults AppConfigManager (ff_appIsReviewing plus
 * a numbered AFT or page config), the VIP flag set by statDisable, and whether mADIdConfig is set.
 * It then picks the matching id from mADIdConfig and delegates. Reward and page requests complete
 * their callback through onStatCallback whenever no ad is shown, so the caller's flow continues.
 * Banner, express and launch paths simply return, and statEvent5 then leaves its callback
 * uncalled; statEvent2 and statEvent3 do nothing here.
 */
package stark.common.core.event;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.HashMap;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.event.IEventStat;
import stark.common.basic.utils.DialogUtil;
import stark.common.basic.utils.MathUtil;
import stark.common.core.R;
import stark.common.core.appconfig.AppConfigManager;
import stark.common.core.util.UmengUtil;

/**
 * description：广告事件统计
 */

public abstract class AEventStat implements IEventStat {

    //默认ad sdk
    public static final int AD_DEFAULT = 1;
    public static final int AD_GM = 2;
    //快手ad sdk
    public static final int AD_KS = 3;

    /**
     * Set by enableDebug; within this class it is read back only through isUsingTestID, leaving
     * its meaning to subclasses.
     */
    protected boolean isUseTestID = false;
    /**
     * Set by statDisable. When true, banner, express and launch ads are skipped, and reward and
     * page requests go straight to the callback.
     */
    protected boolean isVIPMember = false;
    protected boolean isVertical = true;//横竖屏

    public boolean isUsingTestID() {
        return isUseTestID;
    }

    @Override
    public void statDisable(boolean isDisable) {
        isVIPMember = isDisable;
    }

    @Override
    public void enableDebug(boolean isEnable) {
        isUseTestID = isEnable;
    }

    /**
     * Ad unit ids for the active SDK. Every show path returns, or completes the callback, while
     * this is null, and showADWithType relies on its callers having made that check.
     */
    public AppConfigManager.ADConfig mADIdConfig;

    @Override
    public void statEvent1(Activity ac, ViewGroup container) {
        // Width defaults to the full screen width converted to dp, with a height of 24 in the same
        // units.
        statEvent1(ac, container, SizeUtils.px2dp(ScreenUtils.getScreenWidth()), 24);
    }

    @Override
    public void statEvent1(Activity ac, ViewGroup container, boolean isVertical) {
        statEvent1(ac, container, SizeUtils.px2dp(ScreenUtils.getScreenWidth()), 24);
    }

    @Override
    public void statEvent1(Activity ac, ViewGroup container, float width, float height) {
        AppConfigManager appConfigManager = AppConfigManager.getInstance();
        if (appConfigManager.ff_appIsReviewing(ac)) {
            return;
        }
        // Banner ads are gated by AFT config slot 1 as well as the VIP flag.
        AppConfigManager.AFTConfig config = appConfigManager.getAFTConfig(1);
        if (!config.isADEnable() || isVIPMember) {
            return;
        }
        if (mADIdConfig == null) {
            return;
        }
        showBannerAd(ac,mADIdConfig.idBanner(), container, width, height);
    }

    @Override
    public void statEvent2(Activity ac) {
    }

    @Override
    public void statEvent3(Activity ac, IStatEventCallback statEventCallback) {
    }

    @Override
    public void statEvent4(Activity ac, IStatEventCallback cb) {
        adReward(ac, cb);
    }

    /**
     * Shares adReward with the other overload; this compiles only because IStatEventRewardCallback
     * is assignable to IStatEventCallback.
     */
    @Override
    public void statEvent4(Activity ac, IStatEventRewardCallback cb) {
        adReward(ac, cb);
    }

    private void adReward(Activity ac, IStatEventCallback cb) {
        AppConfigManager appConfigManager = AppConfigManager.getInstance();
        // Even when no ad is shown, the caller still receives onStatOKCb, so its flow continues
        // without an ad.
        if (appConfigManager.ff_appIsReviewing(ac) || isVIPMember) {
            onStatCallback(cb);
            return;
        }
        if (mADIdConfig == null) {
            onStatCallback(cb);
            return;
        }
        showRewardAd(ac,mADIdConfig.idRewardVideo(), cb);
    }

    @Override
    public void statEvent5(Activity ac, ViewGroup container) {
        statEvent5(ac, container, SizeUtils.px2dp(ScreenUtils.getScreenWidth()), 0);
    }

    @Override
    public void statEvent5(Activity ac, ViewGroup container, float width, float height) {
        statEvent5(ac, container, width, height, null);
    }

    @Override
    public void statEvent5(Activity ac, ViewGroup container, float width, float height, IStatEventCallback cb) {
        AppConfigManager appConfigManager = AppConfigManager.getInstance();
        if (appConfigManager.ff_appIsReviewing(ac)) {
            return;
        }
        AppConfigManager.AFTConfig config = appConfigManager.getAFTConfig(2);
        if (!config.isADEnable() || isVIPMember) {
            return;
        }
        if (mADIdConfig == null) {
            return;
        }
        showExpressAd(ac,mADIdConfig.idExpress(), container, width, height, cb);
    }

    @Override
    public void statLaunch(Activity ac) {
        AppConfigManager appConfigManager = AppConfigManager.getInstance();
        // appPromoConfig runs before any check, so it happens even when no launch ad follows.
        appConfigManager.appPromoConfig(ac);
        if (appConfigManager.ff_appIsReviewing(ac) || isVIPMember) {
            return;
        }
        if (mADIdConfig == null) {
            return;
        }
        // The launch ad type comes from AFT config slot 3 and is shown with no callback.
        AppConfigManager.AFTConfig config = appConfigManager.getAFTConfig(3);
        if (!config.isADEnable()) {
            return;
        }
        showADWithType(ac, config.getADType(), null);
    }

    @Override
    public void statPage(Activity ac, int pageIndex, IStatEventCallback cb) {
        AppConfigManager appConfigManager = AppConfigManager.getInstance();
        if (appConfigManager.ff_appIsReviewing(ac) || isVIPMember) {
            onStatCallback(cb);
            return;
        }
        if (mADIdConfig == null) {
            onStatCallback(cb);
            return;
        }
        // Page configs are looked up by pageIndex; a missing entry just completes the callback.
        AppConfigManager.PageFFTConfig config = appConfigManager.getPageConfig(pageIndex);
        LogUtils.e(config);
        if (config == null) {
            onStatCallback(cb);
            return;
        }
        //检测是否允许广告，是则显示广告，否则结束
        if (config.checkADState()) {
            // resetState is called only where an ad is actually requested inside showADWithDlg,
            // not on this branch.
            showADWithDlg(ac,pageIndex, config, cb);
        } else {
            onStatCallback(cb);
        }
    }

    private void showADWithDlg(final Activity ac,int pageIndex, final AppConfigManager.PageFFTConfig innerConfig, final IStatEventCallback cb) {
        AppConfigManager appConfigManager = AppConfigManager.getInstance();
        AppConfigManager.CFMConfig config = appConfigManager.getDialogConfig();
        // Page 0 never gets the confirm dialog. Page 0, and any page when the dialog is disabled,
        // shows the ad immediately.
        if (!config.isShowDlg() || pageIndex == 0) {
            showADWithType(ac, innerConfig.getADType(), cb);
            innerConfig.resetState();
            return;
        }

        AppConfigManager.CFMTextConfig selfConfig = appConfigManager.getDialogTextConfig();
        // The third button gets the VIP text only when the VIP button is enabled.
        String thirdBtnText = "";
        if (config.isShowVIPBtn()) {
            thirdBtnText = selfConfig.getVipText();
        }
        // Only confirm shows the ad and resets the page state. The cancel listener is null, so
        // nothing here invokes cb on cancel.
        BasePopupView dlg = DialogUtil.asYNCConfirm(ac, "", selfConfig.getContent(), selfConfig.getCancelText(), selfConfig.getSureText()
            , thirdBtnText,
            new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    showADWithType(ac, innerConfig.getADType(), cb);
                    innerConfig.resetState();
                }
            }, null);
        //设置弹窗图片高度为屏幕宽度的4/5
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
            , ScreenUtils.getScreenWidth() * 4 / 5);
        ImageView ivHeader = dlg.findViewById(R.id.iv_header);
        ivHeader.setLayoutParams(layoutParams);
        ViewGroup container = dlg.findViewById(R.id.rl_container);
        if (config.isShowDlgAd()) {
            // Example: a 1080 px wide screen gives an 864 px header, and the ad gets 844 px. That
            // value is converted to dp and used for both width and height.
            int width = ScreenUtils.getScreenWidth() * 4 / 5 - 20;
            int adWidth = SizeUtils.px2dp(width);
            // Routed through the EventStatProxy singleton rather than calling this instance
            // directly.
            EventStatProxy.getInstance().statEvent5(ac, container, adWidth, adWidth);
        }
    }

    /**
     * 根据类型显示广告。
     *
     * @param ac     Android 上下文
     * @param adType 广告类型：1 插屏，2 全屏视频，3 激励视频，4 随机
     * @param cb     广告回调
     */
    protected void showADWithType(final Activity ac, int adType, final IStatEventCallback cb) {
        // Callers must already have checked mADIdConfig for null. Any type outside 1 to 4 falls to
        // onStatCallback.
        switch (adType) {
            case 1:
                showInteractionAd(ac, mADIdConfig.idInterstitial(), cb);
                break;
            case 2:
                showFullVideoAd(ac, mADIdConfig.idFullVideo(), cb);
                break;
            case 3:
                showRewardAd(ac, mADIdConfig.idRewardVideo(), cb);
                break;
            case 4:
                // Picks a concrete type with MathUtil.randomInt(1, 3) and recurses with it.
                showADWithType(ac, MathUtil.randomInt(1, 3), cb);
                break;
            default:
                onStatCallback(cb);
                break;
        }
    }

    protected abstract void showBannerAd(Activity ac, String id, ViewGroup container, float width, float height);

    protected abstract void showExpressAd(Activity ac, String id, ViewGroup container, float width, float height, IStatEventCallback cb);

    protected abstract void showRewardAd(Activity ac, String id, IStatEventCallback cb);

    protected abstract void showInteractionAd(Activity ac, String id, IStatEventCallback cb);

    protected abstract void showFullVideoAd(Activity ac, String id, IStatEventCallback cb);

    /**
     * Tolerates null because statLaunch passes a null callback into showADWithType.
     */
    protected void onStatCallback(IStatEventCallback callback) {
        if (callback != null) {
            callback.onStatOKCb();
        }
    }

    /**
     * 广告初始化
     *
     * @param ctx Android 上下文
     * @param adConfig ad相关id配置
     */
    public abstract void adInit(Context ctx, AppConfigManager.ADConfig adConfig);

    /**
     * 广告初始化
     *
     * @param ctx Android 上下文
     * @param adConfig ad相关id配置
     * @param adInitCallback ad初始化回调接口
     */
    public void adInit(Context ctx, AppConfigManager.ADConfig adConfig, final IStatEventInitCallback adInitCallback) {
        adInit(ctx,adConfig);
        adInitCallback.onInitCallback(true);
    }



    /**
     * 友盟统计
     *
     * @param ctx   Android 上下文
     * @param id    友盟id
     * @param state 状态
     */
    protected void umADEvent(Context ctx, String id, String state) {
        HashMap<String, String> stateMap = new HashMap<>();
        stateMap.put("state", state);
        UmengUtil.umEvent(ctx, id, stateMap);
    }

    /**
     * 移除所有视图。
     */
    protected void removeAllViewsWithCheck(ViewGroup container) {
        if (container != null) {
            container.removeAllViews();
        }
    }

    public interface IStatEventInitCallback {
        /**
         * 初始化回调。
         * @param isInitSuccess 是否初始化成功
         */
        void onInitCallback(boolean isInitSuccess);
    }


}
