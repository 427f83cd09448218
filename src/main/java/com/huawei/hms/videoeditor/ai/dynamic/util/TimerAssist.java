/*
 * A process-wide gate that lets a caller through at most once per 3000 ms of elapsed realtime;
 * each isLock call both checks the window and, when it opens, restarts it.
 */
package com.huawei.hms.videoeditor.ai.dynamic.util;

import android.os.SystemClock;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;

public class TimerAssist {

    private static final String TAG = TimerAssist.class.getSimpleName();

    private static final long DIFF_DETECT_TIME = 3000;

    private long start = -1;

    private TimerAssist() {
    }

    public static TimerAssist getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Example: unlocked at 10000 ms, a call at 12500 gives diff 2500 and returns true; at 13000
     * diff equals 3000, so start becomes 13000 and it returns false. synchronized keeps the check
     * and reset atomic.
     */
    public synchronized boolean isLock() {
        long diff = SystemClock.elapsedRealtime() - start;
        if (diff < DIFF_DETECT_TIME) {
            return true;
        }
        start = SystemClock.elapsedRealtime();
        SmartLog.i(TAG, "unlock time = " + start);
        return false;
    }

    /**
     * Class loading creates INSTANCE once, on the first getInstance call.
     */
    private static final class Holder {
        private static final TimerAssist INSTANCE = new TimerAssist();
    }
}
