/*
 * Keeps the bookkeeping for a downloaded model in one key-value config and decides when the model
 * must be fetched again. Each method that takes a query response re-parses its body with Gson and
 * looks only at the first entry of data. After a download, the version, the hash and a
 * name-version label are written under keys built from the remote model's name.
 * getDeleteConfigItem lists exactly those three keys, so the two methods must change together. The
 * update checks treat any missing piece as a reason to refresh.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.strategy;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AIRemoteModel;
import com.huawei.hms.videoeditor.ai.download.impl.ModelResponse;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelConfigManagerStrategy;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.data.ModelUrl;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.data.ModelUrlQueryResponse;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.utils.ModelLevelUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigManager extends ModelConfigManagerStrategy {

    /**
     * Parses the response and writes three keys derived from the local model name, using the first
     * entry. For local name m, server name s and version 2.1, it maps m-model-version to 2.1,
     * m-hash to the given hash, and m to s-2.1. With no entries it returns an empty map.
     */
    @Override
    public Map<String, String> getAddConfigItem(AIRemoteModel aiRemoteModel, String hash, ModelResponse modelResponse) {
        Gson gson = new Gson();
        ModelUrlQueryResponse response = gson.fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);

        if (response.getData() == null || response.getData().isEmpty()) {
            return Collections.emptyMap();
        }
        ModelUrl modelUrl = response.getData().get(0);

        Map<String, String> map = new HashMap<>();

        map.put(aiRemoteModel.getModelName() + "-model-version", modelUrl.getModelVersion());
        map.put(aiRemoteModel.getModelName() + "-hash", hash);
        map.put(aiRemoteModel.getModelName(), modelUrl.getModelName() + "-" + modelUrl.getModelVersion());

        return map;
    }

    @Override
    public List<String> getDeleteConfigItem(AIRemoteModel aiRemoteModel) {
        List<String> list = new ArrayList<>();
        list.add(aiRemoteModel.getModelName());
        list.add(aiRemoteModel.getModelName() + "-model-version");
        list.add(aiRemoteModel.getModelName() + "-hash");
        return list;
    }

    /**
     * Gives the first entry's contentSha256, or null when the response holds no entries.
     */
    @Override
    public String getOriginHash(AIRemoteModel aiRemoteModel, ModelResponse modelResponse) {
        Gson gson = new Gson();
        ModelUrlQueryResponse response = gson.fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        if (response.getData() == null || response.getData().isEmpty()) {
            return null;
        }
        ModelUrl modelUrl = response.getData().get(0);
        return modelUrl.getContentSha256();
    }

    /**
     * Returns true, meaning refresh the file, whenever any required entry is missing or empty.
     * CURRENT_HASH is not among the keys this class writes.
     */
    @Override
    public boolean isModelFileNeedUpdate(AIRemoteModel aiRemoteModel, Map<String, String> configItem) {
        // No stored entries means the model was never recorded, so a refresh is required.
        if (configItem == null || configItem.isEmpty()) {
            SmartLog.i(ConfigManager.class.getSimpleName(),"isModelFileNeedUpdate configItem invalid");
            return true;
        }

        String currentHash = configItem.get(CURRENT_HASH);
        if (currentHash == null || currentHash.isEmpty()) {
            SmartLog.i(ConfigManager.class.getSimpleName(),"isModelFileNeedUpdate currentHash invalid");
            return true;
        }

        String originHash = configItem.get(aiRemoteModel.getModelName() + "-hash");
        if (originHash == null || originHash.isEmpty()) {
            SmartLog.i(ConfigManager.class.getSimpleName(),"isModelFileNeedUpdate originHash invalid");
            return true;
        }

        // Any difference between the two hashes forces a refresh. Only matching hashes reach the
        // level check below: for example, version 3.0.1 has major number 3, which against level 4
        // needs an update.
        if (!originHash.equals(currentHash)){
            return true;
        }

        // The stored version's major number is compared with the model level as numbers. A
        // major number below the level means an update is needed.
        return Integer.parseInt(configItem.get(aiRemoteModel.getModelName() + "-model-version").split("\\.")[0])
                < ModelLevelUtils.getModelLevel();
    }

    /**
     * Compares the server's first version with the stored one as exact strings, so 2.0 and 2.0.0
     * count as different. A missing stored version also yields true.
     */
    @Override
    public boolean isModelVersionNeedUpdated(AIRemoteModel aiRemoteModel, ModelResponse modelResponse, Map<String, String> configItem) {
        if (configItem == null || configItem.isEmpty()) {
            SmartLog.i(ConfigManager.class.getSimpleName(),"isModelVersionNeedUpdated configItem invalid");
            return true;
        }
        Gson gson = new Gson();
        ModelUrlQueryResponse response = gson.fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        if (response.getData() == null || response.getData().isEmpty()) {
            SmartLog.i(ConfigManager.class.getSimpleName(),"isModelVersionNeedUpdated fromJson invalid");
            return true;
        }
        ModelUrl modelUrl = response.getData().get(0);
        String modelVersion = configItem.get(aiRemoteModel.getModelName() + "-model-version");
        return !modelUrl.getModelVersion().equals(modelVersion);
    }

    /**
     * Every model shares this one config name, which is why each key is prefixed with the model
     * name.
     */
    @Override
    public String getConfigFileName(AIRemoteModel aiRemoteModel) {
        return "videoeditorkit";
    }
}
