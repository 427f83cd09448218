/*
 * Envelope with error fields and a result of type T; only error_msg and result have getters.
 */
package stark.common.apis.baidu.bean;

public class BdAiImgRet<T> {
    private long log_id;
    private int error_code;
    private String error_msg;
    private T result;

    public String getError_msg() {
        return error_msg;
    }

    public T getResult() {
        return result;
    }
}
