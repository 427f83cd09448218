/*
 * Static entry points for the "more" screens. initSwitch stores a switch result in preferences,
 * and the other methods open the common info activity or the about page. The no-argument
 * startCommon builds a config holding only the local privacy and terms URLs, then delegates to the
 * two-argument overload.
 */
package com.valtaza.more;

import android.content.Context;

import com.valtaza.more.about.DefAboutActivity;

public class MoreEntry {

    /**
     * A null switch returns at once; otherwise whatever boolean the switch passes to its callback
     * is saved through MorePrefUtil.
     */
    public static void initSwitch(IMoreSwitch moreSwitch) {
        if (moreSwitch == null) {
            return;
        }
        moreSwitch.personalRecommend(new IMoreSwitch.IRetCallback() {
            @Override
            public void onGetSwitchRet(boolean needShow) {
                MorePrefUtil.setPersonalRecommendShowOrNot(needShow);
            }
        });
    }

    public static void startCommon(Context context) {
        CommonMoreInfoActivity.Config.Builder builder = new CommonMoreInfoActivity.Config.Builder();
        builder.urlPrivacy(MoreConst.LOCAL_URL_PRIVACY).urlTerms(MoreConst.LOCAL_URL_TERMS);
        startCommon(context, builder.build());
    }

    public static void startCommon(Context context, CommonMoreInfoActivity.Config config) {
        CommonMoreInfoActivity.start(context, config);
    }

    /**
     * Lets a subclass of CommonMoreInfoActivity be opened with the same config object used for the
     * base screen.
     */
    public static void startSubCommon(Context context, Class<? extends CommonMoreInfoActivity> clazz, CommonMoreInfoActivity.Config config) {
        CommonMoreInfoActivity.start(context, clazz, config);
    }

    public static void startAbout(Context context) {
        DefAboutActivity.start(context);
    }

}
