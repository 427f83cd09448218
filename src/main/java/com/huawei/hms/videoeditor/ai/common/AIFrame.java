package com.huawei.hms.videoeditor.ai.common;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;

import com.huawei.hms.videoeditor.ai.common.utils.ImageConvertUtils;

import java.nio.ByteBuffer;

/**
 * A frame handed to an analyzer: a bitmap, with its pixels also offered as an NV21 byte buffer.
 */
public class AIFrame {
    private final Bitmap bitmap;
    private Property property;
    private ByteBuffer byteBuffer;

    private AIFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static AIFrame fromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            throw new IllegalArgumentException("bitmap is null");
        }
        return new AIFrame(bitmap);
    }

    /**
     * Reads the frame's size from its bitmap.
     */
    public void initialize() {
        property = new Property(bitmap.getWidth(), bitmap.getHeight(), ImageFormat.NV21, 0);
    }

    /**
     * The frame ready for an analyzer; this frame itself once initialized.
     */
    public AIFrame getFrame(boolean needByteBuffer, boolean needBitmap) {
        if (property == null) {
            initialize();
        }
        return this;
    }

    public Property acquireProperty() {
        if (property == null) {
            initialize();
        }
        return property;
    }

    /**
     * NV21 pixels in a heap buffer (array-backed), made on first use.
     */
    public synchronized ByteBuffer getByteBuffer() {
        if (byteBuffer == null) {
            byteBuffer = ByteBuffer.wrap(
                ImageConvertUtils.bitmapToNv21(bitmap, bitmap.getWidth(), bitmap.getHeight()));
        }
        return byteBuffer;
    }

    public Bitmap readBitmap() {
        return bitmap;
    }

    public static class Property {
        private final int width;
        private final int height;
        private final int formatType;
        private final int quadrant;

        Property(int width, int height, int formatType, int quadrant) {
            this.width = width;
            this.height = height;
            this.formatType = formatType;
            this.quadrant = quadrant;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getFormatType() {
            return formatType;
        }

        public int getQuadrant() {
            return quadrant;
        }
    }
}
