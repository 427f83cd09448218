/*
 * Immutable pair of the server's status code and raw body; the download strategies parse the body
 * as JSON through getResponseBody.
 */
package com.huawei.hms.videoeditor.ai.download.impl;

/**
 * The model server's answer to a model query.
 */
public class ModelResponse {
    private final int code;
    private final String responseBody;

    public ModelResponse(int code, String responseBody) {
        this.code = code;
        this.responseBody = responseBody;
    }

    public int getCode() {
        return code;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
