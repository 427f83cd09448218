/*
 * Checks a crop view's ratio crop rectangle and touch dragging inside fixed image bounds. A ratio
 * gives the largest rectangle of that width to height centred in the bounds, and a non-positive
 * ratio gives the whole bounds. Dragging a corner keeps the ratio and the bounds. Moving a free
 * frame past the edge keeps its size and pins it to the edge. drag() is shared with the sticker
 * view test.
 */
package com.valtaza.imgedit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropImageViewTest {
    /**
     * 300 wide and 200 tall, with its top-left corner at (10, 50) and its centre at (160, 150).
     */
    private static final RectF BOUNDS = new RectF(10, 50, 310, 250);

    /**
     * Down at the start, a move to the midpoint, a move to the end, then up; the midpoint gives
     * the view a move in between.
     */
    static void drag(android.view.View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private static void assertInside(RectF r) {
        assertTrue(r.toString(), r.left >= BOUNDS.left && r.top >= BOUNDS.top && r.right <= BOUNDS.right && r.bottom <= BOUNDS.bottom);
    }

    @Test
    public void ratioGivesTheLargestCentredRectAndDraggingKeepsItInside() {
        CropImageView v = new CropImageView(RuntimeEnvironment.getApplication());
        v.layout(0, 0, 320, 300);
        v.setRatioCropRect(BOUNDS, 1f / 2f);
        // Ratio 1/2 is limited by height: 200 tall gives 100 wide, centred on x 160, so 110 to
        // 210.
        assertEquals(new RectF(110, 50, 210, 250), v.getCropRect());
        v.setRatioCropRect(BOUNDS, 3f);
        // Ratio 3 is limited by width: 300 wide gives 100 tall, centred on y 150, so 100 to 200.
        assertEquals(new RectF(10, 100, 310, 200), v.getCropRect());
        v.setRatioCropRect(BOUNDS, -1f);
        assertEquals(BOUNDS, v.getCropRect());

        // corner dragged in then far out: ratio kept, frame inside
        v.setRatioCropRect(BOUNDS, 4f / 3f);
        // At 4:3 the full height of 200 gives a width of about 266.7, so the width can only drop
        // below 266 if the corner drag worked.
        RectF r = v.getCropRect();
        drag(v, r.right, r.bottom, r.right - 100, r.bottom - 20);
        r = v.getCropRect();
        assertEquals(4f / 3f, r.width() / r.height(), 1e-3f);
        assertTrue(r.width() < 266);
        // The top-left corner is dragged far outside the view; the frame must keep 4:3 and stay
        // inside the bounds.
        drag(v, r.left, r.top, -500, -500);
        r = v.getCropRect();
        assertEquals(4f / 3f, r.width() / r.height(), 1e-3f);
        assertInside(r);

        // free frame moved past the edge stays inside and keeps its size
        v.setCropRect(BOUNDS);
        // A free frame's bottom-right corner is dragged to (150, 150) so that it is smaller than
        // the bounds and has room to move.
        drag(v, BOUNDS.right, BOUNDS.bottom, 150, 150);
        r = v.getCropRect();
        // Dragging from the centre moves the whole frame; 500 px is more than enough to go past
        // the right and bottom edges.
        drag(v, r.centerX(), r.centerY(), r.centerX() + 500, r.centerY() + 500);
        RectF moved = v.getCropRect();
        assertEquals(r.width(), moved.width(), 1e-3f);
        assertEquals(BOUNDS.right, moved.right, 1e-3f);
        assertEquals(BOUNDS.bottom, moved.bottom, 1e-3f);
    }
}
