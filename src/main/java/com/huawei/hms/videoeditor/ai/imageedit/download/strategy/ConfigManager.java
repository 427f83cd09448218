/*
 * Maps a model query response onto key-value config entries kept under the name "videoeditorkit",
 * and decides from those entries whether a model must be downloaded again. Each method that takes
 * a response parses its body with Gson and uses only the first entry of data. For a model named m
 * the entries are m, m-model-version and m-hash. getAddConfigItem writes all three,
 * getDeleteConfigItem lists the same three, and both update checks read them back.
 */
package com.huawei.hms.videoeditor.ai.imageedit.download.strategy;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AIRemoteModel;
import com.huawei.hms.videoeditor.ai.download.impl.ModelResponse;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelConfigManagerStrategy;
import com.huawei.hms.videoeditor.ai.imageedit.download.data.ModelUrl;
import com.huawei.hms.videoeditor.ai.imageedit.download.data.ModelUrlQueryResponse;
import com.huawei.hms.videoeditor.ai.imageedit.download.utils.ModelLevelUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigManager extends ModelConfigManagerStrategy {

    @Override
    public Map<String, String> getAddConfigItem(AIRemoteModel remoteModel, String modelHash, ModelResponse modelResponse) {
        Gson parser = new Gson();
        ModelUrlQueryResponse response = parser.fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        if (response.getData() != null && !response.getData().isEmpty()) {
            ModelUrl modelVal = response.getData().get(0);
            Map<String, String> addConfigInfoMap = new HashMap<>();
                // Example: model m whose entry has name m and version 2.0.1 yields
                // m-model-version=2.0.1, m-hash set to the caller's modelHash, and m=m-2.0.1.
                addConfigInfoMap.put(remoteModel.getModelName() + "-model-version", modelVal.getModelVersion());
                addConfigInfoMap.put(remoteModel.getModelName() + "-hash", modelHash);
                addConfigInfoMap.put(remoteModel.getModelName(), modelVal.getModelName() + "-" + modelVal.getModelVersion());
            return addConfigInfoMap;
        } else {
            // An empty map means no config entries are added when the response has no entry.
            return Collections.emptyMap();
        }
    }

    @Override
    public List<String> getDeleteConfigItem(AIRemoteModel remoteModel) {
        List<String> deleteConfigItemList = new ArrayList<>();
        // These are the same three keys getAddConfigItem writes, so a delete clears every entry an
        // earlier add created.
        deleteConfigItemList.add(remoteModel.getModelName());
        deleteConfigItemList.add(remoteModel.getModelName() + "-model-version");
        deleteConfigItemList.add(remoteModel.getModelName() + "-hash");
        return deleteConfigItemList;
    }

    @Override
    public String getOriginHash(AIRemoteModel remoteModel, ModelResponse modelResponse) {
        Gson parser = new Gson();
        ModelUrlQueryResponse response = parser.fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        if (response.getData() != null && !response.getData().isEmpty()) {
            return response.getData().get(0).getContentSha256();
        }
        return null;
    }

    @Override
    public boolean isModelFileNeedUpdate(AIRemoteModel aiRemoteModel, Map<String, String> map) {
        // Compare hash values, then compare the stored model version with the model level
        if (map == null || map.isEmpty()) {
            SmartLog.i("ConfigManager", "isModelFileNeedUpdate configItem invalid");
            return true;
        }
        // CURRENT_HASH is a key defined by the base strategy; at each check below, a missing or
        // empty value forces an update.
        String curHash = map.get(CURRENT_HASH);
        if (curHash == null || curHash.isEmpty()) {
            SmartLog.i("ConfigManager", "isModelFileNeedUpdate currentHash invalid");
            return true;
        }
        String originHash = map.get(aiRemoteModel.getModelName() + "-hash");
        if (originHash == null || originHash.isEmpty()) {
            SmartLog.i("ConfigManager", "isModelFileNeedUpdate originHash invalid");
            return true;
        }
        // When the recorded hash differs from the current one, the stored file no longer matches
        // and is replaced.
        if (!originHash.equals(curHash)) {
            return true;
        }
        String modelVersion = map.get(aiRemoteModel.getModelName() + "-model-version");
        // Only the part before the first dot counts: version 2.0.1 gives 2, so with model level 3
        // this returns true and with level 2 it returns false.
        return Integer.parseInt(modelVersion.split("\\.")[0]) < ModelLevelUtils.getModelLevel();
    }

    @Override
    public boolean isModelVersionNeedUpdated(AIRemoteModel aiRemoteModel, ModelResponse modelResponse, Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            SmartLog.i("ConfigManager", "isModelVersionNeedUpdated configItem invalid");
            return true;
        }
        Gson parser = new Gson();
        ModelUrlQueryResponse modelUrlQueryResponse = parser.fromJson(
                modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        if (modelUrlQueryResponse.getData() != null && !modelUrlQueryResponse.getData().isEmpty()) {
            String versionKeyVal = aiRemoteModel.getModelName() + "-model-version";
            String versionVal = map.get(versionKeyVal);
            // Any difference from the remote version reports an update, including the case where
            // no version is stored and versionVal is null.
            return !modelUrlQueryResponse.getData().get(0).getModelVersion().equals(versionVal);
        } else {
            SmartLog.i("ConfigManager", "isModelVersionNeedUpdated fromJson invalid");
            return true;
        }
    }

    @Override
    public String getConfigFileName(AIRemoteModel aiRemoteModel) {
        // Every model shares this one config name, so the model-name prefix on each key is what
        // keeps models apart.
        return "videoeditorkit";
    }
}
