/*
 * Decides which config entries the model downloader keeps and when a stored model is stale, using
 * the first data entry of the query reply parsed with Gson. Each model is recorded under three
 * keys: its name, "<name>-model-version" and "<name>-hash". getDeleteConfigItem removes the same
 * three keys. isModelFileNeedUpdate checks the stored hash against CURRENT_HASH and the stored
 * major version against the device level. isModelVersionNeedUpdated compares the server version
 * with the stored one.
 */
package com.huawei.hms.videoeditor.ai.sdk.hairdyeing.download.strategy;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AIRemoteModel;
import com.huawei.hms.videoeditor.ai.download.impl.ModelResponse;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelConfigManagerStrategy;
import com.huawei.hms.videoeditor.ai.sdk.hairdyeing.download.data.ModelUrl;
import com.huawei.hms.videoeditor.ai.sdk.hairdyeing.download.data.ModelUrlQueryResponse;
import com.huawei.hms.videoeditor.ai.sdk.hairdyeing.download.utils.ModelLevelUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigManager extends ModelConfigManagerStrategy {
    @Override
    public String getConfigFileName(AIRemoteModel remoteModel) {
        // Every model shares this one file name, so the keys stay distinct only because each is
        // prefixed with the model name.
        return "videoeditorkit";
    }

    @Override
    public Map<String, String> getAddConfigItem(AIRemoteModel remoteModel, String sameModelHash, ModelResponse modelResponse) {
        ModelUrlQueryResponse urlQueryResponse =
            new Gson().fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        // An absent or empty data list returns an immutable empty map, so nothing is added.
        if (urlQueryResponse.getData() == null || urlQueryResponse.getData().isEmpty()) {
            return Collections.emptyMap();
        }
        ModelUrl modelUrl = urlQueryResponse.getData().get(0);
        Map<String, String> configItem = new HashMap<>();
        configItem.put(remoteModel.getModelName() + "-model-version", modelUrl.getModelVersion());
        // sameModelHash is stored as given; isModelFileNeedUpdate later compares it with
        // CURRENT_HASH.
        configItem.put(remoteModel.getModelName() + "-hash", sameModelHash);
        // For a model named "m" and a server entry named "x" at version "2.0", the key "m" maps to
        // "x-2.0".
        configItem.put(remoteModel.getModelName(), modelUrl.getModelName() + "-" + modelUrl.getModelVersion());
        return configItem;
    }

    @Override
    public List<String> getDeleteConfigItem(AIRemoteModel remoteModel) {
        // The list must hold the same three keys that getAddConfigItem writes, or stale entries
        // remain after a delete.
        List<String> list = new ArrayList<>();
        list.add(remoteModel.getModelName());
        list.add(remoteModel.getModelName() + "-model-version");
        list.add(remoteModel.getModelName() + "-hash");
        return list;
    }

    @Override
    public String getOriginHash(AIRemoteModel remoteModel, ModelResponse modelResponse) {
        ModelUrlQueryResponse urlQueryResponse =
            new Gson().fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        if (urlQueryResponse.getData() == null || urlQueryResponse.getData().isEmpty()) {
            // Null means the reply carried no entry to take a hash from.
            return null;
        }
        return urlQueryResponse.getData().get(0).getContentSha256();
    }

    @Override
    public boolean isModelFileNeedUpdate(AIRemoteModel remoteModel, Map<String, String> configItem) {
        // Missing config means nothing has been recorded yet, so an update is requested.
        if (configItem == null || configItem.isEmpty()) {
            SmartLog.i("ConfigManager", "isModelFileNeedUpdate configItem invalid");
            return true;
        }
        String currentHash = configItem.get(CURRENT_HASH);
        if (currentHash == null || currentHash.isEmpty()) {
            SmartLog.i("ConfigManager", "isModelFileNeedUpdate currentHash invalid");
            return true;
        }
        String originHash = configItem.get(remoteModel.getModelName() + "-hash");
        if (originHash == null || originHash.isEmpty()) {
            SmartLog.i("ConfigManager", "isModelFileNeedUpdate originHash invalid");
            return true;
        }
        // A hash mismatch means the file on disk differs from the one recorded, so it is fetched
        // again.
        if (!originHash.equals(currentHash)) {
            return true;
        }
        // For stored version "3.1.0" the major part is 3, so a device level of 4 returns true; a
        // missing version key or a non-numeric major part makes this throw.
        return Integer.parseInt(configItem.get(remoteModel.getModelName() + "-model-version").split("\\.")[0])
                < ModelLevelUtils.getModelLevel();
    }

    @Override
    public boolean isModelVersionNeedUpdated(AIRemoteModel remoteModel, ModelResponse modelResponse,
        Map<String, String> configItem) {
        if (configItem == null || configItem.isEmpty()) {
            SmartLog.i("ConfigManager", "isModelVersionNeedUpdated configItem invalid");
            return true;
        }
        ModelUrlQueryResponse urlQueryResponse =
            new Gson().fromJson(modelResponse.getResponseBody(), ModelUrlQueryResponse.class);
        if (urlQueryResponse.getData() == null || urlQueryResponse.getData().isEmpty()) {
            SmartLog.i("ConfigManager", "isModelVersionNeedUpdated fromJson invalid");
            return true;
        }
        String modelVersion = configItem.get(remoteModel.getModelName() + "-model-version");
        // Any difference, including a missing stored version, returns true; a null version in the
        // reply entry throws.
        return !urlQueryResponse.getData().get(0).getModelVersion().equals(modelVersion);
    }
}
