/*
 * Base for splash ad loaders. It supplies a no-op onPause, returns false from isGotoHome, and
 * offers umEventADLaunch, which reports a state string under the "ID_AD_Launch" event.
 */
package stark.common.core.splash;

import android.content.Context;

import java.util.HashMap;

import stark.common.core.util.UmengUtil;

public abstract class ADBaseSplash implements IADSplash {
    protected void umEventADLaunch(Context ctx, String state) {
        HashMap<String, String> stateMap = new HashMap<>();
        stateMap.put("state", state);
        UmengUtil.umEvent(ctx, "ID_AD_Launch", stateMap);
    }

    @Override
    public boolean isGotoHome() {
        return false;
    }

    @Override
    public void onPause() {

    }
}
