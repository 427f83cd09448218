/*
 * Supplies the face privacy model query for the download framework and reads the download details
 * from the server's JSON answer. getRequestBody builds the query, and getHaField, getModelFileName
 * and getDownloadUrl each parse the answer again with Gson and use only the first entry of its
 * data. handleRequestFail turns a failed answer into an AIException. The package name built by
 * getModelFileName has the hyphen-separated shape that FileManager's
 * getModelFilePath(AIRemoteModel, String) parses.
 */
package com.huawei.hms.videoeditor.ai.sdk.faceprivacy.download.strategy;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.ai.common.AIException;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AIRemoteModel;
import com.huawei.hms.videoeditor.ai.download.impl.ModelResponse;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelDownloadStrategy;
import com.huawei.hms.videoeditor.ai.sdk.faceprivacy.remote.MessageBuilders;
import com.huawei.hms.videoeditor.ai.sdk.faceprivacy.download.data.ModelQueryRequest;
import com.huawei.hms.videoeditor.ai.sdk.faceprivacy.download.data.ModelUrl;
import com.huawei.hms.videoeditor.ai.sdk.faceprivacy.download.data.ModelUrlQueryResponse;
import com.huawei.hms.videoeditor.ai.sdk.faceprivacy.download.utils.CpuTypeUtils;
import com.huawei.hms.videoeditor.ai.sdk.faceprivacy.download.utils.ModelLevelUtils;

public class DownloadManager extends ModelDownloadStrategy {
    @Override
    public String getRequestUrl() {
        return "/v1/model/queryModel";
    }

    /**
     * Logs the raw body and gives an empty string when the answer has no entries; otherwise the
     * tag joins the first entry's model name and the model level, e.g. name "face" and level 2
     * give "VIDEO-EDITOR-ModuleDownload-face-2".
     */
    @Override
    public String getHaField(ModelResponse modelResponse) {
        ModelUrlQueryResponse urlQueryResponse =
            new Gson().fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        if (urlQueryResponse.getData() == null || urlQueryResponse.getData().size() == 0) {
            SmartLog.e("DownloadManager",
                MessageBuilders.newStringBuilder("download model failed:").append(modelResponse.getResponseBody()).toString());
            return "";
        }
        ModelUrl modelUrl = urlQueryResponse.getData().get(0);
        return MessageBuilders.newStringBuilder("VIDEO-EDITOR-ModuleDownload-").append(modelUrl.getModelName()).append("-")
                .append(ModelLevelUtils.getModelLevel()).toString();
    }

    @Override
    public String getRequestBody(AIRemoteModel remoteModel) {
        // The level goes into the query with the model name, the phone type and a status of 1;
        // Gson writes the request's fields as JSON keys.
        int level = ModelLevelUtils.getModelLevel();
        ModelQueryRequest queryRequest =
            new ModelQueryRequest(remoteModel.getModelName(), CpuTypeUtils.getPhoneType(), level, 1);
        String requestJson = new Gson().toJson(queryRequest);
        SmartLog.i("DownloadManager", "requestJson==" + requestJson);
        return requestJson;
    }

    /**
     * Builds "videoeditorkit-<name>-<accuracy>-<version>.zip" from the first entry, e.g. "face",
     * "f16" and "3" give "videoeditorkit-face-f16-3.zip"; null when there are no entries.
     */
    @Override
    public String getModelFileName(ModelResponse modelResponse) {
        ModelUrlQueryResponse urlQueryResponse =
            new Gson().fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        if (urlQueryResponse.getData() == null || urlQueryResponse.getData().isEmpty()) {
            return null;
        }
        ModelUrl modelUrl = urlQueryResponse.getData().get(0);
        return MessageBuilders.newStringBuilder("videoeditorkit-").append(modelUrl.getModelName()).append("-")
                .append(modelUrl.getModelAccuracyLevel()).append("-").append(modelUrl.getModelVersion())
                .append(".zip").toString();
    }

    /**
     * Null when there is no entry or the first entry's URL is empty, so a result is either null or
     * a non-empty URL.
     */
    @Override
    public String getDownloadUrl(ModelResponse modelResponse) {
        ModelUrlQueryResponse urlQueryResponse =
            new Gson().fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        if (urlQueryResponse.getData() == null || urlQueryResponse.getData().isEmpty()
            || urlQueryResponse.getData().get(0).getDownloadUrl().isEmpty()) {
            return null;
        }
        return urlQueryResponse.getData().get(0).getDownloadUrl();
    }

    /**
     * Always throws: a retCode of "8002" gives error code 19 for a rejected token, and any other
     * answer gives code 2.
     */
    @Override
    public void handleRequestFail(ModelResponse modelResponse) throws AIException {
        ModelUrlQueryResponse response =
            new Gson().fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        if ("8002".equals(response.getRetCode())) {
            throw new AIException("Token is invalid or expired", 19);
        }
        throw new AIException("Download model failed", 2);
    }
}
