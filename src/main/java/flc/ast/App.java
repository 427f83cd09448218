package flc.ast;

import com.valtaza.more.MoreEntry;

import stark.common.core.appconfig.AppConfigManager;
import stark.common.core.base.BaseAppWithSplash;

public class App extends BaseAppWithSplash {

    @Override
    public void onCreate() {
        super.onCreate();
        //个性化推荐：审核期间不显示
        MoreEntry.initSwitch(callback -> callback.onGetSwitchRet(!AppConfigManager.getInstance().ff_appIsReviewing(this)));
    }
}
