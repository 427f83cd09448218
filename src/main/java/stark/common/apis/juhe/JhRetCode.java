/*
 * Defines two success result codes, 0 and 200, as int constants.
 */
package stark.common.apis.juhe;

class JhRetCode
{
    public static final int SUCCESS  = 0;
    public static final int SUCCESS1 = 200;
}
