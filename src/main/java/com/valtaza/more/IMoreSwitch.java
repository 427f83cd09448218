/*
 * Lets the app answer, through a callback, whether the personal-recommendation switch is shown.
 */
package com.valtaza.more;

/**
 * 更多页面的开关，由应用提供
 */
public interface IMoreSwitch {

    //是否显示个性化推荐
    void personalRecommend(IRetCallback callback);

    interface IRetCallback {
        void onGetSwitchRet(boolean needShow);
    }
}
