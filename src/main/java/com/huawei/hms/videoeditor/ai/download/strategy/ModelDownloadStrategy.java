package com.huawei.hms.videoeditor.ai.download.strategy;

import com.huawei.hms.videoeditor.ai.common.AIException;
import com.huawei.hms.videoeditor.ai.download.AIRemoteModel;
import com.huawei.hms.videoeditor.ai.download.impl.ModelResponse;

/**
 *  负责拼接请求参数，设置下载请求的参数
 *
 *  The strategy of specific request configuration
 *
 */
public abstract class ModelDownloadStrategy {
    /**
     * 获取请求参数
     *
     * Get request parameter hash
     *
     */
    public abstract String getHaField(ModelResponse downLoadResponse);

    /**
     * 拼接请求地址后缀
     *
     * Spliced request address suffix
     *
     */
    public abstract String getRequestUrl();

    /**
     * 获取请求的json体
     *
     * Obtain the json body of the request
     *
     */
    public abstract String getRequestBody(AIRemoteModel aiRemoteModel);

    /**
     * 获取下载地址
     *
     * Obtain the download address
     *
     */
    public abstract String getDownloadUrl(ModelResponse downLoadResponse);

    /**
     * 根据请求结果和错误码，进行相应的处理，若不希望抛出异常，则直接return
     *
     * Return directly if you don't want to throw an exception
     *
     */
    public abstract void handleRequestFail(ModelResponse downLoadResponse) throws AIException;

    /**
     * 获取资源文件名
     * 注意携带后缀名，用于拼接具体下载地址
     *
     * Obtain the resource name file
     *
     */
    public abstract String getModelFileName(ModelResponse downLoadResponse);
}
