/*
 * Top-level shape of the model query reply as parsed by Gson. Data may be null or empty, so every
 * caller checks it before reading entry 0.
 */
package com.huawei.hms.videoeditor.ai.sdk.hairdyeing.download.data;

import java.util.List;

public class ModelUrlQueryResponse {
    private List<ModelUrl> data;

    /**
     * A value of "8002" makes DownloadManager.handleRequestFail throw a token error.
     */
    private String retCode;

    private String retMsg;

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
