/*
 * Holds the picture's rect and the crop rect in view coordinates and edits the crop by touch: a
 * down event picks a corner resize, a move or nothing, and move events apply that mode until the
 * gesture ends. The ratio set with the rect stays in force for later resizes. onDraw shades
 * everything outside the crop and outlines it with round corner marks.
 */
package com.valtaza.imgedit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A crop frame over a picture's rect (view coordinates): dragging inside moves it, dragging a corner resizes it;
 * with a ratio (width / height, > 0) the frame keeps it. The frame never leaves the picture's rect.
 */
public class CropImageView extends View {
    private static final float MIN_SIZE = 48f;
    private static final int NONE = 0, MOVE = 1, RESIZE = 2;

    private final RectF mBounds = new RectF();
    private final RectF mCrop = new RectF();
    private float mRatio = -1f;
    private final Paint mShadePaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMode = NONE;
    /**
     * mFix is the corner opposite the one dragged; mDir is -1 or 1 for which side of it the drag
     * goes.
     */
    private float mLastX, mLastY, mFixX, mFixY, mDirX, mDirY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShadePaint.setColor(0x99000000);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(3f);
    }

    /** Frames the whole picture, free ratio. */
    public void setCropRect(RectF bounds) {
        setRatioCropRect(bounds, -1f);
    }

    /** Frames the largest centred rect of the ratio inside the picture; ratio <= 0 frames the whole picture. */
    public void setRatioCropRect(RectF bounds, float ratio) {
        if (bounds == null) return;
        mBounds.set(bounds);
        mRatio = ratio;
        if (ratio <= 0) {
            mCrop.set(bounds);
        } else {
            // Worked: bounds 400x300 with ratio 1 gives h 400, too tall, so h 300 and w 300,
            // centred.
            float w = bounds.width(), h = w / ratio;
            if (h > bounds.height()) {
                h = bounds.height();
                w = h * ratio;
            }
            mCrop.set(bounds.centerX() - w / 2f, bounds.centerY() - h / 2f, bounds.centerX() + w / 2f, bounds.centerY() + h / 2f);
        }
        invalidate();
    }

    public RectF getCropRect() {
        return new RectF(mCrop);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float slop = MIN_SIZE / 2f;
                boolean nearLeft = Math.abs(x - mCrop.left) < slop, nearRight = Math.abs(x - mCrop.right) < slop;
                boolean nearTop = Math.abs(y - mCrop.top) < slop, nearBottom = Math.abs(y - mCrop.bottom) < slop;
                // Corners are checked before the inside, so a touch within 24 px of both a
                // vertical and a horizontal edge resizes even inside the frame.
                if ((nearLeft || nearRight) && (nearTop || nearBottom)) {
                    mMode = RESIZE;
                    mFixX = nearLeft ? mCrop.right : mCrop.left;
                    mFixY = nearTop ? mCrop.bottom : mCrop.top;
                    mDirX = nearLeft ? -1 : 1;
                    mDirY = nearTop ? -1 : 1;
                } else {
                    mMode = mCrop.contains(x, y) ? MOVE : NONE;
                }
                mLastX = x;
                mLastY = y;
                // Returning false for a touch elsewhere means the view receives no further events
                // of that gesture.
                return mMode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (mMode == MOVE) {
                    // Clamps the step so no edge passes the bounds: left 10 from a bound at 0 with
                    // a step of -30 moves only -10.
                    float dx = Math.max(mBounds.left - mCrop.left, Math.min(x - mLastX, mBounds.right - mCrop.right));
                    float dy = Math.max(mBounds.top - mCrop.top, Math.min(y - mLastY, mBounds.bottom - mCrop.bottom));
                    mCrop.offset(dx, dy);
                } else if (mMode == RESIZE) {
                    resize(x, y);
                }
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            default:
                // Up, cancel and any other action end the drag.
                mMode = NONE;
                return true;
        }
    }

    /** Moves the dragged corner to (x, y), the opposite corner fixed, within the bounds and the ratio. */
    private void resize(float x, float y) {
        float maxW = mDirX > 0 ? mBounds.right - mFixX : mFixX - mBounds.left;
        float maxH = mDirY > 0 ? mBounds.bottom - mFixY : mFixY - mBounds.top;
        // Each side is at least MIN_SIZE and at most the room past the fixed corner; worked: fixed
        // x 100, bound 300, finger at 400 gives w min(300, 200) = 200.
        float w = Math.min(Math.max(MIN_SIZE, (x - mFixX) * mDirX), maxW);
        float h = Math.min(Math.max(MIN_SIZE, (y - mFixY) * mDirY), maxH);
        if (mRatio > 0) {
            // With a ratio the width leads and the height follows, and both shrink when the height
            // would pass the bounds.
            h = w / mRatio;
            if (h > maxH) {
                h = maxH;
                w = h * mRatio;
            }
        }
        float x2 = mFixX + w * mDirX, y2 = mFixY + h * mDirY;
        // min and max order the edges whichever way mDir points.
        mCrop.set(Math.min(mFixX, x2), Math.min(mFixY, y2), Math.max(mFixX, x2), Math.max(mFixY, y2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Four bands around the crop shade the rest of the view.
        canvas.drawRect(0, 0, getWidth(), mCrop.top, mShadePaint);
        canvas.drawRect(0, mCrop.bottom, getWidth(), getHeight(), mShadePaint);
        canvas.drawRect(0, mCrop.top, mCrop.left, mCrop.bottom, mShadePaint);
        canvas.drawRect(mCrop.right, mCrop.top, getWidth(), mCrop.bottom, mShadePaint);
        canvas.drawRect(mCrop, mFramePaint);
        float r = MIN_SIZE / 6f;
        canvas.drawCircle(mCrop.left, mCrop.top, r, mFramePaint);
        canvas.drawCircle(mCrop.right, mCrop.top, r, mFramePaint);
        canvas.drawCircle(mCrop.left, mCrop.bottom, r, mFramePaint);
        canvas.drawCircle(mCrop.right, mCrop.bottom, r, mFramePaint);
    }
}
