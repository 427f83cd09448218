/*
 * Holds a raw frame with its width, height, rotation and ImageFormat code, copying the bytes on
 * the way in and on the way out. The factory checks the byte count against the format before
 * building an instance.
 */
package com.huawei.hms.videoeditor.ai.faceprivacy;

import android.graphics.ImageFormat;
import android.util.Log;

import com.huawei.hms.videoeditor.ai.faceprivacy.util.StringBuilderUtil;

import java.util.Arrays;

public class ImageData {
    private static final String TAG = "ImageData";
    private byte[] buffer;
    private int width;
    private int height;
    private int format;
    private int rotation = 0;

    /**
     * Copies data, so later changes to the caller's array do not reach this object; a null array
     * leaves buffer null.
     */
    private ImageData(byte[] data, int width, int height, int rotation, int format) {
        if (data != null) {
            Log.d(TAG, StringBuilderUtil.createBuilder("ImageData new size:").append(data.length).toString());
            this.buffer = Arrays.copyOf(data, data.length);
        }
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.format = format;
    }

    /**
     * Returns null on a null array or a size mismatch. JPEG needs w*h*4 bytes, so 640x480 needs
     * 1228800. NV21 needs w*h*1.5, so 640x480 needs 460800; the comparison is in double, so an odd
     * product such as 3x3 (13.5) can never match. Other formats pass unchecked.
     */
    public static ImageData createFromByteArray(byte[] data, int width, int height, int rotation, int format) {
        if (data == null) {
            Log.e(TAG, "Create ImageData failed, byte array is null!");
            return null;
        }

        if (format == ImageFormat.JPEG && width * height * 4 != data.length) {
            Log.e(TAG, "Create ImageData failed, byte array not equal w * h * 4!");
            return null;
        } else if (format == ImageFormat.NV21 && width * height * 1.5 != data.length) {
            Log.e(TAG, "Create ImageData failed, byte array not equal w * h * 1.5!");
            return null;
        }

        return new ImageData(data, width, height, rotation, format);
    }

    /**
     * Gives a fresh copy on each call, or an empty array when no buffer was stored.
     */
    public byte[] getBuffer() {
        if (this.buffer == null) {
            return new byte[0];
        }
        return Arrays.copyOf(this.buffer, this.buffer.length);
    }

    public int getFormat() {
        return this.format;
    }

    public int getHeight() {
        return this.height;
    }

    public int getRotation() {
        return this.rotation;
    }

    public int getWidth() {
        return this.width;
    }
}
