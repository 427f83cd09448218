// Stand-in for the video-editor kit's HTTP request: its cache key and whether its cache is encrypted.
package com.huawei.hms.videoeditor.common.network.http.ability.component.http.transport;

public class HttpRequest {
    private final String cacheKey;
    private final boolean needEncryptCache;

    public HttpRequest(String cacheKey, boolean needEncryptCache) {
        this.cacheKey = cacheKey;
        this.needEncryptCache = needEncryptCache;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public boolean isNeedEncryptCache() {
        return needEncryptCache;
    }
}
