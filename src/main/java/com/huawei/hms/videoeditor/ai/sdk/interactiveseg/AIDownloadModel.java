/*
 * Describes a downloadable model by its name and bundles the download, config and file strategies
 * that the shared download code in AIRemoteModel asks for. Instances are built through Factory,
 * which calls the constructor with a null tag. Equality and hashing go by the name exactly as
 * given, while getModelName reports it lowercased.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.download.AIRemoteModel;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelConfigManagerStrategy;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelDownloadStrategy;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelFileManagerStrategy;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.strategy.ConfigManager;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.strategy.DownloadManager;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.strategy.FileManager;

import java.util.Locale;
import java.util.Objects;

public class AIDownloadModel extends AIRemoteModel {
    /**
     * Each model instance gets its own three strategy objects, and the getters below return these
     * same objects on every call.
     */
    private ModelDownloadStrategy downloadStrategy = new DownloadManager();

    private ModelConfigManagerStrategy configStrategy = new ConfigManager();

    private ModelFileManagerStrategy fileStrategy = new FileManager();

    private String editModelName;

    /**
     * Initialize basic model information.
     * Obtain model creation objects by using internal static factory classes.
     *
     * @param editModelName name of the remote model.
     */
    AIDownloadModel(String editModelName, DownloadModelTag tag) {
        this.editModelName = editModelName;
    }

    /**
     * generate aimodel for obtaining instance unique indicator
     */
    public static class Factory {

        private String modelName;


        public Factory(String modelName) {
            this.modelName = modelName;
        }


        public AIDownloadModel create() {
            // Every create call builds a new model; two models made from the same name are equal
            // but are not the same object.
            return new AIDownloadModel(modelName, null);
        }
    }

    @Override
    public ModelDownloadStrategy getDownloadStrategy() {
        return downloadStrategy;
    }

    @Override
    public ModelConfigManagerStrategy getConfigStrategy() {
        return configStrategy;
    }

    @Override
    public ModelFileManagerStrategy getFileStrategy() {
        return fileStrategy;
    }

    /**
     * getModelName
     *
     * @return modelName
     */
    @Override
    public String getModelName() {
        return editModelName.toLowerCase(Locale.ENGLISH);
    }


    public String getEditModelName() {
        return editModelName;
    }


    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof AIDownloadModel)) {
            return false;
        }
        AIDownloadModel mlRemoteModel = (AIDownloadModel) other;
        // The comparison is case-sensitive and uses editModelName, not getModelName, so "Kit" and
        // "kit" are unequal even though both report "kit"; a model with a null name equals only
        // itself.
        if (this.editModelName != null) {
            return TextUtils.equals(this.editModelName, mlRemoteModel.getEditModelName());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal names give equal hashes, and a null name hashes to 0.
        return Objects.hashCode(editModelName);
    }
}
