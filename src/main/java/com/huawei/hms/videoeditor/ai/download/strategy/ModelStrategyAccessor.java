package com.huawei.hms.videoeditor.ai.download.strategy;

import com.huawei.hms.videoeditor.ai.download.AIRemoteModel;

/**
 *
 * 设置没有默认实现的接口
 *
 * Interface without default implementation
 *
 */
public class ModelStrategyAccessor {

    /**
     * 获取具体的配置文件信息
     *
     * Get configuration information
     *
     */
    public ModelConfigManagerStrategy getConfigStrategy(AIRemoteModel aiRemoteModel) {
        // Each getter returns the strategy the model itself holds; nothing here supplies a
        // default, so the model must carry all three strategies.
        return aiRemoteModel.getConfigStrategy();
    }

    /**
     * 获取具体的文件保存路径
     *
     * Get the save path of the file
     *
     */
    public ModelFileManagerStrategy getFileStrategy(AIRemoteModel aiRemoteModel) {
        return aiRemoteModel.getFileStrategy();
    }

    /**
     * 封装下载请求的配置
     *
     * Download request configuration
     *
     */
    public ModelDownloadStrategy getDownloadStrategy(AIRemoteModel aiRemoteModel) {
        return aiRemoteModel.getDownloadStrategy();
    }
}
