/*
 * Records an analytics event only as a debug log line that joins the event id with the parameter
 * map's string form.
 */
package stark.common.core.util;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * description：统计事件。未接入统计 SDK，只写日志。
 */
public class UmengUtil {
    private static final String TAG = "UmengUtil";

    public static void umEvent(Context context, String eventId, HashMap<String, String> map) {
        Log.d(TAG, eventId + " " + map);
    }
}
