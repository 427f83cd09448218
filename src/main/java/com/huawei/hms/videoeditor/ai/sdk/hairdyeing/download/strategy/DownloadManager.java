/*
 * Builds the model query and reads its JSON reply for the download flow. getRequestBody sends the
 * model name with the device accuracy and level. From the reply's first data entry, the other
 * methods take the archive file name, the download URL and the HaField label. handleRequestFail
 * turns a failed reply into an AIException. Each method parses the body again with Gson and keeps
 * no state between calls.
 */
package com.huawei.hms.videoeditor.ai.sdk.hairdyeing.download.strategy;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.ai.common.AIException;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AIRemoteModel;
import com.huawei.hms.videoeditor.ai.download.impl.ModelResponse;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelDownloadStrategy;
import com.huawei.hms.videoeditor.ai.hairdyeing.utils.TextBuilder;
import com.huawei.hms.videoeditor.ai.sdk.hairdyeing.download.data.ModelQueryRequest;
import com.huawei.hms.videoeditor.ai.sdk.hairdyeing.download.data.ModelUrl;
import com.huawei.hms.videoeditor.ai.sdk.hairdyeing.download.data.ModelUrlQueryResponse;
import com.huawei.hms.videoeditor.ai.sdk.hairdyeing.download.utils.ModelAccuracyUtils;
import com.huawei.hms.videoeditor.ai.sdk.hairdyeing.download.utils.ModelLevelUtils;

public class DownloadManager extends ModelDownloadStrategy {
    @Override
    public String getRequestUrl() {
        // Path only; the host is supplied elsewhere.
        return "/v1/model/queryModel";
    }

    @Override
    public String getHaField(ModelResponse modelResponse) {
        ModelUrlQueryResponse urlQueryResponse =
            new Gson().fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        // With no entries, the whole reply body is logged and an empty string is returned rather
        // than null.
        if (urlQueryResponse.getData() == null || urlQueryResponse.getData().size() == 0) {
            SmartLog.e("DownloadManager",
                TextBuilder.create("download model failed:").append(modelResponse.getResponseBody()).toString());
            return "";
        }
        ModelUrl modelUrl = urlQueryResponse.getData().get(0);
        // An entry named "x" on a device at level 3 gives "VIDEO-EDITOR-ModuleDownload-x-3"; the
        // number is the device level, not the entry's version.
        return TextBuilder.create("VIDEO-EDITOR-ModuleDownload-").append(modelUrl.getModelName()).append("-")
                .append(ModelLevelUtils.getModelLevel()).toString();
    }

    @Override
    public String getRequestBody(AIRemoteModel remoteModel) {
        int level = ModelLevelUtils.getModelLevel();
        ModelQueryRequest queryRequest =
            new ModelQueryRequest(remoteModel.getModelName(), ModelAccuracyUtils.getModelAccuracyLevel(), level, 1);
        String requestJson = new Gson().toJson(queryRequest);
        SmartLog.i("DownloadManager", "requestJson==" + requestJson);
        return requestJson;
    }

    @Override
    public String getModelFileName(ModelResponse modelResponse) {
        ModelUrlQueryResponse urlQueryResponse =
            new Gson().fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        if (urlQueryResponse.getData() == null || urlQueryResponse.getData().isEmpty()) {
            return null;
        }
        ModelUrl modelUrl = urlQueryResponse.getData().get(0);
        // Name "x", accuracy "a" and version "2.0" give "videoeditorkit-x-a-2.0.zip";
        // FileManager.getModelFilePath(remoteModel, String) later splits this on hyphens and
        // strips ".zip" from the last piece.
        return TextBuilder.create("videoeditorkit-").append(modelUrl.getModelName()).append("-")
                .append(modelUrl.getModelAccuracyLevel()).append("-").append(modelUrl.getModelVersion())
                .append(".zip").toString();
    }

    @Override
    public String getDownloadUrl(ModelResponse modelResponse) {
        ModelUrlQueryResponse urlQueryResponse =
            new Gson().fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        // A blank URL is treated like a missing entry and returns null.
        if (urlQueryResponse.getData() == null || urlQueryResponse.getData().isEmpty()
            || TextUtils.isEmpty(urlQueryResponse.getData().get(0).getDownloadUrl())) {
            return null;
        }
        return urlQueryResponse.getData().get(0).getDownloadUrl();
    }

    @Override
    public void handleRequestFail(ModelResponse modelResponse) throws AIException {
        // Gson returns null for a null or empty body, which is why the null check comes before
        // reading retCode.
        ModelUrlQueryResponse response =
            new Gson().fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        // Only retCode "8002" gives error 19; every other reply gives code 2, so this method
        // always throws.
        if (response != null && "8002".equals(response.getRetCode())) {
            throw new AIException("Token is invalid or expired", 19);
        }
        throw new AIException("Download model failed", 2);
    }
}
