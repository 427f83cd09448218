/*
 * Builds local names for downloaded model files and folders, all prefixed with "videoeditorkit",
 * and asks for the downloaded archive to be unpacked. A model path has the form
 * prefix-modelName-cpuPrecision-version. The version comes either from the stored config entries
 * or from the remote zip name.
 */
package com.huawei.hms.videoeditor.ai.imageedit.download.strategy;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AIRemoteModel;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelFileManagerStrategy;
import com.huawei.hms.videoeditor.ai.imageedit.download.utils.CpuPrecisionUtils;

import java.io.File;
import java.util.Map;

public class FileManager extends ModelFileManagerStrategy {

    @Override
    public String getModelFilePath(AIRemoteModel remoteModel, Map<String, String> localFileNames) {
        // Reads the version from the m-model-version entry that ConfigManager.getAddConfigItem
        // stores, so it matches the last downloaded version.
        return new StringBuilder().append("videoeditorkit")
                .append("-")
                .append(remoteModel.getModelName())
                .append("-")
                .append(CpuPrecisionUtils.getCpuPrecision())
                .append("-")
                .append(localFileNames.get(remoteModel.getModelName() + "-model-version"))
                .toString();
    }

    @Override
    public String getModelFilePath(AIRemoteModel remoteModel, String remoteFileName) {
        SmartLog.i("FileManager", "getModelFilePath: " + remoteFileName);
        String[] fileNameList = remoteFileName.split("-");
        // Example: videoeditorkit-seg-fp16-2.0.1.zip splits into four parts, and the last part,
        // 2.0.1.zip, loses .zip to give version 2.0.1. Names with three or fewer parts fall back
        // to the bare prefix.
        if (fileNameList.length > 3) {
            String filePathInZip = fileNameList[fileNameList.length - 1];
            String versionName = filePathInZip.substring(0, filePathInZip.lastIndexOf(".zip"));
            String filePath = new StringBuilder().append("videoeditorkit")
                    .append("-")
                    .append(remoteModel.getModelName())
                    .append("-")
                    .append(CpuPrecisionUtils.getCpuPrecision())
                    .append("-")
                    .append(versionName)
                    .toString();
            SmartLog.i("FileManager", "filePath==" + filePath);
            return filePath;
        }
        return "videoeditorkit";
    }

    @Override
    public String getModelFolderPath(AIRemoteModel remoteModel) {
        String modelName = remoteModel.getModelName();
        String baseName;
        String[] split = modelName.split("-");
        // The text before the first dash names the folder, so seg-fp16 gives videoeditorkit/seg,
        // and models sharing that base name share one folder.
        if (split.length > 0) {
            baseName = split[0];
            return new StringBuilder().append("videoeditorkit")
                    .append(File.separator)
                    .append(baseName)
                    .toString();
        } else {
            return "videoeditorkit";
        }
    }

    @Override
    public boolean isNeedUnCompress() {
        // The archive named by DownloadManager is a zip, so it is unpacked after download.
        return true;
    }
}
