/*
 * Holds a model query's result list of ModelUrl entries, plus a return code and a message. Only
 * the list has a setter in this class.
 */
package com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.download.data;

import java.util.List;

/**
 * Response to the model query request
 */
public class ModelUrlQueryResponse {
    private List<ModelUrl> data;

    private String retCode;

    private String retMsg;

    /**
     * Returns the stored list itself, which is null until setData is called.
     */
    public List<ModelUrl> getData() {
        return data;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setData(List<ModelUrl> data) {
        this.data = data;
    }
}
