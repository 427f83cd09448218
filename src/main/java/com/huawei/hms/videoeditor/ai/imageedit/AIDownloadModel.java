/*
 * Describes the image edit model for the download machinery: AIImageEditAnalyzerFactory builds one
 * named "imageedit" and passes it to AILocalModelManager.downloadModel, and the overrides below
 * supply that name and this package's three strategies.
 */
package com.huawei.hms.videoeditor.ai.imageedit;

import com.huawei.hms.videoeditor.ai.download.AIRemoteModel;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelConfigManagerStrategy;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelDownloadStrategy;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelFileManagerStrategy;
import com.huawei.hms.videoeditor.ai.imageedit.download.strategy.ConfigManager;
import com.huawei.hms.videoeditor.ai.imageedit.download.strategy.DownloadManager;
import com.huawei.hms.videoeditor.ai.imageedit.download.strategy.FileManager;

/**
 * The image edit model on the model server, with this package's strategies.
 */
class AIDownloadModel extends AIRemoteModel {
    /**
     * The strategy instances are created with the model and the getters return them unchanged, so
     * every call on one model sees the same three objects.
     */
    private final ModelDownloadStrategy downloadStrategy = new DownloadManager();
    private final ModelConfigManagerStrategy configStrategy = new ConfigManager();
    private final ModelFileManagerStrategy fileStrategy = new FileManager();
    private final String modelName;

    /**
     * The name is kept exactly as given; unlike the face privacy model, it is not lower-cased.
     */
    AIDownloadModel(String modelName) {
        this.modelName = modelName;
    }

    @Override
    public String getModelName() {
        return modelName;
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
}
