/*
 * Reads all pixels into one ARGB int array, changes them and writes them back into the same
 * bitmap, which therefore must be mutable. Sketch and sharpen work on neighbourhoods; the other
 * filters map each pixel on its own through its luma. Every filter keeps the alpha.
 */
package com.valtaza.imgedit.fliter;

import android.graphics.Bitmap;

/**
 * The photo filters, applied in place on the (mutable) bitmap given, by index:
 * 0 original, 1 vivid, 2 negative, 3 sketch, 4 luminance negative, 5 grey, 6 luminance burn, 7 sharpen.
 */
public class PhotoProcessing {

    public static Bitmap filterPhoto(Bitmap bitmap, int position) {
        // Null, 0 and any index outside 1..7 return the bitmap untouched.
        if (bitmap == null || position <= 0 || position > 7) return bitmap;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        if (position == 3) {
            sketch(px, w, h);
        } else if (position == 7) {
            sharpen(px, w, h);
        } else {
            for (int i = 0; i < px.length; i++) {
                int c = px[i];
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                int y = luma(r, g, b);
                switch (position) {
                    case 1: // vivid: more saturation, a little more contrast
                        // Worked: c 200, y 100 gives (100 + 150 - 128) * 1.1 + 128 = 262.2,
                        // clamped to 255.
                        r = vivid(r, y);
                        g = vivid(g, y);
                        b = vivid(b, y);
                        break;
                    case 2:
                        r = 255 - r;
                        g = 255 - g;
                        b = 255 - b;
                        break;
                    case 4: // invert the luma, keep the chroma
                        // Adds 255 - 2y to each channel, which for a grey of 100 gives 155, its
                        // inverse.
                        r = clamp(r + 255 - 2 * y);
                        g = clamp(g + 255 - 2 * y);
                        b = clamp(b + 255 - 2 * y);
                        break;
                    case 5:
                        r = g = b = y;
                        break;
                    default: // 6: burn by the luma
                        // Worked: grey 200 becomes 200 * 200 / 255 = 156, so dark pixels darken
                        // most.
                        r = r * y / 255;
                        g = g * y / 255;
                        b = b * y / 255;
                        break;
                }
                // Channels here stay in 0..255, so no bits spill into the neighbouring channel.
                px[i] = (c & 0xff000000) | (r << 16) | (g << 8) | b;
            }
        }
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static int luma(int r, int g, int b) {
        // Weights sum to 1000, so the result stays in 0..255 for channel inputs.
        return (299 * r + 587 * g + 114 * b) / 1000;
    }

    private static int clamp(float v) {
        return v <= 0 ? 0 : v >= 255 ? 255 : Math.round(v);
    }

    private static int vivid(int c, int y) {
        return clamp((y + (c - y) * 1.5f - 128f) * 1.1f + 128f);
    }

    /** Grey, inverted and blurred, then colour-dodged onto the grey. */
    private static void sketch(int[] px, int w, int h) {
        int[] grey = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            grey[i] = luma((c >> 16) & 0xff, (c >> 8) & 0xff, c & 0xff);
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sum = 0, n = 0;
                for (int dy = -2; dy <= 2; dy++) {
                    for (int dx = -2; dx <= 2; dx++) {
                        int xx = x + dx, yy = y + dy;
                        if (xx < 0 || yy < 0 || xx >= w || yy >= h) continue;
                        sum += 255 - grey[yy * w + xx];
                        n++;
                    }
                }
                // n is at least 1, since the centre pixel is always inside. Dodge: grey 100 over
                // blur 55 gives 100 * 255 / 200 = 127; blur 255, only when the whole 5x5 area is
                // black, gives white without dividing by zero.
                int blur = sum / n, g = grey[y * w + x];
                int v = blur >= 255 ? 255 : Math.min(255, g * 255 / (255 - blur));
                px[y * w + x] = (px[y * w + x] & 0xff000000) | (v << 16) | (v << 8) | v;
            }
        }
    }

    /** 3x3 kernel 0,-1,0 / -1,5,-1 / 0,-1,0, edges repeated. */
    private static void sharpen(int[] px, int w, int h) {
        // Reads from a copy so sharpened pixels do not feed their neighbours.
        int[] src = px.clone();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = src[y * w + x];
                int l = src[y * w + Math.max(x - 1, 0)], r = src[y * w + Math.min(x + 1, w - 1)];
                int t = src[Math.max(y - 1, 0) * w + x], b = src[Math.min(y + 1, h - 1) * w + x];
                int out = c & 0xff000000;
                // s 0, 8 and 16 pick blue, green and red; in a flat area 5c - 4c leaves c
                // unchanged.
                for (int s = 0; s <= 16; s += 8) {
                    int v = 5 * ((c >> s) & 0xff) - ((l >> s) & 0xff) - ((r >> s) & 0xff) - ((t >> s) & 0xff) - ((b >> s) & 0xff);
                    out |= clamp(v) << s;
                }
                px[y * w + x] = out;
            }
        }
    }
}
