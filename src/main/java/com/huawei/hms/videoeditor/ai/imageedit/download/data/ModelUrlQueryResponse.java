/*
 * Gson target for the model query response body; the strategy classes read only the first element
 * of data, and DownloadManager checks retCode on failure.
 */
package com.huawei.hms.videoeditor.ai.imageedit.download.data;

import java.util.List;

public class ModelUrlQueryResponse {

    private String retCode;
    private String retMsg;
    private List<ModelUrl> data;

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
