/*
 * Speech reply in which only result is public; the error fields are private without getters.
 */
package stark.common.apis.baidu.bean;

import java.util.List;

public class BdAiSpeechRet {
    private int err_no;
    private String err_msg;
    private String corpus_no;
    private String sn;
    public List<String> result;
}
