/*
 * Describes the remote model that the video selection code downloads and loads, binding
 * AIRemoteModel to this package's ConfigManager, DownloadManager and FileManager strategies.
 * Instances come from the nested Factory, which passes null as the constructor's second argument;
 * the constructor ignores that argument and keeps only the name. Equality and hashing use the
 * stored name exactly as given. getModelName returns the name lower-cased, so "VideoSelection-Kit"
 * and "videoselection-kit" report the same model name but are not equal objects.
 */
package com.huawei.hms.videoeditor.ai.sdk.videoselection;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.download.AIRemoteModel;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelConfigManagerStrategy;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelDownloadStrategy;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelFileManagerStrategy;
import com.huawei.hms.videoeditor.ai.sdk.videoselection.download.strategy.ConfigManager;
import com.huawei.hms.videoeditor.ai.sdk.videoselection.download.strategy.DownloadManager;
import com.huawei.hms.videoeditor.ai.sdk.videoselection.download.strategy.FileManager;

import java.util.Locale;
import java.util.Objects;

public class AIDownloadModel extends AIRemoteModel {
    private ModelConfigManagerStrategy configStrategy = new ConfigManager();
    private ModelDownloadStrategy downloadStrategy = new DownloadManager();
    private String editModelName;
    private ModelFileManagerStrategy fileStrategy = new FileManager();

    public static class Factory {
        private String modelName;

        public Factory(String modelName) {
            this.modelName = modelName;
        }

        public AIDownloadModel create() {
            return new AIDownloadModel(this.modelName, null);
        }
    }

    @Override
    public ModelDownloadStrategy getDownloadStrategy() {
        return this.downloadStrategy;
    }

    @Override
    public ModelConfigManagerStrategy getConfigStrategy() {
        return this.configStrategy;
    }

    @Override
    public ModelFileManagerStrategy getFileStrategy() {
        return this.fileStrategy;
    }

    @Override
    public String getModelName() {
        // Locale.ENGLISH keeps the lower-casing independent of the device locale, so a name such
        // as "KIT" becomes "kit" everywhere; a null name throws NullPointerException here.
        return this.editModelName.toLowerCase(Locale.ENGLISH);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.editModelName);
    }

    public String getEditModelName() {
        return this.editModelName;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AIDownloadModel)) {
            return false;
        }
        AIDownloadModel downloadModel = (AIDownloadModel) obj;
        String name = this.editModelName;
        // A model with a null name is never equal to another instance, even one whose name is also
        // null, though the identity check above still makes it equal to itself.
        if (name == null) {
            return false;
        }
        return TextUtils.equals(name, downloadModel.getEditModelName());
    }

    AIDownloadModel(String modelName, AnalyzerPlaceholder placeholder) {
        this.editModelName = modelName;
    }
}
