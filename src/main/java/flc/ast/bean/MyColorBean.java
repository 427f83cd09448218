/*
 * Holds one pen colour string and a mutable selected flag, which ColorAdapter draws as the item's
 * frame.
 */
package flc.ast.bean;

public class MyColorBean {
    private String penColor;
    private boolean isSelect;

    public MyColorBean(String penColor, boolean isSelect) {
        this.penColor = penColor;
        this.isSelect = isSelect;
    }

    public String getPenColor() {
        return penColor;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
