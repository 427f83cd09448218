package com.valtaza.imgedit.model;

/**
 * A crop ratio (width / height); a ratio of -1 keeps the whole image.
 */
public class RatioItem {
    private final String text;
    private final float ratio;
    private final int icon;

    public RatioItem(String text, float ratio, int icon) {
        this.text = text;
        this.ratio = ratio;
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public float getRatio() {
        return ratio;
    }

    public int getIcon() {
        return icon;
    }
}
