// Stand-in for the video-editor engine's number utility.
package com.huawei.hms.videoeditor.sdk.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtil {
    /** a / b rounded half up to the given number of decimals. */
    public static float divide(long a, int b, int scale) {
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP).floatValue();
    }
}
