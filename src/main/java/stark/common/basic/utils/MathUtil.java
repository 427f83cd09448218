/*
 * Draws uniform random integers in an inclusive range from one shared Random.
 */
package stark.common.basic.utils;

import java.util.Random;

public class MathUtil {
    private static final Random sRandom = new Random();

    /**
     * 返回 [min, max] 之间的随机整数（含两端）
     */
    public static int randomInt(int min, int max) {
        // With min 1 and max 6, nextInt(6) yields 0 to 5, shifted to 1 to 6. A max below min gives
        // a bound that nextInt rejects.
        return min + sRandom.nextInt(max - min + 1);
    }
}
