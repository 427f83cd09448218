package stark.common.apis.baidu.bean;

public class BdAiHmSegRet {
    private long log_id;
    private int error_code;
    private String error_msg;
    private int person_num;
    /** base64 PNG: the person, the rest transparent */
    private String foreground;

    public String getError_msg() {
        return error_msg;
    }
}
