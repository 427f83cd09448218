/*
 * Keeps stickers as bitmaps each with its own Matrix mapping bitmap pixels to the view, drawn in
 * list order so later ones lie on top. One sticker, mCurrent, is chosen; a down event removes it,
 * starts rotating and scaling it, or picks the topmost sticker under the finger to move, and move
 * events change only that sticker's matrix. Placement waits until the view has a width.
 */
package com.valtaza.imgedit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stickers over a picture. The chosen sticker shows a frame, a delete handle (top left, red) and a
 * rotate/scale handle (bottom right, blue) while the help tools are shown; dragging it moves it.
 */
public class StickerView extends View {
    private static final float HANDLE = 24f;
    private static final int NONE = 0, MOVE = 1, ROTATE_SCALE = 2;

    private static class Sticker {
        final Bitmap bitmap;
        final Matrix matrix = new Matrix();
        /**
         * Set once the matrix has its first scale and position, so place never resets a moved
         * sticker.
         */
        boolean placed;

        Sticker(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /** Corners in view coordinates: left-top, right-top, right-bottom, left-bottom. */
        float[] corners() {
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            float[] pts = {0, 0, w, 0, w, h, 0, h};
            matrix.mapPoints(pts);
            return pts;
        }

        boolean contains(float x, float y) {
            Matrix inverse = new Matrix();
            // Maps the touch back into bitmap pixels, so the test follows rotation and scale.
            matrix.invert(inverse);
            float[] p = {x, y};
            inverse.mapPoints(p);
            return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
        }
    }

    private final List<Sticker> mStickers = new ArrayList<>();
    private Sticker mCurrent;
    private boolean mShowHelpTool = true;
    private int mMode = NONE;
    private float mLastX, mLastY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(3f);
    }

    /** Adds a sticker in the middle of the view and chooses it. */
    public void addBitImage(Bitmap bitmap) {
        if (bitmap == null) return;
        mCurrent = new Sticker(bitmap);
        mStickers.add(mCurrent);
        place(mCurrent);
        mShowHelpTool = true;
        invalidate();
    }

    public void setShowHelpToolFlag(boolean show) {
        mShowHelpTool = show;
        invalidate();
    }

    /** Removes every sticker. */
    public void clear() {
        mStickers.clear();
        mCurrent = null;
        invalidate();
    }

    private void place(Sticker s) {
        if (s.placed || getWidth() <= 0) return;
        // Scales down to at most half the view width, never up: 1000 px wide in an 800 px view
        // gives 0.4, so 400 px, then centred.
        float scale = Math.min(1f, getWidth() / 2f / s.bitmap.getWidth());
        s.matrix.setScale(scale, scale);
        s.matrix.postTranslate((getWidth() - s.bitmap.getWidth() * scale) / 2f, (getHeight() - s.bitmap.getHeight() * scale) / 2f);
        s.placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stickers added before layout get their place here.
        for (Sticker s : mStickers) place(s);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker s : mStickers) {
            canvas.drawBitmap(s.bitmap, s.matrix, mPaint);
        }
        if (!mShowHelpTool || mCurrent == null) return;
        float[] c = mCurrent.corners();
        mFramePaint.setColor(Color.WHITE);
        for (int i = 0; i < 8; i += 2) {
            // (i + 2) % 8 closes the frame from the last corner back to the first.
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], mFramePaint);
        }
        mFramePaint.setColor(Color.RED);
        // Drawn at half the touch radius; the hit test in onTouchEvent uses the full HANDLE.
        canvas.drawCircle(c[0], c[1], HANDLE / 2f, mFramePaint);
        mFramePaint.setColor(Color.BLUE);
        canvas.drawCircle(c[4], c[5], HANDLE / 2f, mFramePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMode = NONE;
                if (mShowHelpTool && mCurrent != null) {
                    float[] c = mCurrent.corners();
                    // The delete handle is tried before the rotate handle and before any sticker
                    // under it.
                    if (Math.hypot(x - c[0], y - c[1]) <= HANDLE) {
                        mStickers.remove(mCurrent);
                        mCurrent = null;
                        invalidate();
                        return true;
                    }
                    if (Math.hypot(x - c[4], y - c[5]) <= HANDLE) {
                        mMode = ROTATE_SCALE;
                    }
                }
                // Searches from the end, the topmost sticker first, and stops at the first hit or
                // once a handle has set the mode.
                for (int i = mStickers.size() - 1; mMode == NONE && i >= 0; i--) {
                    if (mStickers.get(i).contains(x, y)) {
                        mCurrent = mStickers.get(i);
                        mMode = MOVE;
                    }
                }
                mLastX = x;
                mLastY = y;
                invalidate();
                // A touch on no sticker and no handle keeps the chosen sticker and is not
                // consumed.
                return mMode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (mMode == MOVE) {
                    mCurrent.matrix.postTranslate(x - mLastX, y - mLastY);
                } else if (mMode == ROTATE_SCALE) {
                    float[] c = mCurrent.corners();
                    // The centre is the midpoint of the diagonal from left-top to right-bottom,
                    // which holds under rotation.
                    float cx = (c[0] + c[4]) / 2f, cy = (c[1] + c[5]) / 2f;
                    // Scale and angle are relative to the previous event, which becomes the new
                    // reference below; worked: distance 100 then 150 gives 1.5.
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(mLastX - cx, mLastY - cy));
                    double degrees = Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(mLastY - cy, mLastX - cx));
                    mCurrent.matrix.postScale(scale, scale, cx, cy);
                    // Both turn about the centre, so it stays in place.
                    mCurrent.matrix.postRotate((float) degrees, cx, cy);
                }
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            default:
                mMode = NONE;
                return true;
        }
    }
}
