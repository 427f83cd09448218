/*
 * Describes one downloadable model to the shared AIRemoteModel machinery. It holds the model name
 * and supplies the download, config and file strategy objects for that model. Instances come only
 * from the nested Factory because the constructor is private. Two instances are equal when their
 * names match exactly, and getModelName reports the name lowercased.
 */
package com.huawei.hms.videoeditor.ai.sdk.imagetimelapse;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.download.AIRemoteModel;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelConfigManagerStrategy;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelDownloadStrategy;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelFileManagerStrategy;
import com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.download.strategy.ConfigManager;
import com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.download.strategy.DownloadManager;
import com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.download.strategy.FileManager;

import java.util.Locale;
import java.util.Objects;

public class AIDownloadModel extends AIRemoteModel {

    private String editModelName;

    /**
     * Every instance creates its own strategy objects, and the getters below hand out these same
     * objects each time.
     */
    private ModelDownloadStrategy downloadStrategy = new DownloadManager();

    private ModelConfigManagerStrategy configStrategy = new ConfigManager();

    private ModelFileManagerStrategy fileStrategy = new FileManager();

    private AIDownloadModel(String argModelName) {
        editModelName = argModelName;
    }

    @Override
    public boolean equals (Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AIDownloadModel)) {
            return false;
        }
        AIDownloadModel other = (AIDownloadModel) obj;
        // A null name is never equal to another instance, not even one that also has a null name.
        // The only exception is the same reference, which the identity check above catches.
        if (editModelName != null) {
            return TextUtils.equals(editModelName, other.getEditModelName());
        }
        return false;
    }

    @Override
    public ModelConfigManagerStrategy getConfigStrategy() {
        return configStrategy;
    }

    @Override
    public ModelDownloadStrategy getDownloadStrategy() {
        return downloadStrategy;
    }

    public String getEditModelName() {
        return editModelName;
    }

    @Override
    public ModelFileManagerStrategy getFileStrategy() {
        return fileStrategy;
    }

    @Override
    public String getModelName() {
        // The name is lowercased with Locale.ENGLISH so the result does not depend on the device
        // locale. A null name makes this call throw NullPointerException. Equality is
        // case-sensitive, so "Kit" and "kit" are not equal even though both report "kit" here.
        return editModelName.toLowerCase(Locale.ENGLISH);
    }

    @Override
    public int hashCode() {
        // The hash comes from the name alone, which matches equals. A null name hashes to 0.
        return Objects.hashCode(editModelName);
    }

    /**
     * This is the only way to build an instance. Each create() call returns a new object with the
     * stored name.
     */
    public static class Factory {

        private String modelName;

        public Factory(String named) {
            modelName = named;
        }

        public AIDownloadModel create() {
            return new AIDownloadModel(modelName);
        }
    }
}
