/*
 * Holds one model entry from the query response, filled by Gson from the response body. The
 * strategy classes read its fields to build config entries, the download URL, the local zip name
 * and the origin hash. Every field is a String, including the size.
 */
package com.huawei.hms.videoeditor.ai.imageedit.download.data;

public class ModelUrl {
    private String modelName;
    private String modelAccuracyLevel;
    /**
     * ConfigManager stores this as the version entry and later parses the part before the first
     * dot as an integer, so for version 2.0.1 it compares 2 against the model level.
     */
    private String modelVersion;
    /**
     * DownloadManager.getDownloadUrl returns this value, or null when it is empty.
     */
    private String downloadUrl;

    /**
     * Returned by ConfigManager.getOriginHash as the hash the downloaded content is expected to
     * have.
     */
    private String contentSha256;
    private String modelSource;
    private String modelSize;

    public String getContentSha256() {
        return contentSha256;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getModelAccuracyLevel() {
        return modelAccuracyLevel;
    }

    public String getModelName() {
        return modelName;
    }

    public String getModelSize() {
        return modelSize;
    }

    public String getModelSource() {
        return modelSource;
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

    /**
     * Sets only the name and version; every other field stays null until a setter or Gson fills
     * it.
     */
    public ModelUrl(String modelName, String modelVersion) {
        this.modelName = modelName;
        this.modelVersion = modelVersion;
    }

    public String getModelVersion() {
        return modelVersion;
    }

    public void setModelVersion(String modelVersion) {
        this.modelVersion = modelVersion;
    }

    @Override
    public String toString() {
        return "ModelUrl{" +
                "modelName='" + modelName + '\'' +
                ", modelAccuracyLevel='" + modelAccuracyLevel + '\'' +
                ", modelVersion='" + modelVersion + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", contentSha256='" + contentSha256 + '\'' +
                ", modelSource='" + modelSource + '\'' +
                ", modelSize='" + modelSize + '\'' +
                '}';
    }
}
