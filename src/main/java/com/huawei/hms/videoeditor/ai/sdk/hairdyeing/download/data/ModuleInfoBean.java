/*
 * Plain mutable bean for a module's creator class name, framework, languages, minimum APK version
 * and module name. It has no logic beyond getters and setters.
 */
package com.huawei.hms.videoeditor.ai.sdk.hairdyeing.download.data;

import java.util.List;

public class ModuleInfoBean {
    private String creatorClassName;
    private String framework;
    /**
     * The getter returns the stored list itself, so a change made through it alters this bean.
     */
    private List<String> languages;
    /**
     * Defaults to 0 until it is set.
     */
    private int minApkVersion;
    private String moduleName;


    public String getCreatorClassName() {
        return this.creatorClassName;
    }


    public String getFramework() {
        return this.framework;
    }


    public List<String> getLanguages() {
        return this.languages;
    }


    public int getMinApkVersion() {
        return this.minApkVersion;
    }


    public String getModuleName() {
        return this.moduleName;
    }


    public void setCreatorClassName(String creatorClassName) {
        this.creatorClassName = creatorClassName;
    }


    public void setFramework(String framework) {
        this.framework = framework;
    }


    public void setLanguages(List<String> languages) {
        this.languages = languages;
    }


    public void setMinApkVersion(int minApkVersion) {
        this.minApkVersion = minApkVersion;
    }


    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }
}
