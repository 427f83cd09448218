/*
 * Describes one downloadable model: its name, version, accuracy level, source, size, download URL
 * and a SHA-256 content value. The constructor sets only the name and version. Every other field
 * stays null until its setter is called, and every field can be replaced later through its setter.
 * All fields are strings, including the size, so numeric handling is left to callers. toString
 * lists the fields in its own order, not the order in which they are declared.
 */
package com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.download.data;

import com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.remote.StringBuilderUtil;

/**
 * Details of a downloadable model
 */
public class ModelUrl {
    private String contentSha256;

    private String downloadUrl;

    private String modelAccuracyLevel;

    private String modelName;

    private String modelSize;

    private String modelSource;

    private String modelVersion;

    /**
     * Constructor
     *
     * @param modelName    modelName
     * @param modelVersion modelVersion
     */
    public ModelUrl(String modelName, String modelVersion) {
        // Only these two fields are filled in here. The getters for the other five return null
        // until their setters are used.
        this.modelName = modelName;
        this.modelVersion = modelVersion;
    }

    /**
     * Retrieves content sha256 from the model
     *
     * @return contentSha
     */
    public String getContentSha256() {
        return contentSha256;
    }

    /**
     * Retrieves downloadUrl from the model
     *
     * @return downloadUrl
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * Retrieves accuracy level from the model
     *
     * @return model accuracy level
     */
    public String getModelAccuracyLevel() {
        return modelAccuracyLevel;
    }

    public String getModelName() {
        return modelName;
    }

    /**
     * Returned as the stored string with no parsing, so a caller needing a number must convert it
     * and handle null or a malformed value.
     */
    public String getModelSize() {
        return modelSize;
    }

    public String getModelSource() {
        return modelSource;
    }

    public String getModelVersion() {
        return modelVersion;
    }

    public void setContentSha256(String contentSha256) {
        this.contentSha256 = contentSha256;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setModelAccuracyLevel(String modelAccuracyLevel) {
        this.modelAccuracyLevel = modelAccuracyLevel;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setModelSize(String modelSize) {
        this.modelSize = modelSize;
    }

    public void setModelSource(String modelSource) {
        this.modelSource = modelSource;
    }

    public void setModelVersion(String modelVersion) {
        this.modelVersion = modelVersion;
    }

    @Override
    public String toString() {
        // A null field is written as the text null inside the quotes, so a model built only from
        // its constructor shows downloadUrl='null' and contentSha256='null'.
        return StringBuilderUtil.createBuilder("ModelUrl{")
                .append("modelName='").append(modelName).append('\'')
                .append(", modelAccuracyLevel='").append(modelAccuracyLevel).append('\'')
                .append(", modelVersion='").append(modelVersion).append('\'')
                .append(", downloadUrl='").append(downloadUrl).append('\'')
                .append(", contentSha256='").append(contentSha256).append('\'')
                .append(", modelSource='").append(modelSource).append('\'')
                .append(", modelSize='").append(modelSize).append('\'')
                .append('}')
                .toString();
    }
}
