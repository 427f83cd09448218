/*
 * Contract for the implementation that EventStatProxy forwards to. It covers switches for
 * disabling and debugging, overloads of five numbered events that take an Activity plus an
 * optional container, size or callback, and launch and page reporting. Callbacks signal completion
 * through onStatOKCb, and the reward variant also passes an integer amount.
 */
package stark.common.basic.event;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * description：事件（广告）统计接口
 */
public interface IEventStat {

    void statDisable(boolean isDisable);

    void enableDebug(boolean isEnable);

    void statEvent1(Activity ac, ViewGroup container);

    void statEvent1(Activity ac, ViewGroup container, boolean isVertical);

    void statEvent1(Activity ac, ViewGroup container, float width, float height);

    void statEvent2(Activity ac);

    void statEvent3(Activity ac, IStatEventCallback statEventCallback);

    void statEvent4(Activity ac, IStatEventCallback cb);

    void statEvent4(Activity ac, IStatEventRewardCallback cb);

    void statEvent5(Activity ac, ViewGroup container);

    void statEvent5(Activity ac, ViewGroup container, float width, float height);

    void statEvent5(Activity ac, ViewGroup container, float width, float height, IStatEventCallback cb);

    void statLaunch(Activity ac);

    void statPage(Activity ac, int pageIndex, IStatEventCallback cb);

    interface IStatEventCallback {
        void onStatOKCb();
    }

    interface IStatEventRewardCallback extends IStatEventCallback {
        void onStatRewardCb(int rewardAmount);
    }
}
