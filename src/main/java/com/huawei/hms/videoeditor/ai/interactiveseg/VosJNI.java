/*
 * Declares native calls to init from a folder, memorize a bitmap with a mask, segment raw bytes,
 * and free.
 */
package com.huawei.hms.videoeditor.ai.interactiveseg;

public class VosJNI {
    private long vosInst;

    public native int init(String modelPath);
    public native int memorize(Object bitmap, byte[] mask);
    public native int segment(byte[] image, byte[] mask, int width, int height);
    public native void free();
}
