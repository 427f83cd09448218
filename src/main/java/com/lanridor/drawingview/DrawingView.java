/*
 * Records each touch gesture as a Stroke holding its own path and a paint set from the brush when
 * it began, so later brush changes leave old strokes as drawn. Strokes live in mStrokes in drawing
 * order and move between it and mRedo on undo and redo. Every onDraw repaints all strokes onto an
 * offscreen layer and blits it, so the eraser's clearing paint only removes stroke pixels on that
 * layer.
 */
package com.lanridor.drawingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanridor.drawingview.brush.drawing.PenBrush;

import java.util.ArrayList;
import java.util.List;

/**
 * Strokes drawn by touch with a brush on a transparent layer over what lies beneath; the eraser clears strokes
 * only. Each stroke can be undone and redone; a new stroke drops what could be redone.
 */
public class DrawingView extends View {
    private static class Stroke {
        final Path path = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private final List<Stroke> mStrokes = new ArrayList<>();
    /**
     * Undone strokes, the last undone at the end, so redo restores them in reverse order.
     */
    private final List<Stroke> mRedo = new ArrayList<>();
    private PenBrush mBrush = PenBrush.defaultBrush();
    private Stroke mCurrent;
    private Bitmap mLayer;
    private Canvas mLayerCanvas;

    public DrawingView(Context context) {
        this(context, null);
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBrush(PenBrush brush) {
        mBrush = brush;
    }

    public boolean canUndo() {
        return !mStrokes.isEmpty();
    }

    public void undo() {
        if (!canUndo()) return;
        mRedo.add(mStrokes.remove(mStrokes.size() - 1));
        invalidate();
    }

    public boolean canRedo() {
        return !mRedo.isEmpty();
    }

    public void redo() {
        if (!canRedo()) return;
        mStrokes.add(mRedo.remove(mRedo.size() - 1));
        invalidate();
    }

    /** Removes all strokes and their history. */
    public void clear() {
        mStrokes.clear();
        mRedo.clear();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mCurrent = new Stroke();
                Paint p = mCurrent.paint;
                p.setStyle(Paint.Style.STROKE);
                p.setStrokeCap(Paint.Cap.ROUND);
                p.setStrokeJoin(Paint.Join.ROUND);
                p.setStrokeWidth(mBrush.getSize());
                p.setColor(mBrush.isEraser() ? Color.TRANSPARENT : mBrush.getColor());
                // With CLEAR the colour does not matter; an eraser stroke removes only strokes
                // earlier in mStrokes, as later ones are painted over it.
                if (mBrush.isEraser()) p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                mCurrent.path.moveTo(x, y);
                // Added at the down event so the stroke shows while it is being drawn; any new
                // stroke empties the redo list.
                mStrokes.add(mCurrent);
                mRedo.clear();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // A move or up with no stroke in progress is not consumed.
                if (mCurrent == null) return false;
                mCurrent.path.lineTo(x, y);
                if (event.getActionMasked() == MotionEvent.ACTION_UP) mCurrent = null;
                break;
            default:
                // Other actions, such as cancel, end the stroke but keep what was drawn.
                mCurrent = null;
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bitmap.createBitmap throws on a zero size, so nothing is drawn before layout.
        if (getWidth() <= 0 || getHeight() <= 0) return;
        if (mLayer == null || mLayer.getWidth() != getWidth() || mLayer.getHeight() != getHeight()) {
            mLayer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            mLayerCanvas = new Canvas(mLayer);
        }
        // Cleared each time because undo can remove strokes already painted on the layer.
        mLayer.eraseColor(Color.TRANSPARENT);
        for (Stroke s : mStrokes) {
            mLayerCanvas.drawPath(s.path, s.paint);
        }
        canvas.drawBitmap(mLayer, 0, 0, null);
    }
}
