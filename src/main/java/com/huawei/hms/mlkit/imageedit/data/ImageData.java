/*
 * Holds one image frame for editing: a private copy of the raw pixel bytes, its width, height,
 * rotation and format codes, and two bitmaps kept by reference. The constructor is private, so
 * instances come only from createFromFrame, which rejects a null buffer. getBuffer returns a fresh
 * copy of the bytes.
 */
package com.huawei.hms.mlkit.imageedit.data;

import android.graphics.Bitmap;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;

import java.util.Arrays;

/**
 * Image data class packaging image data to be processed.
 */
public class ImageData {
    private static final String TAG = "ImageData";

    private byte[] buffer;

    private int width;

    private int height;

    private int rotation;

    private int format;

    private Bitmap bitmap;

    private Bitmap bitmapTemplate;

    private ImageData(byte[] buffer, int width, int height, int rotation, int format, Bitmap bitmap,
            Bitmap bitmapTemplate) {
        if (buffer != null) {
            // The array is copied so later changes to the caller's array cannot alter this frame.
            // The bitmaps below are shared, not copied.
            this.buffer = Arrays.copyOf(buffer, buffer.length);
        }
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.format = format;
        if (bitmap != null) {
            this.bitmap = bitmap;
        }
        if (bitmapTemplate != null) {
            this.bitmapTemplate = bitmapTemplate;
        }
    }

    /**
     * create from frame
     *
     * @return ImageData instance, or null if the buffer is null
     */
    public static ImageData createFromFrame(byte[] buffer, int width, int height, int rotation, int format,
            Bitmap bitmap, Bitmap bitmapTemplate) {
        if (buffer == null) {
            SmartLog.e(TAG, "Create ImageData failed, byte array is null!");
            // Callers must check for null, because no frame is built without pixel bytes.
            return null;
        }
        return new ImageData(buffer, width, height, rotation, format, bitmap, bitmapTemplate);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap getBitmapTemplate() {
        return bitmapTemplate;
    }

    public byte[] getBuffer() {
        if (buffer == null) {
            // This fallback means callers never get null, although the factory never stores a null
            // buffer.
            return new byte[0];
        }
        return Arrays.copyOf(buffer, buffer.length);
    }

    public int getFormat() {
        return format;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    public int getWidth() {
        return width;
    }

}
