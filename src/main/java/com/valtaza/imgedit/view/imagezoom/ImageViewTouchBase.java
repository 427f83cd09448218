package com.valtaza.imgedit.view.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that lays its picture out by a display type (fit to screen by default); the picture is drawn
 * through a base matrix (the fit) followed by a support matrix (the user's zoom).
 */
public class ImageViewTouchBase extends ImageView {

    public enum DisplayType {
        /** Picture at its own size, centred. */
        NONE,
        /** Picture scaled up or down to fit the view. */
        FIT_TO_SCREEN,
        /** Picture scaled down to fit the view if it is bigger. */
        FIT_IF_BIGGER
    }

    protected final Matrix mBaseMatrix = new Matrix();
    protected final Matrix mSuppMatrix = new Matrix();
    private DisplayType mDisplayType = DisplayType.FIT_TO_SCREEN;

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType type) {
        mDisplayType = type;
        mSuppMatrix.reset();
        fit();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        mSuppMatrix.reset();
        fit();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fit();
    }

    private void fit() {
        Drawable d = getDrawable();
        int vw = getWidth(), vh = getHeight();
        if (d == null || vw <= 0 || vh <= 0) return;
        float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        float scale = Math.min(vw / dw, vh / dh);
        if (mDisplayType == DisplayType.NONE || (mDisplayType == DisplayType.FIT_IF_BIGGER && scale > 1f)) {
            scale = 1f;
        }
        mBaseMatrix.setScale(scale, scale);
        mBaseMatrix.postTranslate((vw - dw * scale) / 2f, (vh - dh * scale) / 2f);
        setImageMatrix(getImageViewMatrix());
    }

    /** Picture to view coordinates. */
    public Matrix getImageViewMatrix() {
        Matrix m = new Matrix(mBaseMatrix);
        m.postConcat(mSuppMatrix);
        return m;
    }

    /** The picture's rect in view coordinates, or null without a picture. */
    public RectF getBitmapRect() {
        Drawable d = getDrawable();
        if (d == null) return null;
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageViewMatrix().mapRect(rect);
        return rect;
    }
}
