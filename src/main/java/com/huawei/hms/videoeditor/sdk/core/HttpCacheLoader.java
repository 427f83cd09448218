package com.huawei.hms.videoeditor.sdk.core;

import android.util.Log;

import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.BaseRequest;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.BaseResponse;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.IMessageConverter;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.transport.HttpRequest;
import com.huawei.hms.videoeditor.sdk.util.CloseUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Load the cache.
 * Check whether a cache file exists for the request. If yes, load it and convert it to the response.
 *
 */
public class HttpCacheLoader<Req extends BaseRequest, Resp extends BaseResponse> {
    /**
     * HTTP Request to load the cache
     */
    private final HttpRequest request;

    /**
     * Indicates the timer for statistics request processing.
     */
    private HttpTimingTracker timingTracker;

    /**
     * Constructs data cache loading.
     *
     * @param request the HTTP Request object for communication
     * @param cfg the HTTP Request configuration items object used for statistics time
     */
    public HttpCacheLoader(HttpRequest request, RequestConfig cfg) {
        this.request = request;
        this.timingTracker = HttpTimingTracker.create(cfg);
    }

    /**
     * Check whether the cached data can be preferentially processed and returned.
     *
     * @param converter Data Converter Object
     * @return Returns the object converted from the cached data, or from null if no cache was read.
     * @throws IOException I/O exception found in the processing
     */
    public Resp convertWithCache(IMessageConverter<Req, Resp, HttpRequest, String> converter)
        throws IOException {
        // 1) load cache file
        String respJson = null;
        if (converter == null) {
            throw new IOException("Null object converter input");
        }
        String cacheKey = request.getCacheKey();
        boolean isNeedEncryptCache = request.isNeedEncryptCache();
        File file = DiskCacheManager.getInstance().getCache().getCacheFile(cacheKey);
        if (file.exists()) {
            Log.d("HttpCache", "doCacheLoading,read file");
            InputStream is = null;
            BufferedInputStream bis = null;
            try {
                // 5M
                if (file.length() < 5 * 1024 * 1024) {
                    is = new FileInputStream(file);
                    bis = new BufferedInputStream(is);
                    respJson = readStreamToString(bis);
                    Log.d("HttpCache","isNeedEncryptCache: " + isNeedEncryptCache);
                    if (isNeedEncryptCache) {
                        respJson = CacheCipher.decrypt(respJson, CacheCipher.getKey()); // 根据key解密结果
                    }
                } else {
                    Log.w("HttpCache", "invalid cache file!");
                }
            } catch (FileNotFoundException ignore) {
                Log.e("HttpCache", "load cache error\uff0cfile invalid!");
            } finally {
                CloseUtils.close(is);
                CloseUtils.close(bis);
            }
        }
        timingTracker.mark("recv_resp_poit");

        // 2) convert cache file to RESP
        Resp resp = converter.convertResp(respJson);
        if (resp != null) {
            resp.safeSetBodySize(respJson);
        }
        timingTracker.mark("fin_msg_cnvt");
        return resp;
    }

    protected static String readStreamToString(InputStream stream) throws IOException {
        if (stream == null) {
            throw new IllegalArgumentException("HTTP response stream is null");
        }
        byte[] tmp = new byte[1024];
        int count;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream(4096);
            for (; (count = stream.read(tmp)) > 0;) {
                baos.write(tmp, 0, count);
            }
            return baos.toString("UTF-8");
        } finally {
            CloseUtils.close(stream);
            CloseUtils.close(baos);
        }
    }
}
