/*
 * Carries the fields of a model query, with the source fixed to "imagetimelapse-kit". The shown
 * code reads the fields only in toString, which joins them into one readable string.
 */
package com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.download.data;

import com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.remote.StringBuilderUtil;

/**
 * Model query request
 */
public class ModelQueryRequest {
    private String modelName;
    /**
     * Set here and nowhere else in the shown code, since neither the constructor nor any setter
     * changes it.
     */
    private String modelSource = "imagetimelapse-kit";
    private String modelAccuracyLevel;
    private int modelLevel;
    private int status;

    public ModelQueryRequest(String modelName, String modelAccuracyLevel,
        int modelLevel, int status) {
        this.modelName = modelName;
        this.modelAccuracyLevel = modelAccuracyLevel;
        this.modelLevel = modelLevel;
        this.status = status;
    }

    @Override
    public String toString() {
        // For example, with name "m", accuracy "high", level 1 and status 0, this gives
        // ModelQueryRequest{modelName='m', modelSource='imagetimelapse-kit',
        // modelAccuracyLevel='high', modelLevel=1, status=0}.
        return StringBuilderUtil.createBuilder("ModelQueryRequest{")
                .append("modelName='").append(modelName).append('\'')
                .append(", modelSource='").append(modelSource).append('\'')
                .append(", modelAccuracyLevel='").append(modelAccuracyLevel).append('\'')
                .append(", modelLevel=").append(modelLevel)
                .append(", status=").append(status)
                .append('}')
                .toString();
    }
}
