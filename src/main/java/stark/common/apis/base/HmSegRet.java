/*
 * Private reply fields, including error code, message and foreground, without any accessors.
 */
package stark.common.apis.base;

public class HmSegRet {
    private long log_id;
    private int error_code;
    private String error_msg;
    private int person_num;
    private String foreground;
}
