package com.huawei.hms.videoeditor.ai.humantracking.download.data;

import java.util.List;

/**
 * The server's answer to a model query.
 */
public class ModelUrlQueryResponse {
    private String retCode;
    private List<ModelUrl> data;

    public String getRetCode() {
        return retCode;
    }

    public List<ModelUrl> getData() {
        return data;
    }
}
