/*
 * Tests disk-backed response caching and cache file cleanup after NetworkInitializer is set up.
 * load() reads a cached entry through HttpCacheLoader with a converter that accepts only text
 * starting with "{". The first test writes an entry encrypted with CacheCipher and reads it back
 * decrypted, read as plain text and absent. The second test creates two file names in each of
 * CacheFileManager's four directories, then deletes one name and keeps the name registered by
 * putCache.
 */
package com.huawei.hms.videoeditor.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.BaseRequest;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.BaseResponse;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.transport.HttpRequest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {
    @Before
    public void init() {
        NetworkInitializer.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * The converter maps null or non-JSON text to null and anything starting with "{" to an empty
     * BaseResponse.
     */
    private BaseResponse load(String key, boolean encrypted) throws Exception {
        return new HttpCacheLoader<BaseRequest, BaseResponse>(new HttpRequest(key, encrypted), new RequestConfig())
            .convertWithCache(json -> json == null || !json.startsWith("{") ? null : new BaseResponse());
    }

    @Test
    public void cachedResponseIsReadAndDecrypted() throws Exception {
        String json = "{\"materials\":[\"fire\"]}";
        // Writes the encrypted JSON where the disk cache looks up this key.
        File file = DiskCacheManager.getInstance().getCache().getCacheFile("query?id=1");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), CacheCipher.encrypt(json, CacheCipher.getKey()).getBytes(StandardCharsets.UTF_8));
        // The body size equals the plaintext length, so the entry was decrypted before conversion.
        assertEquals(json.length(), load("query?id=1", true).getBodySize());
        // Read as plain text, the cipher text is no response; an absent file gives none either.
        assertNull(load("query?id=1", false));
        assertNull(load("query?id=2", true));
    }

    @Test
    public void cleaningDeletesANameFromTheFourDirsUnlessInUse() throws Exception {
        CacheFileManager manager = CacheFileManager.getInstance();
        String[] dirs = {CacheFileManager.firstCacheDir, CacheFileManager.secondCacheDir,
            CacheFileManager.thirdCacheDir, CacheFileManager.fourthCacheDir};
        for (String dir : dirs) {
            new File(dir).mkdirs();
            new File(dir, "old.mp4").createNewFile();
            new File(dir, "used.mp4").createNewFile();
        }
        // Only the copy in the first directory is registered, yet the name survives in all four,
        // so "in use" is matched by name.
        manager.putCache("used.mp4", new File(dirs[0], "used.mp4"));
        // get() waits until the removal has finished before the checks run.
        manager.removeCache("old.mp4").get();
        // Runs the clean task on this thread.
        new CacheCleanTask(manager, "used.mp4").run();
        for (String dir : dirs) {
            assertFalse(new File(dir, "old.mp4").exists());
            assertTrue(new File(dir, "used.mp4").exists());
        }
    }
}
