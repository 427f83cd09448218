/*
 * Process-wide in-memory cache of Bitmaps keyed by path string, created lazily with double-checked
 * locking. The budget is one eighth of the JVM's maximum heap in bytes, and each entry counts as
 * row bytes times height. For example, a 256 MB heap gives a 32 MB budget, and least-recently-used
 * covers are evicted beyond it.
 */
package com.valtaza.picselect.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

public class VideoCoverCacheUtils {

    private LruCache<String, Bitmap> mLruCache;
    private static volatile VideoCoverCacheUtils instance;

    private VideoCoverCacheUtils() {
        // 得到应用程序的最大内存，超过这个内存则会抛出 OOM，注意单位是字节
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8);
        // 以 1/8 为基准构建 LruCache
        mLruCache = new LruCache<String, Bitmap>(maxMemory) {

            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // 获取每张图片的大小
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    public static VideoCoverCacheUtils getInstance() {
        if (instance == null) {
            synchronized (VideoCoverCacheUtils.class) {
                if (instance == null) {
                    instance = new VideoCoverCacheUtils();
                }
            }
        }
        return instance;
    }


    public void setBitmap(String path, Bitmap bitmap) {
        // LruCache throws a NullPointerException on a null key or value, so both path and bitmap
        // must be non-null.
        mLruCache.put(path, bitmap);
    }


    public Bitmap getBitmap(String path) {
        return mLruCache.get(path);
    }
}
