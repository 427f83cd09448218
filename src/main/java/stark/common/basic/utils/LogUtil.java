/*
 * Joins any number of values with single spaces and logs them at error level under a tag.
 */
package stark.common.basic.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void e(Object... contents) {
        eTag(TAG, contents);
    }

    public static void eTag(String tag, Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object content : contents) {
            // Checks the built length, not the index. ("a", 1) logs "a 1", but a leading empty
            // value gets no space after it.
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(content);
        }
        Log.e(tag, sb.toString());
    }
}
