package com.huawei.hms.videoeditor.ai.common.utils;

import android.graphics.Bitmap;

/**
 * Converts bitmaps to the NV21 layout that the native trackers read.
 */
public class ImageConvertUtils {
    /**
     * Returns width * height luma bytes followed by interleaved V/U bytes for each 2x2 block, so
     * width * height * 3 / 2 bytes for even sizes.
     */
    public static byte[] bitmapToNv21(Bitmap bitmap, int width, int height) {
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        int chromaWidth = (width + 1) / 2 * 2;
        byte[] nv21 = new byte[width * height + chromaWidth * ((height + 1) / 2)];
        int uvIndex = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = argb[y * width + x];
                int r = (c >> 16) & 0xff;
                int g = (c >> 8) & 0xff;
                int b = c & 0xff;
                nv21[y * width + x] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if (y % 2 == 0 && x % 2 == 0) {
                    nv21[uvIndex++] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    nv21[uvIndex++] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        return nv21;
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
