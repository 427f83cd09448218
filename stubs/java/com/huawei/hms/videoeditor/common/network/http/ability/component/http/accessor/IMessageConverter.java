// Stand-in for the video-editor kit's message converter: turns a response body into a response bean.
package com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor;

import java.io.IOException;

public interface IMessageConverter<Req, Resp, HttpReq, Body> {
    Resp convertResp(Body body) throws IOException;
}
