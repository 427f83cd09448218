/*
 * Filled by Gson from one element of the answer's data list and has no setters. Any field missing
 * from the JSON stays null.
 */
package com.huawei.hms.videoeditor.ai.humantracking.download.data;

/**
 * One model in the server's answer.
 */
public class ModelUrl {
    private String modelName;
    private String modelAccuracyLevel;
    private String modelVersion;
    private String downloadUrl;
    private String contentSha256;

    public String getModelName() {
        return modelName;
    }

    public String getModelAccuracyLevel() {
        return modelAccuracyLevel;
    }

    public String getModelVersion() {
        return modelVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getContentSha256() {
        return contentSha256;
    }
}
