/*
 * Supplies the request side of the human tracking download: the path and JSON body of the model
 * query, and, read from the answer, the package name, the download link, the HA field string, and
 * the error to throw when a request fails. Every method that reads the answer goes through first,
 * which parses the body with Gson and takes data[0].
 */
package com.huawei.hms.videoeditor.ai.humantracking.download.strategy;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.ai.common.AIException;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AIRemoteModel;
import com.huawei.hms.videoeditor.ai.download.impl.ModelResponse;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelDownloadStrategy;
import com.huawei.hms.videoeditor.ai.humantracking.download.data.ModelQueryRequest;
import com.huawei.hms.videoeditor.ai.humantracking.download.data.ModelUrl;
import com.huawei.hms.videoeditor.ai.humantracking.download.data.ModelUrlQueryResponse;
import com.huawei.hms.videoeditor.ai.humantracking.download.utils.ModelLevelUtils;
import com.huawei.hms.videoeditor.ai.humantracking.download.utils.PhoneTypeUtils;
import com.huawei.hms.videoeditor.ai.humantracking.remote.StringBuilderUtils;

/**
 * Builds the model query and reads the download details from the first entry of the answer.
 */
public class DownloadManager extends ModelDownloadStrategy {
    @Override
    public String getRequestUrl() {
        return "/v1/model/queryModel";
    }

    @Override
    public String getHaField(ModelResponse modelResponse) {
        ModelUrl modelUrl = first(modelResponse);
        if (modelUrl == null) {
            SmartLog.e("DownloadManager", StringBuilderUtils.newBuilder("download model failed:")
                .append(modelResponse.getResponseBody()).toString());
            // Gives an empty string, not null, when the answer lists no model; the raw body is
            // logged instead.
            return "";
        }
        // For example, server name s at model level 2 gives "VIDEO-EDITOR-ModuleDownload-s-2".
        return StringBuilderUtils.newBuilder("VIDEO-EDITOR-ModuleDownload-").append(modelUrl.getModelName()).append("-")
                .append(ModelLevelUtils.getModelLevel()).toString();
    }

    @Override
    public String getRequestBody(AIRemoteModel remoteModel) {
        // Sends the lower-cased model name, the device's phone type as the accuracy level, its
        // model level, and status 1.
        ModelQueryRequest queryRequest = new ModelQueryRequest(remoteModel.getModelName(),
            PhoneTypeUtils.getPhoneType(), ModelLevelUtils.getModelLevel(), 1);
        String requestJson = new Gson().toJson(queryRequest);
        SmartLog.i("DownloadManager", "requestJson==" + requestJson);
        return requestJson;
    }

    @Override
    public String getModelFileName(ModelResponse modelResponse) {
        ModelUrl modelUrl = first(modelResponse);
        if (modelUrl == null) {
            return null;
        }
        // For example, name s, accuracy a and version 3 give "videoeditorkit-s-a-3.zip";
        // FileManager splits such a name on hyphens to get the version back.
        return StringBuilderUtils.newBuilder("videoeditorkit-").append(modelUrl.getModelName()).append("-")
                .append(modelUrl.getModelAccuracyLevel()).append("-").append(modelUrl.getModelVersion())
                .append(".zip").toString();
    }

    @Override
    public String getDownloadUrl(ModelResponse modelResponse) {
        ModelUrl modelUrl = first(modelResponse);
        // A missing entry and an empty link both give null, so the caller gets no link to fetch.
        if (modelUrl == null || modelUrl.getDownloadUrl().isEmpty()) {
            return null;
        }
        return modelUrl.getDownloadUrl();
    }

    @Override
    public void handleRequestFail(ModelResponse modelResponse) throws AIException {
        ModelUrlQueryResponse response =
            new Gson().fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        // Return code 8002 becomes error 19. Any other failure, including an empty body that
        // parses to null, becomes error 2.
        if (response != null && "8002".equals(response.getRetCode())) {
            throw new AIException("Token is invalid or expired", 19);
        }
        throw new AIException("Download model failed", 2);
    }

    /**
     * Returns null for an empty body, which Gson parses to null, and for a missing or empty data
     * list.
     */
    private static ModelUrl first(ModelResponse modelResponse) {
        ModelUrlQueryResponse response =
            new Gson().fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        return response == null || response.getData() == null || response.getData().isEmpty()
            ? null : response.getData().get(0);
    }
}
