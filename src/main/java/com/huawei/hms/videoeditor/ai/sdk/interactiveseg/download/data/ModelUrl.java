/*
 * Holds one model entry from the query response, filled by Gson from JSON keys that match these
 * field names. The strategy classes read only the first entry, and its download URL, SHA-256 hash,
 * name, accuracy level and version drive the download, the stored config and the file names.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.data;

public class ModelUrl {

    private String downloadUrl;

    /**
     * Returned by ConfigManager.getOriginHash as the origin hash of the model file.
     */
    private String contentSha256;

    private String modelName;

    private String modelAccuracyLevel;

    /**
     * Compared as an exact string with the stored version, and the number before its first dot is
     * checked against the model level.
     */
    private String modelVersion;

    private String modelSource;

    private String modelSize;

    /**
     * Sets only name and version; the other fields stay null until a setter or Gson fills them.
     */
    public ModelUrl(String modelName, String modelVersion) {
        this.modelName = modelName;
        this.modelVersion = modelVersion;
    }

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
