/*
 * Holds the configuration a license request is built from: app id, API key, package name,
 * certificate fingerprint, SDK version, region and a list of service URLs. The nested Factory
 * collects these values through chained setters, and create() passes them all to the constructor
 * in one step.
 */
package com.huawei.hms.videoeditor.licenese;

import java.util.ArrayList;
import java.util.List;

/**
 * Kit AGC 商城配置域名与appId等信息
 */

public class LicenseAgcSetting {
    /**
     * The only field that is not final, so this list reference can be reassigned after
     * construction; it holds whatever list the caller or the Factory supplied.
     */
    public List<String> serviceUrls;
    public final String appId;
    public final String apiKey;
    public final String packageName;
    public final String certFingerprint;
    public final String sdkVersion;
    public final String region;

    public LicenseAgcSetting(String appId, String apiKey, String packageName, String certFingerprint,
         String sdkVersion, String region, List<String> serviceUrls){
        this.appId = appId;
        this.apiKey = apiKey;
        this.packageName = packageName;
        this.certFingerprint = certFingerprint;
        this.sdkVersion = sdkVersion;
        this.region = region;
        this.serviceUrls = serviceUrls;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getAppId() {
        return appId;
    }

    public List<String> getServiceUrls() {
        return serviceUrls;
    }

    public String getCertFingerprint() {
        return certFingerprint;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getRegion() {
        return region;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Chained builder: each setter stores one value and returns this Factory, so a whole setting
     * can be written in one expression; any value never set stays null in the built setting.
     */
    public static final class Factory {
        public String appId;
        public String apiKey;
        public String packageName;
        public String certFingerprint;
        public String sdkVersion;
        public String region;
        /**
         * Starts as an empty list, so a setting built without calling setServiceUrls still gets a
         * non-null list.
         */
        public List<String> serviceUrls = new ArrayList<>();

        /**
         * Can be called more than once; each call builds a new setting from the current field
         * values and passes in this same list object.
         */
        public LicenseAgcSetting create() {
            return new LicenseAgcSetting(appId, apiKey, packageName, certFingerprint, sdkVersion, region, serviceUrls);
        }

        public Factory setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Factory setApplicationId(String applicationId) {
            this.appId = applicationId;
            return this;
        }

        public Factory setServiceUrls(List<String> serviceUrls) {
            // A null argument is replaced by a fresh empty list, which keeps serviceUrls non-null.
            this.serviceUrls = (serviceUrls == null) ? new ArrayList<>() : serviceUrls;
            return this;
        }

        public Factory setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Factory setCertFingerprint(String certFingerprint) {
            this.certFingerprint = certFingerprint;
            return this;
        }

        public Factory setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Factory setRegion(String region) {
            this.region = region;
            return this;
        }
    }
}
