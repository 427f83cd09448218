/*
 * Defines a single integer constant, _all, with the value zero.
 */
package stark.ad.gromore;

public class BR {
    public static final int _all = 0;
}
