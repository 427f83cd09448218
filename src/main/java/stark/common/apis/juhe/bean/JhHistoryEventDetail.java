/*
 * Holds four private strings and a list of strings, and declares no methods.
 */
package stark.common.apis.juhe.bean;

import java.util.List;

public class JhHistoryEventDetail {
    private String e_id;
    private String title;
    private String content;
    private String picNo;
    private List<String> picUrl;
}
