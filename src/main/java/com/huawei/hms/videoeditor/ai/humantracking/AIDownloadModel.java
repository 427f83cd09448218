/*
 * Describes the human tracking model to the download framework: a model name plus one instance
 * each of this package's DownloadManager, ConfigManager and FileManager, which the framework
 * reaches through the getters. Code outside the package builds it through Factory, because the
 * constructor is package-private. Each model object owns its own strategy instances.
 */
package com.huawei.hms.videoeditor.ai.humantracking;

import com.huawei.hms.videoeditor.ai.download.AIRemoteModel;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelConfigManagerStrategy;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelDownloadStrategy;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelFileManagerStrategy;
import com.huawei.hms.videoeditor.ai.humantracking.download.strategy.ConfigManager;
import com.huawei.hms.videoeditor.ai.humantracking.download.strategy.DownloadManager;
import com.huawei.hms.videoeditor.ai.humantracking.download.strategy.FileManager;

import java.util.Locale;

/**
 * The human tracking model on the model server, with this package's strategies.
 */
public class AIDownloadModel extends AIRemoteModel {
    private final ModelDownloadStrategy downloadStrategy = new DownloadManager();
    private final ModelConfigManagerStrategy configStrategy = new ConfigManager();
    private final ModelFileManagerStrategy fileStrategy = new FileManager();
    /**
     * Stored as given; getModelName lower-cases it on every call.
     */
    private final String modelName;

    AIDownloadModel(String modelName) {
        this.modelName = modelName;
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

    @Override
    public String getModelName() {
        // Locale.ENGLISH keeps the lowering the same on every device locale; for example, a
        // Turkish locale would otherwise turn "I" into a dotless i. ConfigManager and FileManager
        // build their keys and paths from this value, so both rely on it staying stable.
        return modelName.toLowerCase(Locale.ENGLISH);
    }

    public static class Factory {
        private final String modelName;

        public Factory(String modelName) {
            this.modelName = modelName;
        }

        public AIDownloadModel create() {
            return new AIDownloadModel(modelName);
        }
    }
}
