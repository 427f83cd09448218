/*
 * Process-wide singleton that forwards four of the IEventStat calls to an implementation set
 * through setStatProxy. Each forwarding method checks for a registered implementation first. Calls
 * made before registration, or after null is set, are silently dropped.
 */
package stark.common.basic.event;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * description：事件统计代理类，未注册广告网络时不做任何事。
 */
public class EventStatProxy {

    public static EventStatProxy getInstance() {
        return EventStatProxyHolder.sManager;
    }

    private EventStatProxy() {
    }

    /**
     * The holder class creates the instance on the first getInstance call, with thread safety
     * coming from class initialisation.
     */
    private static class EventStatProxyHolder {
        private static EventStatProxy sManager = new EventStatProxy();
    }

    private IEventStat mProxy;

    public void setStatProxy(IEventStat proxy) {
        this.mProxy = proxy;
    }

    public void statEvent1(Activity ac, ViewGroup container) {
        if (mProxy != null) {
            mProxy.statEvent1(ac, container);
        }
    }

    public void statEvent5(Activity ac, ViewGroup container) {
        if (mProxy != null) {
            mProxy.statEvent5(ac, container);
        }
    }

    public void statEvent5(Activity ac, ViewGroup container, float width, float height) {
        if (mProxy != null) {
            mProxy.statEvent5(ac, container, width, height);
        }
    }

    public void statPage(Activity ac, int pageIndex, IEventStat.IStatEventCallback cb) {
        if (mProxy != null) {
            mProxy.statPage(ac, pageIndex, cb);
        }
    }
}
