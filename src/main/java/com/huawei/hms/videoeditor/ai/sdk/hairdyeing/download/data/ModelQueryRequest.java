/*
 * Request payload for a model query, which DownloadManager turns into JSON with Gson. The class
 * has no getters, so its fields are read only by that serialization and by toString.
 */
package com.huawei.hms.videoeditor.ai.sdk.hairdyeing.download.data;

import com.huawei.hms.videoeditor.ai.hairdyeing.utils.TextBuilder;

public class ModelQueryRequest {
    /**
     * Fixed source tag sent with every query; no constructor argument changes it.
     */
    private String modelSource = "hairdye-app";

    private String modelName;

    private String modelAccuracyLevel;

    private int modelLevel;

    private int status;

    /**
     * DownloadManager passes the remote model's name, the device accuracy and level, and always
     * status 1.
     */
    public ModelQueryRequest(String modelName, String modelAccuracyLevel, int modelLevel, int status) {
        this.modelName = modelName;
        this.modelAccuracyLevel = modelAccuracyLevel;
        this.modelLevel = modelLevel;
        this.status = status;
    }

    @Override
    public String toString() {
        return TextBuilder.create("ModelQueryRequest{modelName='").append(modelName).append('\'')
                .append(", modelSource='").append(modelSource).append('\'')
                .append(", modelAccuracyLevel='").append(modelAccuracyLevel).append('\'')
                .append(", modelLevel=").append(modelLevel)
                .append(", status=").append(status)
                .append('}')
                .toString();
    }
}
