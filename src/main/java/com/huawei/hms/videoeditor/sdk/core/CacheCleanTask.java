package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.CommonUtils;

import java.io.File;

/**
 * Clear cache file asynchronous tasks
 *
 */
class CacheCleanTask implements Runnable {
    /**
     * File name
     */
    final String fileName;

    /**
     * Construct the clearing of cache file tasks
     *
     * @param fileName the file name to be cleared
     */
    CacheCleanTask(CacheFileManager ignored, String fileName) {
        this.fileName = fileName;
    }

    /**
     * Run the cleanup task
     */
    @Override
    public void run() {
        boolean isExist = CacheFileManager.getInstance().findCache(fileName) != null;
        if (isExist) {
            return;
        }

        // Delete the file from each cache directory
        if (CommonUtils.isFileExists(CacheFileManager.firstCacheDir + File.separator + fileName)) {
            File file = new File(CacheFileManager.firstCacheDir + File.separator + fileName);
            CommonUtils.deleteFile(file);
        }

        if (CommonUtils.isFileExists(CacheFileManager.secondCacheDir + File.separator + fileName)) {
            File file = new File(CacheFileManager.secondCacheDir + File.separator + fileName);
            CommonUtils.deleteFile(file);
        }

        if (CommonUtils.isFileExists(CacheFileManager.thirdCacheDir + File.separator + fileName)) {
            File file = new File(CacheFileManager.thirdCacheDir + File.separator + fileName);
            CommonUtils.deleteFile(file);
        }

        if (CommonUtils.isFileExists(CacheFileManager.fourthCacheDir + File.separator + fileName)) {
            File file = new File(CacheFileManager.fourthCacheDir + File.separator + fileName);
            CommonUtils.deleteFile(file);
        }
    }
}
