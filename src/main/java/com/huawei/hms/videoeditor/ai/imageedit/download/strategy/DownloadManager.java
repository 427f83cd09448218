/*
 * Supplies the generic download flow with the query endpoint and a JSON request built from the
 * model name, CPU precision and model level. It then parses the response with Gson to get the
 * download URL, the local zip name and a report tag, always from the first data entry. When the
 * request fails, it turns the response into an AIException with a code.
 */
package com.huawei.hms.videoeditor.ai.imageedit.download.strategy;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.ai.common.AIException;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AIRemoteModel;
import com.huawei.hms.videoeditor.ai.download.impl.ModelResponse;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelDownloadStrategy;
import com.huawei.hms.videoeditor.ai.imageedit.download.data.ModelQueryRequest;
import com.huawei.hms.videoeditor.ai.imageedit.download.data.ModelUrl;
import com.huawei.hms.videoeditor.ai.imageedit.download.data.ModelUrlQueryResponse;
import com.huawei.hms.videoeditor.ai.imageedit.download.utils.CpuPrecisionUtils;
import com.huawei.hms.videoeditor.ai.imageedit.download.utils.ModelLevelUtils;

public class DownloadManager extends ModelDownloadStrategy {
    @Override
    public String getDownloadUrl(ModelResponse modelResponse) {
        // Get download URL from model download query interface
        Gson parser = new Gson();
        ModelUrlQueryResponse response = parser.fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        // Returns null when there is no entry or when the first entry has an empty URL.
        if (response.getData() != null && !response.getData().isEmpty() && !TextUtils.isEmpty(response.getData().get(0).getDownloadUrl())) {
            return response.getData().get(0).getDownloadUrl();
        } else {
            return null;
        }
    }

    @Override
    public String getHaField(ModelResponse modelResponse) {
        // Get report field for HA
        Gson parser = new Gson();
        ModelUrlQueryResponse response = parser.fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        if (response.getData() == null || response.getData().size() == 0) {
            SmartLog.e("DownloadManager", "download model failed:" + modelResponse.getResponseBody());
            return "";
        }
        // Example: entry name seg at model level 3 gives VIDEO-EDITOR-ModuleDownload-seg-3; with
        // no entry, the error is logged and an empty string is returned.
        return "VIDEO-EDITOR-ModuleDownload-" + response.getData().get(0).getModelName() + "-" + ModelLevelUtils.getModelLevel();
    }

    @Override
    public String getModelFileName(ModelResponse modelResponse) {
        // Get model file name
        Gson parser = new Gson();
        ModelUrlQueryResponse response = parser.fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        if (response.getData() != null && !response.getData().isEmpty()) {
            ModelUrl modelVal = response.getData().get(0);
            // Example: name seg, accuracy fp16 and version 2.0.1 give
            // videoeditorkit-seg-fp16-2.0.1.zip. FileManager later takes the last dash-separated
            // part of this name and strips .zip to recover the version.
            return "videoeditorkit" + "-" + modelVal.getModelName() + "-" + modelVal.getModelAccuracyLevel() + "-" + modelVal.getModelVersion() + ".zip";
        }
        return null;
    }


    @Override
    public String getRequestBody(AIRemoteModel remoteModel) {
        // The level and CPU precision are read on each call, so the request reflects the current
        // values; the status passed is always 1.
        int modelLevel = ModelLevelUtils.getModelLevel();
        ModelQueryRequest request = new ModelQueryRequest(
                remoteModel.getModelName(),
                CpuPrecisionUtils.getCpuPrecision(),
                modelLevel, 1);
        Gson parser = new Gson();
        String requestJson = parser.toJson(request);
        SmartLog.i("DownloadManager", "requestJson==" + requestJson);
        return requestJson;
    }

    @Override
    public String getRequestUrl() {
        return "/v1/model/queryModel";
    }

    @Override
    public void handleRequestFail(ModelResponse modelResponse) throws AIException {
        Gson gson = new Gson();
        ModelUrlQueryResponse modelUrlQueryResponse = gson.fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        // A body that parses to null leaves retCode null, which falls through to the generic
        // failure.
        String retCode = modelUrlQueryResponse == null ? null : modelUrlQueryResponse.getRetCode();
        // Code 8002 maps to error code 19; every other retCode, including none, maps to code 2, so
        // this method always throws.
        if ("8002".equals(retCode)) {
            throw new AIException("Token is invalid or expired", 19);
        } else {
            throw new AIException("Download model failed", 2);
        }
    }
}
