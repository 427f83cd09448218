package com.huawei.hms.videoeditor.ai.download.strategy;

import com.huawei.hms.videoeditor.ai.download.AIRemoteModel;

import java.util.Map;

/**
 *负责管理资源模型在本地的保存路径
 *
 * The model file policy
 *
 */
public abstract class ModelFileManagerStrategy {

    /**
     * 资源模型是否需要解压缩
     *
     * whether the resource model needs to be decompressed
     *
     */
    public abstract boolean isNeedUnCompress();

    /**
     * 获取资源模型的保存路径
     *
     * Obtain the save path of the resource model
     *
     */
    public abstract String getModelFolderPath(AIRemoteModel aiRemoteModel);

    /**
     * 获取资源模型的保存文件路径
     *
     * Obtain the save file path of the resource model
     *
     */
    public abstract String getModelFilePath(AIRemoteModel aiRemoteModel, String configFileVersion);

    /**
     * 获取资源模型的保存文件路径，如果有多级目录，请根据ModelDownloadStrategy.getRequestBody的请求参数进行拼接
     *
     * modelFileConfigInfo  本次请求接口查询结果所得到的配置文件内容（包括最新的hash、更新策略等）
     * Obtain the path to save the file of the resource model
     *
     */
    public abstract String getModelFilePath(AIRemoteModel aiRemoteModel, Map<String, String> modelFileConfigInfo);
}
