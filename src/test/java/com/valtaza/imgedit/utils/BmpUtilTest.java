/*
 * Checks a brightness, saturation and contrast adjustment at its neutral values and at the ends of
 * each tune range. Every call uses a 2x2 bitmap of one colour and must return a new bitmap,
 * leaving the source unchanged. Also checks that the inverse from a 3x3 matrix helper maps a point
 * back through an Android Matrix made of scale, rotation and translation.
 */
package com.valtaza.imgedit.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import com.valtaza.imgedit.model.ColorTuneRange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BmpUtilTest {
    private static final int SRC = Color.rgb(200, 100, 40);

    private static int adjusted(float b, float s, float c) {
        Bitmap src = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        src.eraseColor(SRC);
        // The three arguments are brightness, saturation and contrast; 1, 1 and 0 are the neutral
        // values.
        Bitmap out = BmpUtil.adjust(src, b, s, c);
        assertNotSame(src, out);
        // The source pixel is read after adjusting to show that the input was not modified.
        assertEquals(SRC, src.getPixel(1, 1));
        return out.getPixel(1, 1);
    }

    @Test
    public void neutralKeepsThePictureAndExtremesReachTheirEnds() {
        assertEquals(SRC, adjusted(1, 1, 0));
        // Brightness at its minimum must give black.
        assertEquals(Color.BLACK, adjusted(ColorTuneRange.BRIGHTNESS.getMin(), 1, 0));
        int grey = adjusted(1, ColorTuneRange.SATURATION.getMin(), 0);
        // Saturation at its minimum must give equal channels, a grey.
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        // Contrast at its minimum collapses every channel to the midpoint, 128.
        assertEquals(Color.rgb(128, 128, 128), adjusted(1, 1, ColorTuneRange.CONTRAST.getMin()));
        int hard = adjusted(1, 1, ColorTuneRange.CONTRAST.getMin() + ColorTuneRange.CONTRAST.getRange());
        // Full contrast moves the channels away from the midpoint: 200 clamps to 255, 100 goes to
        // 72 and 40 to 0.
        assertEquals(Color.rgb(255, 72, 0), hard);
        int bright = adjusted(ColorTuneRange.BRIGHTNESS.getMin() + ColorTuneRange.BRIGHTNESS.getRange(), 1, 0);
        // Full brightness doubles each channel, clamped: 200*2 clamps to 255, 100 goes to 200 and
        // 40 to 80.
        assertEquals(Color.rgb(255, 200, 80), bright);
    }

    @Test
    public void matrix3InverseUndoesTheMatrix() {
        Matrix m = new Matrix();
        m.setScale(0.5f, 0.25f);
        m.postRotate(30);
        m.postTranslate(12, -7);
        float[] v = new float[9];
        m.getValues(v);
        Matrix inverse = new Matrix();
        // The nine values from getValues are row-major, and they go into the helper and back out
        // of its inverse in the same layout.
        inverse.setValues(new Matrix3(v).inverseMatrix().getValues());
        float[] p = {40, 60};
        m.mapPoints(p);
        inverse.mapPoints(p);
        // A point mapped forward and then back must return within 1e-3 of (40, 60).
        assertArrayEquals(new float[]{40, 60}, p, 1e-3f);
    }
}
