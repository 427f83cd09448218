/*
 * Drives a drawing view with synthetic touch strokes and reads pixels from a snapshot drawn over a
 * blue background. The pixels show a pen stroke's colour and width, and an eraser that clears
 * strokes down to the background. They also show undo and redo of strokes, a new stroke dropping
 * the redo history, and clear removing every stroke.
 */
package com.lanridor.drawingview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.lanridor.drawingview.brush.drawing.PenBrush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingViewTest {

    /**
     * One horizontal stroke at height y from x 10 through 50 to 90, as down, move and up events
     * that share the same down time.
     */
    private static void line(DrawingView v, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, y, 0));
    }

    /** The view drawn over a blue photo. */
    private static int pixel(DrawingView v, int x, int y) {
        // A new 100x100 bitmap on each call keeps earlier snapshots from carrying over; any pixel
        // not covered by a stroke reads back blue.
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        v.draw(new Canvas(b));
        return b.getPixel(x, y);
    }

    @Test
    public void strokesUndoRedoAndTheEraserClearsStrokesNotThePhoto() {
        DrawingView v = new DrawingView(RuntimeEnvironment.getApplication());
        // The layout size matches the 100x100 snapshot, so touch and pixel coordinates agree.
        v.layout(0, 0, 100, 100);
        PenBrush brush = PenBrush.defaultBrush();
        v.setBrush(brush);
        brush.setColor(Color.RED);
        brush.setSize(10);
        assertFalse(v.canUndo());
        line(v, 50);
        assertEquals(Color.RED, pixel(v, 50, 50));
        // Size 10 around y 50 covers about y 45 to 55, so y 58 lies outside the stroke and stays
        // blue.
        assertEquals("width 10", Color.BLUE, pixel(v, 50, 58));

        brush.setIsEraser(true);
        brush.setSize(30);
        line(v, 50);
        // The wide eraser stroke over the same line shows blue, not transparent, so erasing
        // removes the stroke without touching the background.
        assertEquals(Color.BLUE, pixel(v, 50, 50));

        v.undo();
        assertTrue(v.canRedo());
        // Undoing the eraser brings the red back and leaves a redo available.
        assertEquals(Color.RED, pixel(v, 50, 50));
        v.redo();
        assertEquals(Color.BLUE, pixel(v, 50, 50));
        // This undo removes the eraser again, so the red line at y 50 is back before the new pen
        // stroke at y 20 is drawn.
        v.undo();
        brush.setIsEraser(false);
        line(v, 20);
        assertFalse("a new stroke drops the redo", v.canRedo());
        assertEquals(Color.RED, pixel(v, 50, 50));
        v.clear();
        assertFalse(v.canUndo());
        // After clear, neither the history nor the stroke at y 20 is left; the pixel shows only
        // the background.
        assertEquals(Color.BLUE, pixel(v, 50, 20));
    }
}
