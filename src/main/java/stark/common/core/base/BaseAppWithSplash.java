/*
 * Relaunches the splash screen when the app comes back to the foreground after staying in the
 * background longer than AppConfigManager's launch interval. onBackground stamps the time, and
 * onForeground compares against that stamp. Any BaseSplashAcWithTerms that comes forward only
 * records its class, and BaseWebviewActivity instances are ignored.
 */
package stark.common.core.base;

import android.app.Activity;
import android.content.Intent;

import stark.common.basic.base.BaseApplication;
import stark.common.basic.base.BaseWebviewActivity;
import stark.common.core.appconfig.AppConfigManager;

public class BaseAppWithSplash extends BaseApplication {

    protected long mBackgroundStartTime;
    protected Class<? extends Activity> mSplashClass;

    @Override
    public void onForeground(Activity activity) {
        if (activity instanceof BaseSplashAcWithTerms) {
            mSplashClass = activity.getClass();
            return;
        }

        if (activity instanceof BaseWebviewActivity) {
            return;
        }

        long disMs = System.currentTimeMillis() - mBackgroundStartTime;
        // mSplashClass stays null until a splash activity has been seen, so nothing relaunches
        // before then, even though mBackgroundStartTime starts at 0 and the elapsed time is huge.
        if (disMs > AppConfigManager.getInstance().getLaunchInterval() && mSplashClass != null) {
            Intent intent = new Intent(BaseAppWithSplash.this, mSplashClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(BaseSplashAcWithTerms.EXTRA_BACK_TO_FOREGROUND, true);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onBackground() {
        mBackgroundStartTime = System.currentTimeMillis();
    }
}
