/*
 * Parsed form of the model query reply. DownloadManager reads retCode to tell an expired token
 * from other failures, and each strategy method uses only the first element of data.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.data;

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
