package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.thread.ThreadPoolManager;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

/**
 * Cached files kept in four directories under the files path. A name in use is registered with
 * putCache; once removed, a CacheCleanTask deletes it from the four directories unless it is in
 * use again by then.
 */
public final class CacheFileManager {
    static String firstCacheDir;

    static String secondCacheDir;

    static String thirdCacheDir;

    static String fourthCacheDir;

    private static CacheFileManager instance;

    private final Map<String, File> caches = new ConcurrentHashMap<>();

    private CacheFileManager(String root) {
        firstCacheDir = root + File.separator + "first";
        secondCacheDir = root + File.separator + "second";
        thirdCacheDir = root + File.separator + "third";
        fourthCacheDir = root + File.separator + "fourth";
    }

    public static synchronized CacheFileManager getInstance() {
        if (instance == null) {
            instance = new CacheFileManager(AppContextHolder.getFilesPath() + File.separator + "cache");
        }
        return instance;
    }

    public File findCache(String name) {
        return caches.get(name);
    }

    public void putCache(String name, File file) {
        caches.put(name, file);
    }

    public Future<?> removeCache(String name) {
        caches.remove(name);
        return ThreadPoolManager.getInstance().submit(new CacheCleanTask(this, name));
    }
}
