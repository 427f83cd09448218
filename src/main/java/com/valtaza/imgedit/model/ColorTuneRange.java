package com.valtaza.imgedit.model;

/**
 * Ranges of the colour tune sliders; each holds its neutral value (brightness 1, saturation 1, contrast 0).
 */
public enum ColorTuneRange {
    BRIGHTNESS(0f, 2f),
    SATURATION(0f, 2f),
    CONTRAST(-180f, 180f);

    private final float min;
    private final float max;

    ColorTuneRange(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public float getMin() {
        return min;
    }

    public float getRange() {
        return max - min;
    }
}
