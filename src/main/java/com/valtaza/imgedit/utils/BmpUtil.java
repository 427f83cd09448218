package com.valtaza.imgedit.utils;

import android.graphics.Bitmap;

public class BmpUtil {

    /**
     * A new bitmap with the brightness (x factor, 1 = same), saturation (1 = same, 0 = grey) and
     * contrast (-180..180, 0 = same) of the source changed; the source is left as it is.
     */
    public static Bitmap adjust(Bitmap src, float brightness, float saturation, float contrast) {
        if (src == null) return null;
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        float k = 1f + contrast / 180f;
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            float r = ((c >> 16) & 0xff) * brightness;
            float g = ((c >> 8) & 0xff) * brightness;
            float b = (c & 0xff) * brightness;
            float y = 0.299f * r + 0.587f * g + 0.114f * b;
            r = (y + (r - y) * saturation - 128f) * k + 128f;
            g = (y + (g - y) * saturation - 128f) * k + 128f;
            b = (y + (b - y) * saturation - 128f) * k + 128f;
            px[i] = (c & 0xff000000) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    static int clamp(float v) {
        return v <= 0 ? 0 : v >= 255 ? 255 : Math.round(v);
    }
}
