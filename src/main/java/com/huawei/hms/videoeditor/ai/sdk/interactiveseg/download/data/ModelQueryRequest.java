/*
 * Body of the model query that DownloadManager serializes with Gson, so each field name becomes a
 * JSON key and renaming one changes the request.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.data;

public class ModelQueryRequest {
    /**
     * Fixed for every request: the constructor never sets it, yet it is still serialized.
     */
    private String modelSource = "interactiveseg-kit";

    private String modelName;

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
