package com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.download.data;

import java.util.List;

/**
 * Module details
 */
public class ModuleInfoBean {
    /**
     * Plain mutable holder: the string and list fields start null and minApkVersion starts at 0
     * until a setter runs.
     */
    private String creatorClassName;

    private String framework;

    private List<String> languages;

    private int minApkVersion;

    private String moduleName;

    /**
     * Gets the name of module creator class.
     *
     * @return creatorClassName
     */
    public String getCreatorClassName() {
        return creatorClassName;
    }

    /**
     * Gets the module developed framework.
     *
     * @return framework
     */
    public String getFramework() {
        return framework;
    }

    /**
     * Gets the module available language support.
     *
     * @return module support language
     */
    public List<String> getLanguages() {
        // Returns the stored list itself, so changes made through it alter this bean.
        return languages;
    }

    /**
     * Gets the minimum API version of module uses.
     *
     * @return minApkVersion
     */
    public int getMinApkVersion() {
        return minApkVersion;
    }

    /**
     * Gets the name of module.
     *
     * @return moduleName
     */
    public String getModuleName() {
        return moduleName;
    }

    /**
     * Sets the creatorClassName.
     *
     * @param creatorClassName creatorClassName.
     */
    public void setCreatorClassName(String creatorClassName) {
        this.creatorClassName = creatorClassName;
    }

    /**
     * Sets the current module framework.
     *
     * @param framework framework.
     */
    public void setFramework(String framework) {
        this.framework = framework;
    }

    /**
     * Sets of module available languages.
     *
     * @param languages languages.
     */
    public void setLanguages(List<String> languages) {
        // Keeps the caller's list rather than a copy, so later edits to that list show here.
        this.languages = languages;
    }

    /**
     * Sets the minimum api version supported by the module.
     *
     * @param minApkVersion minApkVersion.
     */
    public void setMinApkVersion(int minApkVersion) {
        this.minApkVersion = minApkVersion;
    }

    /**
     * Sets the current module name.
     *
     * @param moduleName moduleName.
     */
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }
}
