/*
 * Gson writes each private field as a JSON key of the same name, so renaming a field changes the
 * request, and modelSource is always "videoselection-kit".
 */
package com.huawei.hms.videoeditor.ai.sdk.videoselection.download.data;

/**
 * Body of the model query, sent as JSON.
 */
public class ModelQueryRequest {
    private String modelSource = "videoselection-kit";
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
}
