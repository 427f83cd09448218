package com.huawei.hms.videoeditor.ai.download.strategy;

import com.huawei.hms.videoeditor.ai.download.AIRemoteModel;
import com.huawei.hms.videoeditor.ai.download.impl.ModelResponse;

import java.util.List;
import java.util.Map;

/**
 * 负责管理资源模型在本地的配置文件
 *
 * 包括配置文件的名称和解析
 *
 * The model configuration policy
 *
 */
public abstract class ModelConfigManagerStrategy {

    /**
     * 存在本地配置文件中标记算法模型包哈希值的key
     *
     * The key that marks the hash value of the AI model package in the local configuration file
     */
    public static final String CURRENT_HASH = "currentHash";
    /**
     * 判断该资源是否需要更新，供请求接口时设置请求hash用
     *
     * Judge whether the resource needs to be updated
     *
     */
    public abstract boolean isModelVersionNeedUpdated(AIRemoteModel aiRemoteModel,
                                                      ModelResponse downLoadResponse,
                                                      Map<String, String> configInfo);

    /**
     * 获取model的配置文件名称
     *
     * Obtain the name of the model configuration file
     *
     */
    public abstract String getConfigFileName(AIRemoteModel aiRemoteModel);

    /**
     * 获取需要记录的信息
     *
     * Obtain the information to be recorded
     *
     */
    public abstract Map<String, String> getAddConfigItem(AIRemoteModel aiRemoteModel,
                             String modelHash, ModelResponse downLoadResponse);

    /**
     * 获取配置文件中要删除的信息
     *
     * Obtain information to be deleted from the configuration file
     *
     */
    public abstract List<String> getDeleteConfigItem(AIRemoteModel aiRemoteModel);

    /**
     * 返回前台的hash
     *
     * The hash passed to the front-end
     *
     */
    public abstract String getOriginHash(AIRemoteModel aiRemoteModel, ModelResponse downLoadResponse);

    /**
     * 判断该模型中的文件，是否需要更新
     *
     * Judge whether the model file needs to be updated
     *
     */
    public abstract boolean isModelFileNeedUpdate(AIRemoteModel aiRemoteModel,
                                                  Map<String, String> configInfo);
}
