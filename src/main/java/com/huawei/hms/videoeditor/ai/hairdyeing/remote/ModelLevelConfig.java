package com.huawei.hms.videoeditor.ai.hairdyeing.remote;

/**
 * The hair dye delegate's front under the name the model-level probe uses.
 */
public class ModelLevelConfig {
    public static com.huawei.hms.videoeditor.ai.hairdyeing.engine.ModelLevelConfig getInstance() {
        return com.huawei.hms.videoeditor.ai.hairdyeing.engine.ModelLevelConfig.getInstance();
    }
}
