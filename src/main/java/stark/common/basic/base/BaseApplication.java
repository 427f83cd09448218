/*
 * Application base that initialises the Utils library and counts started activities to detect
 * switches between foreground and background. The count rises in onActivityStarted and falls in
 * onActivityStopped. The start that lifts it from zero calls onForeground with that activity, and
 * the stop that returns it to zero calls onBackground. Both hooks do nothing unless a subclass
 * overrides them.
 */
package stark.common.basic.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;

/**
 * description：基础 Application。统计已启动的 Activity 数，应用回到前台（0→1）时调用 onForeground，
 * 进入后台（1→0）时调用 onBackground。
 */
public class BaseApplication extends Application {

    /**
     * Number of activities started and not yet stopped. Moving from A to B starts B before A
     * stops, so the count goes 1, 2, 1 and no background call fires.
     */
    private int mStartedCount;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the callbacks are registered, so Utils is ready by the time any lifecycle
        // hook fires.
        Utils.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The post-increment compares the old value, so only the change from 0 to 1 counts
                // as coming to the foreground.
                if (mStartedCount++ == 0) {
                    onForeground(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--mStartedCount == 0) {
                    onBackground();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 应用回到前台
     *
     * @param activity 回到前台时启动的 Activity
     */
    public void onForeground(Activity activity) {
    }

    /**
     * 应用进入后台
     */
    public void onBackground() {
    }
}
