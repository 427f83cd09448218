package flc.ast.activity;

import android.app.Activity;

import stark.common.core.base.BaseSplashAcWithTerms;

public class SplashAc extends BaseSplashAcWithTerms {

    @Override
    protected Class<? extends Activity> getHomeClass() {
        return HomeActivity.class;
    }
}
