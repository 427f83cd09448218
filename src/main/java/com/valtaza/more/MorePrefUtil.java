/*
 * Stores two personal-recommendation flags in the "more_pref" file through SPUtils. One says
 * whether the switch row is shown and defaults to false; the other says whether the user has it on
 * and defaults to true.
 */
package com.valtaza.more;

import com.blankj.utilcode.util.SPUtils;

public class MorePrefUtil {
    private static final String SP_NAME = "more_pref";
    /**
     * Both keys live in the same file, so they must stay distinct.
     */
    private static final String KEY_PERSONAL_RECOMMEND_SHOW = "personal_recommend_show";
    private static final String KEY_PERSONAL_RECOMMEND_ON = "personal_recommend_on";

    public static void setPersonalRecommendShowOrNot(boolean show) {
        SPUtils.getInstance(SP_NAME).put(KEY_PERSONAL_RECOMMEND_SHOW, show);
    }

    public static boolean isPersonalRecommendShow() {
        return SPUtils.getInstance(SP_NAME).getBoolean(KEY_PERSONAL_RECOMMEND_SHOW, false);
    }

    //用户是否打开个性化推荐，默认打开
    public static void setPersonalRecommendOn(boolean on) {
        SPUtils.getInstance(SP_NAME).put(KEY_PERSONAL_RECOMMEND_ON, on);
    }

    public static boolean isPersonalRecommendOn() {
        return SPUtils.getInstance(SP_NAME).getBoolean(KEY_PERSONAL_RECOMMEND_ON, true);
    }
}
