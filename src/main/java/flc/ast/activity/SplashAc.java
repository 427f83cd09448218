/*
 * Gives the splash base class HomeActivity as the screen to open next and the ad_id_splash string
 * as the splash ad id.
 */
package flc.ast.activity;

import android.app.Activity;

import flc.ast.R;
import stark.common.core.base.BaseSplashAcWithTerms;

public class SplashAc extends BaseSplashAcWithTerms {

    @Override
    protected Class<? extends Activity> getHomeClass() {
        return HomeActivity.class;
    }

    @Override
    protected String getAdId() {
        return getString(R.string.ad_id_splash);
    }
}
