/*
 * Supplies the file side of the human tracking download: the model folder, the fact that the
 * package is always unzipped, and the model file path. That path is built either from the stored
 * config or from the downloaded package name. Both path methods put the current phone type where
 * the accuracy level goes, so they match the package only while the two are equal.
 */
package com.huawei.hms.videoeditor.ai.humantracking.download.strategy;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AIRemoteModel;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelFileManagerStrategy;
import com.huawei.hms.videoeditor.ai.humantracking.download.utils.PhoneTypeUtils;
import com.huawei.hms.videoeditor.ai.humantracking.remote.StringBuilderUtils;

import java.io.File;
import java.util.Map;

/**
 * Lays out the model under "videoeditorkit/&lt;name&gt;" as "videoeditorkit-&lt;name&gt;-&lt;accuracy&gt;-&lt;version&gt;",
 * the name of DownloadManager's package without ".zip". The model name holds one hyphen, so the
 * version is the fifth part of the package name.
 */
public class FileManager extends ModelFileManagerStrategy {
    @Override
    public String getModelFilePath(AIRemoteModel remoteModel, Map<String, String> localFileNames) {
        // Reads the version that ConfigManager stored under the name plus "-model-version"; a
        // missing key appends the text "null".
        return StringBuilderUtils.newBuilder("videoeditorkit-").append(remoteModel.getModelName()).append("-")
                .append(PhoneTypeUtils.getPhoneType()).append("-")
                .append(localFileNames.get(remoteModel.getModelName() + "-model-version")).toString();
    }

    @Override
    public String getModelFilePath(AIRemoteModel remoteModel, String remoteFileName) {
        SmartLog.i("FileManager", "getModelFilePath: " + remoteFileName);
        String[] fileNameList = remoteFileName.split("-");
        // For example, "videoeditorkit-x-y-acc-3.zip" splits into five parts and gives version
        // "3". With four parts or fewer, only the folder root name is returned.
        if (fileNameList.length > 4) {
            String version = fileNameList[4];
            return StringBuilderUtils.newBuilder("videoeditorkit-").append(remoteModel.getModelName()).append("-")
                    .append(PhoneTypeUtils.getPhoneType()).append("-")
                    .append(version.substring(0, version.lastIndexOf(".zip"))).toString();
        }
        return "videoeditorkit";
    }

    @Override
    public String getModelFolderPath(AIRemoteModel remoteModel) {
        return StringBuilderUtils.newBuilder("videoeditorkit").append(File.separator)
                .append(remoteModel.getModelName()).toString();
    }

    @Override
    public boolean isNeedUnCompress() {
        return true;
    }
}
