/*
 * Runs an index-selected photo filter (indexes 0 to 7) on a 3x3 bitmap with a dark centre. The
 * test checks that each filter keeps alpha and size, changes the bitmap in place, and gives the
 * top-left pixel an expected value. The expected values are worked out from the source colour with
 * luma() and spread().
 */
package com.valtaza.imgedit.fliter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoProcessingTest {
    /**
     * Alpha 200 rather than opaque, so the test can see that every filter leaves alpha untouched.
     */
    private static final int SRC = Color.argb(200, 200, 100, 40);

    /** A 3x3 bitmap of SRC with a dark centre. */
    private static Bitmap photo() {
        Bitmap b = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        b.eraseColor(SRC);
        // The dark centre, 20 on each channel, is what the sharpen check at index 7 reads.
        b.setPixel(1, 1, Color.argb(200, 20, 20, 20));
        return b;
    }

    private static int luma(int c) {
        // Integer luma with 0.299, 0.587 and 0.114 weights: for SRC, (59800 + 58700 + 4560) / 1000
        // = 123.
        return (299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000;
    }

    private static int spread(int c) {
        // Largest minus smallest channel: 200 - 40 = 160 for SRC; a vivid filter must raise this.
        return Math.max(Color.red(c), Math.max(Color.green(c), Color.blue(c))) - Math.min(Color.red(c), Math.min(Color.green(c), Color.blue(c)));
    }

    @Test
    public void eachFilterChangesTheBitmapInPlaceByIndex() {
        int[] out = new int[8];
        for (int i = 0; i < 8; i++) {
            Bitmap b = photo();
            PhotoProcessing.filterPhoto(b, i);
            out[i] = b.getPixel(0, 0);
            assertEquals(200, Color.alpha(out[i]));
            assertEquals(3, b.getWidth());
            // Alpha is forced to full on both sides, so only the colour must be white.
            if (i == 3) assertEquals("sketch of a light area is white", Color.WHITE | 0xff000000, out[i] | 0xff000000);
            if (i == 7) assertTrue("sharpen darkens the dark centre", Color.red(b.getPixel(1, 1)) < 20);
        }
        // Index 0 leaves the pixel as it was.
        assertEquals(SRC, out[0]);
        assertTrue("vivid", spread(out[1]) > spread(SRC));
        // Index 2 gives each channel as 255 minus the source: 255-200, 255-100 and 255-40.
        assertEquals(Color.argb(200, 55, 155, 215), out[2]);
        // Index 4 is a luma negative: 255 - 123 = 132, allowing an error of 2.
        assertTrue("luma negative", Math.abs(luma(out[4]) - (255 - luma(SRC))) <= 2);
        // Index 5 gives grey at the luma, 123 on every channel.
        assertEquals(Color.argb(200, luma(SRC), luma(SRC), luma(SRC)), out[5]);
        // Index 6 scales each channel by luma/255: 200*123/255 = 96, 100*123/255 = 48 and
        // 40*123/255 = 19.
        assertEquals(Color.argb(200, 200 * luma(SRC) / 255, 100 * luma(SRC) / 255, 40 * luma(SRC) / 255), out[6]);
        Bitmap b = photo();
        // The returned bitmap is the same instance that was passed in.
        assertSame(b, PhotoProcessing.filterPhoto(b, 7));
    }
}
