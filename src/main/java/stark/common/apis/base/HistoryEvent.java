/*
 * Holds four private strings, day, date, title and e_id, with no accessors.
 */
package stark.common.apis.base;

public class HistoryEvent {
    private String day;
    private String date;
    private String title;
    private String e_id;
}
