/*
 * Holds the model query that DownloadManager.getRequestBody serializes with Gson into the JSON
 * request body; the four constructor arguments are the model name, CPU precision, model level and
 * a status flag.
 */
package com.huawei.hms.videoeditor.ai.imageedit.download.data;

/**
 * model query request
 */
public class ModelQueryRequest {
    private String modelName;

    /**
     * Not a constructor parameter, so every request carries this same source value.
     */
    private String modelSource = "videoeditorkit";

    private String modelAccuracyLevel;
    private int modelLevel;
    private int status;

    public ModelQueryRequest(String modelName, String modelAccuracyLevel, int modelLevel, int status) {
        this.modelName = modelName;
        this.modelAccuracyLevel = modelAccuracyLevel;
        this.modelLevel = modelLevel;
        this.status = status;
    }

    @Override
    public String toString() {
        return "ModelQueryRequest{" +
                "modelName='" + modelName + '\'' +
                ", modelSource='" + modelSource + '\'' +
                ", modelAccuracyLevel='" + modelAccuracyLevel + '\'' +
                ", modelLevel=" + modelLevel +
                ", status=" + status +
                '}';
    }
}
