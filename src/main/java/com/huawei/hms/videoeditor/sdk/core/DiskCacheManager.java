package com.huawei.hms.videoeditor.sdk.core;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The HTTP response cache on disk: one file per cache key, named by the key's MD5, in "http_cache"
 * under the files path.
 */
public final class DiskCacheManager {
    private static final DiskCacheManager INSTANCE = new DiskCacheManager();

    public static DiskCacheManager getInstance() {
        return INSTANCE;
    }

    public DiskCache getCache() {
        return new DiskCache(new File(AppContextHolder.getFilesPath(), "http_cache"));
    }

    public static final class DiskCache {
        private final File dir;

        DiskCache(File dir) {
            this.dir = dir;
        }

        public File getCacheFile(String key) {
            try {
                byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
                return new File(dir, String.format("%032x", new BigInteger(1, md5)));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
