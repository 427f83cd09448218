/*
 * Maps a remote model to where its files live: a folder videoeditorkit/<model name> and a file
 * path of the form videoeditorkit-<name>-<accuracy level>-<version>. The two getModelFilePath
 * overloads build the same form. One takes the version stored in the config, the other parses it
 * from a downloaded archive name, so both point at the same model.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.strategy;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AIRemoteModel;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelFileManagerStrategy;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.utils.ModelAccuracyUtils;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.util.StringBuilderHelper;

import java.io.File;
import java.util.Map;

public class FileManager extends ModelFileManagerStrategy {
    /**
     * The accuracy level is read from ModelAccuracyUtils at call time, not from the config. For
     * model m, a current level of high and a stored version 2.1, the path is
     * videoeditorkit-m-high-2.1.
     */
    @Override
    public String getModelFilePath(AIRemoteModel aiRemoteModel, Map<String, String> configItem) {
        return StringBuilderHelper.newBuilder("videoeditorkit-").append(aiRemoteModel.getModelName()).append("-")
                .append(ModelAccuracyUtils.getModelAccuracyLevel()).append("-").append(configItem.get(aiRemoteModel.getModelName() + "-model-version")).toString();
    }

    @Override
    public String getModelFolderPath(AIRemoteModel aiRemoteModel) {
        // For model m, the folder is videoeditorkit/m, using the platform separator.
        String modelName = aiRemoteModel.getModelName();
        String[] parts = modelName.split("-");
        if (parts.length > 0) {
            return StringBuilderHelper.newBuilder("videoeditorkit").append(File.separator).append(modelName).toString();
        }
        return "videoeditorkit";
    }

    @Override
    public String getModelFilePath(AIRemoteModel aiRemoteModel, String fileName) {
        SmartLog.i(FileManager.class.getSimpleName(), "getModelFilePath: " + fileName);
        String[] fileNameParts = fileName.split("-");
        // The version is the last part, whatever hyphens the name holds. For example,
        // "videoeditorkit-x-y-z-7.zip" splits into five parts, and "7.zip" yields "7".
        if (fileNameParts.length > 3) {
            String versionPart = fileNameParts[fileNameParts.length - 1];
            String filePath = StringBuilderHelper.newBuilder("videoeditorkit-").append(aiRemoteModel.getModelName()).append("-").
                    append(ModelAccuracyUtils.getModelAccuracyLevel()).append("-").append(versionPart.substring(0, versionPart.lastIndexOf(".zip"))).toString();
            SmartLog.i(FileManager.class.getSimpleName(), StringBuilderHelper.newBuilder("filePath==").append(filePath).toString());
            return filePath;
        }
        // Names with three or fewer hyphen-separated parts get the bare videoeditorkit path.
        return "videoeditorkit";
    }

    /**
     * Always true, matching the .zip archives named by DownloadManager.
     */
    @Override
    public boolean isNeedUnCompress() {
        return true;
    }
}
