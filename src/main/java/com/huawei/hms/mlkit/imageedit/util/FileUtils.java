/*
 * Reads a file from disk into a byte array, either as its raw content or as the pixels of the
 * decoded image. Both methods open a FileInputStream and return an empty array for an empty file.
 * They log and swallow missing-file and I/O errors, so callers must treat length zero as failure.
 * Both close the stream in a finally block.
 */
package com.huawei.hms.mlkit.imageedit.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * File utils.
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * read base model file
     *
     * @param filePath file path
     * @return pixel bytes of the decoded image, or an empty array on failure
     */
    public static byte[] readBaseModelFile(String filePath) {
        // Stays empty if the file is empty, cannot be decoded as an image, or reading fails.
        byte[] buffer = new byte[0];
        FileInputStream stream = null;
        try {
            File file = new File(filePath);
            stream = new FileInputStream(file);
            if (stream.getChannel().size() == 0) {
                SmartLog.e(TAG, "The FileInputStream has no content!");
                return buffer;
            }
            // decodeStream returns null for data it cannot parse as an image, which leaves the
            // empty buffer in place.
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            if (bitmap != null) {
                int bitmapW = bitmap.getWidth();
                int bitmapH = bitmap.getHeight();
                int[] pixels = new int[bitmapW * bitmapH];
                bitmap.getPixels(pixels, 0, bitmapW, 0, 0, bitmapW, bitmapH);
                // Three bytes per pixel with alpha dropped, so a 100x50 image gives 15000 bytes.
                // Each packed colour int is split low byte first, giving blue, green, red order.
                // For example, 0xFF102030 becomes 0x30, 0x20, 0x10.
                buffer = new byte[bitmapW * bitmapH * 3];
                for (int i = 0; i < bitmapW * bitmapH; i++) {
                    buffer[i * 3] = (byte) (pixels[i] & 0xFF);
                    buffer[i * 3 + 1] = (byte) ((pixels[i] >> 8) & 0xFF);
                    buffer[i * 3 + 2] = (byte) ((pixels[i] >> 16) & 0xFF);
                }
            }
        } catch (FileNotFoundException error) {
            SmartLog.e(TAG, "File doesn't exist!");
        } catch (IOException error) {
            SmartLog.e(TAG, "readFile IOException");
        } finally {
            // Runs on every path, including the early return for an empty file.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException error) {
                    SmartLog.e(TAG, "reader close fail");
                }
            }
        }
        return buffer;
    }

    /**
     * read file
     *
     * @param filePath file path
     * @return file content, or an empty array on failure
     */
    public static byte[] readFile(String filePath) {
        byte[] buffer = new byte[0];
        FileInputStream stream = null;
        try {
            File file = new File(filePath);
            stream = new FileInputStream(file);
            if (stream.getChannel().size() == 0) {
                SmartLog.e(TAG, "The FileInputStream has no content!");
                return buffer;
            }
            // The buffer is sized from available() and filled by one read call.
            buffer = new byte[stream.available()];
            stream.read(buffer);
        } catch (FileNotFoundException error) {
            SmartLog.e(TAG, "File doesn't exist!");
        } catch (IOException error) {
            SmartLog.e(TAG, "readFile IOException");
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException error) {
                    SmartLog.e(TAG, "reader close fail");
                }
            }
        }
        return buffer;
    }
}
