/*
 * Starts the app: after the base class's start-up, it registers one ad network chosen by a
 * resource value. It then gives MoreEntry a switch provider that shows the personal-recommendation
 * row only while the app is not under review. initAd creates the chosen network's stats manager
 * and splash, and initialises the manager with ad ids and a splash timeout read from resources. It
 * installs the manager in EventStatProxy and the splash in ADSplashProxy.
 */
package flc.ast;

import com.valtaza.more.MoreEntry;

import stark.ad.gromore.GMADManager;
import stark.ad.gromore.GMADSplash;
import stark.common.adbd.BDADManager;
import stark.common.adbd.BDADSplash;
import stark.common.adks.KSADManager;
import stark.common.adks.KSADSplash;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.event.EventStatProxy;
import stark.common.core.appconfig.AppConfigManager;
import stark.common.core.base.BaseAppWithSplash;
import stark.common.core.base.StkIProviderADData;
import stark.common.core.event.AEventStat;
import stark.common.core.splash.ADSplashProxy;
import stark.common.core.splash.IADSplash;

public class App extends BaseAppWithSplash {

    @Override
    public void onCreate() {
        super.onCreate();
        initAd();
        //个性化推荐：审核期间不显示
        MoreEntry.initSwitch(callback -> callback.onGetSwitchRet(!AppConfigManager.getInstance().ff_appIsReviewing(this)));
    }

    /**
     * 注册 R.integer.ad_network 指定的广告网络（AEventStat.AD_DEFAULT 穿山甲、AD_GM GroMore、AD_KS 快手）。
     */
    private void initAd() {
        AEventStat stat;
        IADSplash splash;
        // Any value other than AD_GM or AD_KS falls through to the BD manager and splash.
        switch (getResources().getInteger(R.integer.ad_network)) {
            case AEventStat.AD_GM:
                stat = GMADManager.getInstance();
                splash = new GMADSplash();
                break;
            case AEventStat.AD_KS:
                stat = KSADManager.getInstance();
                splash = new KSADSplash();
                break;
            default:
                stat = BDADManager.getInstance();
                splash = new BDADSplash();
                break;
        }
        // Passes eight values in a fixed order, seven ad unit ids and then the splash timeout,
        // which must match the constructor's parameter order.
        stat.adInit(this, new AppConfigManager.ADConfig(getString(R.string.ad_id_app), getString(R.string.ad_id_banner),
                getString(R.string.ad_id_express), getString(R.string.ad_id_reward_video),
                getString(R.string.ad_id_interstitial), getString(R.string.ad_id_full_video),
                getString(R.string.ad_id_splash_lowest), getResources().getInteger(R.integer.ad_splash_timeout)));
        EventStatProxy.getInstance().setStatProxy(stat);
        ADSplashProxy.getInstance().setStatProxy(splash);
        StkProviderMultiAdapter.setProviderListData(new StkIProviderADData<>());
    }
}
