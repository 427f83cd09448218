/*
 * Holds the license payload: id, feature, expiry date, sign and content, with only licenseContent
 * left null by default.
 */
package com.huawei.hms.videoeditor.licenese.bean;

public class ResponseData {

    public String licenseId = "";

    public String feature = "";

    public String expiryDate = "";

    public String sign = "";

    public String licenseContent;

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getFeature() {
        return feature;
    }

    public String getLicenseContent() {
        return licenseContent;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public String toString() {
        // The text leaves out sign and licenseContent, so logging this object does not print them.
        return "licenseId: " + licenseId + " feature: " + feature + " beginDate: "
                + " expiryDate: " + expiryDate;
    }
}
