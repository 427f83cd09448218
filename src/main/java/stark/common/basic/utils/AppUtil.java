/*
 * Reads the application's display label through the package manager and returns it as a string.
 */
package stark.common.basic.utils;

import android.content.Context;

public class AppUtil {
    /**
     * 应用名称
     */
    public static String getName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
