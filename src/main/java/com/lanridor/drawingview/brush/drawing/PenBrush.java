package com.lanridor.drawingview.brush.drawing;

import android.graphics.Color;

/**
 * A round pen of a size (stroke width in px) and colour; as an eraser it clears what was drawn.
 */
public class PenBrush {
    private int size;
    private int color;
    private boolean eraser;

    private PenBrush(int size, int color) {
        this.size = size;
        this.color = color;
    }

    public static PenBrush defaultBrush() {
        return new PenBrush(20, Color.BLACK);
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isEraser() {
        return eraser;
    }

    public void setIsEraser(boolean eraser) {
        this.eraser = eraser;
    }
}
