/*
 * Turns the model query exchange into the values the download framework needs: the JSON request
 * body, the request path, the download URL, the HA field, the archive file name and the exception
 * for a failed request. Each response method re-parses the body with Gson and reads only the first
 * entry of data. When there is no entry, it gives null, or an empty string for the HA field.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.strategy;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.ai.common.AIException;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AIRemoteModel;
import com.huawei.hms.videoeditor.ai.download.impl.ModelResponse;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelDownloadStrategy;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.data.ModelQueryRequest;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.data.ModelUrl;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.data.ModelUrlQueryResponse;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.utils.ModelAccuracyUtils;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.utils.ModelLevelUtils;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.util.StringBuilderHelper;

public class DownloadManager extends ModelDownloadStrategy {

    @Override
    public String getDownloadUrl(ModelResponse modelResponse) {
        Gson gson = new Gson();
        ModelUrlQueryResponse response = gson.fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        if (response.getData() == null || response.getData().isEmpty()) {
            return null;
        }
        ModelUrl modelUrl = response.getData().get(0);
        // A missing or empty URL is returned as null, the same as having no entry at all.
        if (TextUtils.isEmpty(modelUrl.getDownloadUrl())) {
            return null;
        }
        return modelUrl.getDownloadUrl();
    }

    @Override
    public String getHaField(ModelResponse modelResponse) {
        Gson gson = new Gson();
        ModelUrlQueryResponse response = gson.fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        // Unlike the other methods, this one logs the whole response body and returns an empty
        // string rather than null.
        if (response.getData() == null || response.getData().size() == 0) {
            SmartLog.e(DownloadManager.class.getSimpleName(),StringBuilderHelper.newBuilder("download model failed:").append(modelResponse.getResponseBody()).toString());
            return "";
        }
        ModelUrl modelUrl = response.getData().get(0);
        // For server model name m at level 3, the result is VIDEO-EDITOR-ModuleDownload-m-3.
        return StringBuilderHelper.newBuilder("VIDEO-EDITOR-ModuleDownload-").append(modelUrl.getModelName()).append("-").append(ModelLevelUtils.getModelLevel()).toString();
    }

    @Override
    public String getModelFileName(ModelResponse modelResponse) {
        Gson gson = new Gson();
        ModelUrlQueryResponse response = gson.fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);

        if (response.getData() == null || response.getData().isEmpty()) {
            return null;
        }

        ModelUrl modelUrl = response.getData().get(0);
        // For name m, accuracy level high and version 2.1, this yields
        // videoeditorkit-m-high-2.1.zip. FileManager takes the version back from the text after
        // the last hyphen, so the version itself must not contain a hyphen.
        return StringBuilderHelper.newBuilder("videoeditorkit-").append(modelUrl.getModelName()).append("-").append(modelUrl.getModelAccuracyLevel())
                .append("-").append(modelUrl.getModelVersion()).append(".zip").toString();
    }

    @Override
    public String getRequestBody(AIRemoteModel aiRemoteModel) {
        int modelLevel = ModelLevelUtils.getModelLevel();
        // The status is always 1, and the level comes from ModelLevelUtils, the same source
        // ConfigManager compares stored versions against.
        ModelQueryRequest request = new ModelQueryRequest(aiRemoteModel.getModelName(), ModelAccuracyUtils.getModelAccuracyLevel(), modelLevel, 1);
        Gson gson = new Gson();
        String requestJson = gson.toJson(request);
        SmartLog.i(DownloadManager.class.getSimpleName(),StringBuilderHelper.newBuilder("requestJson==").append(requestJson).toString());
        return requestJson;
    }

    /**
     * Always throws: code 19 when the server's retCode is 8002, otherwise code 2. Code 2 also
     * covers a body that Gson parses to null, such as an empty one.
     */
    @Override
    public void handleRequestFail(ModelResponse modelResponse) throws AIException {
        Gson gson = new Gson();
        ModelUrlQueryResponse response = gson.fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        // 服务端返回码，8002token过期
        if (response != null && "8002".equals(response.getRetCode())) {
            throw new AIException("Token is invalid or expired", 19);
        } else {
            throw new AIException("Download model failed", 2);
        }
    }

    /**
     * Only the path is returned; it holds no host.
     */
    @Override
    public String getRequestUrl() {
        return "/v1/model/queryModel";
    }
}
