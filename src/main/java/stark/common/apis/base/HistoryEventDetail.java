/*
 * Private event fields plus a list of picture urls, none of them with accessors.
 */
package stark.common.apis.base;

import java.util.List;

public class HistoryEventDetail {
    private String e_id;
    private String title;
    private String content;
    private String picNo;
    private List<String> picUrl;
}
