/*
 * Holds a picture path and a selected flag; both are fixed at construction, as no setter appears
 * here.
 */
package flc.ast.bean;

public class MyPicBean {
    private String path;
    private boolean isSelect;

    public MyPicBean(String path, boolean isSelect) {
        this.path = path;
        this.isSelect = isSelect;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelect() {
        return isSelect;
    }
}
