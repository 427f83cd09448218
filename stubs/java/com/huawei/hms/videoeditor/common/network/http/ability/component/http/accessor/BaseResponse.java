// Stand-in for the video-editor kit's response bean: the size of the body it was read from.
package com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor;

import java.nio.charset.StandardCharsets;

public class BaseResponse {
    private int bodySize;

    public int getBodySize() {
        return bodySize;
    }

    public void safeSetBodySize(String body) {
        bodySize = body == null ? 0 : body.getBytes(StandardCharsets.UTF_8).length;
    }
}
