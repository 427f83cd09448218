/*
 * Holds the license id and feature that CloudManager serializes with Gson into the license request
 * body; both default to empty strings.
 */
package com.huawei.hms.videoeditor.licenese.bean;

public class RequestBean {

    public String licenseId = "";

    public String feature = "";

    public String getFeature() {
        return feature;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }
}
