/*
 * Holds one sticker entry as an int value plus a selection flag, both freely readable and writable
 * through plain accessors with no validation.
 */
package flc.ast.bean;

public class MyStickerBean {
    private int sticker;
    private boolean isSelect;

    public MyStickerBean(int sticker, boolean isSelect) {
        this.sticker = sticker;
        this.isSelect = isSelect;
    }

    public int getSticker() {
        return sticker;
    }

    public void setSticker(int sticker) {
        this.sticker = sticker;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
