/*
 * Declares one public int constant, _all, whose value is zero.
 */
package stark.app.adbd;

public class BR {
    public static final int _all = 0;
}
