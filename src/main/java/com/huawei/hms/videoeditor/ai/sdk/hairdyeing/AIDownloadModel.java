/*
 * Describes a downloadable model by name and supplies the download, config and file strategies
 * that the model-download layer asks an AIRemoteModel for. Each instance builds its own three
 * strategy objects. Equality and hashing rest on the name alone, so two instances with the same
 * name count as the same model. The nested Factory is the route the analyzer code uses, and it
 * always passes a null tag.
 */
package com.huawei.hms.videoeditor.ai.sdk.hairdyeing;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.download.AIRemoteModel;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelConfigManagerStrategy;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelDownloadStrategy;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelFileManagerStrategy;
import com.huawei.hms.videoeditor.ai.sdk.hairdyeing.download.strategy.ConfigManager;
import com.huawei.hms.videoeditor.ai.sdk.hairdyeing.download.strategy.DownloadManager;
import com.huawei.hms.videoeditor.ai.sdk.hairdyeing.download.strategy.FileManager;

import java.util.Locale;
import java.util.Objects;

public class AIDownloadModel extends AIRemoteModel {
    private ModelDownloadStrategy downloadStrategy;
    private ModelConfigManagerStrategy configStrategy;
    private ModelFileManagerStrategy fileStrategy;
    private String editModelName;

    /**
     * The tag argument is not stored; only the name and the three fresh strategies are kept.
     */
    AIDownloadModel(String editModelName, ModelTag modelTag) {
        this.downloadStrategy = new DownloadManager();
        this.configStrategy = new ConfigManager();
        this.fileStrategy = new FileManager();
        this.editModelName = editModelName;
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

    public String getEditModelName() {
        return this.editModelName;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof AIDownloadModel)) {
            return false;
        }
        AIDownloadModel model = (AIDownloadModel) object;
        // A null name never equals another instance, though the object == this check above still
        // returns true for the same instance.
        if (this.editModelName != null) {
            return TextUtils.equals(this.editModelName, model.getEditModelName());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(editModelName);
    }

    @Override
    public String getModelName() {
        // Locale.ENGLISH keeps case mapping independent of the device locale, so "Hairdye-App"
        // becomes "hairdye-app" on every device.
        return editModelName.toLowerCase(Locale.ENGLISH);
    }

    public static class Factory {
        private String modelName;

        public Factory(String modelName) {
            this.modelName = modelName;
        }

        public AIDownloadModel create() {
            return new AIDownloadModel(modelName, null);
        }
    }
}
