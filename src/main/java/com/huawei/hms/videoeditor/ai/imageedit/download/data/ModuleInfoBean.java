/*
 * Holds per-module metadata as plain mutable properties with no validation or defaults beyond
 * Java's own: minApkVersion starts at 0 and the other fields start as null until set.
 */
package com.huawei.hms.videoeditor.ai.imageedit.download.data;

import java.util.List;

/**
 * Model information data bean
 */
public class ModuleInfoBean {
    private String moduleName;
    private String creatorClassName;
    /**
     * The setter stores and the getter returns the same list reference, so changes made through
     * either are shared with the caller.
     */
    private List<String> languages;
    private int minApkVersion;
    private String framework;

    public String getCreatorClassName() {
        return creatorClassName;
    }

    public String getFramework() {
        return framework;
    }

    public List<String> getLanguages() {
        return languages;
    }

    public int getMinApkVersion() {
        return minApkVersion;
    }

    public String getModuleName() {
        return moduleName;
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
