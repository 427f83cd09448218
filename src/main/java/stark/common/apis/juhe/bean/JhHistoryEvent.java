/*
 * Holds four private string fields and declares no methods that read or set them.
 */
package stark.common.apis.juhe.bean;

public class JhHistoryEvent {
    private String day;
    private String date;
    private String title;
    private String e_id;
}
