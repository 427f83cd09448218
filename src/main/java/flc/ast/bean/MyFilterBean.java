/*
 * Holds a filter's display name, its colour string and a mutable selected flag; FilterAdapter
 * shows the name on that colour and marks selection by the text colour.
 */
package flc.ast.bean;

public class MyFilterBean {
    private String name;
    private String color;
    private boolean isSelect;

    public MyFilterBean(String name, String color, boolean isSelect) {
        this.name = name;
        this.color = color;
        this.isSelect = isSelect;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
