/*
 * Maps a remote model to local paths for the downloader. Downloaded archives are unpacked into a
 * folder under "videoeditorkit". A model's file path joins its name, the device accuracy level and
 * a version. That version comes either from the config entry written by ConfigManager or from the
 * downloaded archive's file name.
 */
package com.huawei.hms.videoeditor.ai.sdk.hairdyeing.download.strategy;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AIRemoteModel;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelFileManagerStrategy;
import com.huawei.hms.videoeditor.ai.hairdyeing.utils.TextBuilder;
import com.huawei.hms.videoeditor.ai.sdk.hairdyeing.download.utils.ModelAccuracyUtils;

import java.io.File;
import java.util.Map;

public class FileManager extends ModelFileManagerStrategy {
    @Override
    public boolean isNeedUnCompress() {
        return true;
    }

    @Override
    public String getModelFilePath(AIRemoteModel remoteModel, Map<String, String> configItem) {
        // The version is the one ConfigManager stored under "<model>-model-version", not one taken
        // from the server reply.
        return TextBuilder.create("videoeditorkit-").append(remoteModel.getModelName()).append("-")
                .append(ModelAccuracyUtils.getModelAccuracyLevel()).append("-")
                .append(configItem.get(remoteModel.getModelName() + "-model-version")).toString();
    }

    @Override
    public String getModelFolderPath(AIRemoteModel remoteModel) {
        String remoteModelName = remoteModel.getModelName();
        if (remoteModelName.split("-").length > 0) {
            remoteModelName = TextBuilder.create("videoeditorkit").append(File.separator)
                    .append(remoteModelName).toString();
        } else {
            remoteModelName = "videoeditorkit";
        }
        return remoteModelName;
    }

    @Override
    public String getModelFilePath(AIRemoteModel remoteModel, String modelFileName) {
        SmartLog.i("FileManager", "getModelFilePath: " + modelFileName);
        String filePath = "videoeditorkit";
        // Expects the name built by DownloadManager.getModelFileName: "videoeditorkit-x-a-2.0.zip"
        // splits into four pieces, and the last one, "2.0.zip", becomes "2.0".
        String[] modelArray = modelFileName.split("-");
        // Three or fewer pieces keep the plain "videoeditorkit" path; a last piece without ".zip"
        // makes substring throw.
        if (modelArray.length > 3) {
            String modelVersion = modelArray[modelArray.length - 1];
            filePath = TextBuilder.create("videoeditorkit-").append(remoteModel.getModelName()).append("-")
                    .append(ModelAccuracyUtils.getModelAccuracyLevel()).append("-")
                    .append(modelVersion.substring(0, modelVersion.lastIndexOf(".zip"))).toString();
            SmartLog.i("FileManager", "filePath==" + filePath);
        }
        return filePath;
    }
}
