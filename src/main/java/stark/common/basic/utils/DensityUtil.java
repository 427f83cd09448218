/*
 * Looks up the platform status bar height resource by name and returns its pixel size, or 0 when
 * the resource is absent.
 */
package stark.common.basic.utils;

import android.content.Context;

public class DensityUtil {
    /**
     * 状态栏高度（px）
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
