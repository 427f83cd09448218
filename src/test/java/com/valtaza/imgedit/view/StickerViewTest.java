/*
 * Checks a sticker view by drawing it into a 200x200 transparent bitmap and reading pixels. A
 * sticker added to the view can be dragged to a new place. Adding a second sticker selects it and
 * shows its tools again, and a tap on its corner handle deletes it while the first sticker stays
 * where it was moved.
 */
package com.valtaza.imgedit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {

    /**
     * A fresh bitmap for each snapshot; a pixel of 0 means nothing was drawn there.
     */
    private static Bitmap snapshot(StickerView v) {
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    @Test
    public void stickersMoveAndTheDeleteHandleRemovesOne() {
        StickerView v = new StickerView(RuntimeEnvironment.getApplication());
        v.layout(0, 0, 200, 200);
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        v.addBitImage(red);                       // 80..120
        // Turning the tools off means the snapshot shows only the sticker bitmap.
        v.setShowHelpToolFlag(false);
        assertEquals(Color.RED, snapshot(v).getPixel(100, 100));

        // Dragging from the sticker's centre by 50 on each axis moves it by the same amount.
        CropImageViewTest.drag(v, 100, 100, 150, 150);   // now 130..170
        Bitmap moved = snapshot(v);
        // The old spot now reads 0, transparent, so the sticker moved rather than being copied.
        assertEquals(0, moved.getPixel(100, 100));
        assertEquals(Color.RED, moved.getPixel(150, 150));

        Bitmap blue = red.copy(Bitmap.Config.ARGB_8888, true);
        blue.eraseColor(Color.BLUE);
        v.addBitImage(blue);                      // 80..120, chosen, help tools shown again
        // The blue sticker's corner is not blue, because a handle is drawn over it once the tools
        // are shown again.
        assertNotEquals(Color.BLUE, snapshot(v).getPixel(80, 80));
        // A tap with no movement on the corner handle removes the selected sticker, the blue one.
        CropImageViewTest.drag(v, 80, 80, 80, 80);       // delete handle
        Bitmap left = snapshot(v);
        assertEquals(0, left.getPixel(100, 100));
        // The red sticker is still at 130 to 170, so only the selected sticker was removed.
        assertEquals(Color.RED, left.getPixel(150, 150));
    }
}
