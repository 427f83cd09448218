/*
 * Holds one frame's pixel bytes together with its width, height, rotation, format, an optional
 * bitmap, a video flag and any point list, which is flattened to a string. Objects come only from
 * createFromFrame, which refuses a null array. The constructor stores its own copy of the bytes,
 * and getBuffer hands out a further copy, so nothing outside can change the stored pixels.
 */
package com.huawei.hms.videoeditor.humantracking.data;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

/**
 * detect image
 *
 */
public class ImageData {

    private static final String TAG = "ImageData";

    private byte[] buffer;

    private int width;

    private int height;

    private int rotation;

    private int format;

    private String point;

    private Bitmap bitmap;

    private boolean isVideo;

    private ImageData(byte[] imageArray, int width, int height, int rotation, int format, Bitmap bitmap, List<Point> point,
                      boolean isVideo) {
        if (imageArray != null) {
            // Copying keeps the stored pixels unchanged when the caller later reuses or edits its
            // array.
            buffer = Arrays.copyOf(imageArray, imageArray.length);
        }
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.format = format;
        if (null != bitmap) {
            this.bitmap = bitmap;
        }
        // Points become "x,y" pairs joined by commas and ended by a semicolon. For example,
        // (1,2),(3,4) gives "1,2," from the loop and then "3,4;", so the result is "1,2,3,4;". A
        // null or empty list gives "".
        if (null != point && point.size() > 0) {
            StringBuilder pointStr = new StringBuilder();
            for (int i = 0; i < point.size() - 1; ++i) {
                pointStr.append(point.get(i).x).append(",").append(point.get(i).y).append(",");
            }
            pointStr.append(point.get(point.size() - 1).x).append(",");
            pointStr.append(point.get(point.size() - 1).y).append(";");
            this.point = pointStr.toString();
        } else {
            this.point = "";
        }
        this.isVideo = isVideo;
    }

    /**
     * createFromFrame
     *
     * @param array byte array
     * @param width width
     * @param height height
     * @param rotation rotation
     * @param format format
     * @param bitmap bitmap
     * @param point point
     * @param isVideo isVideo
     * @return ImageData
     */
    public static ImageData createFromFrame(byte[] array, int width, int height, int rotation, int format,
                                            Bitmap bitmap, List<Point> point, boolean isVideo) {
        // A null array yields null instead of an exception, so callers must check the result.
        if (array == null) {
            Log.e(TAG, "Create ImageData failed, byte array is null!");
            return null;
        }
        return new ImageData(array, width, height, rotation, format, bitmap, point, isVideo);
    }

    public byte[] getBuffer() {
        // Returns an empty array when no buffer is stored, and otherwise a clone.
        return buffer == null ? new byte[0] : buffer.clone();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    public int getFormat() {
        return format;
    }

    public String getPoint() {
        return point;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isVideo() {
        return isVideo;
    }
}
