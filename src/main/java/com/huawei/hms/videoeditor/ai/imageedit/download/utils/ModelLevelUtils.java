/*
 * Asks the remote on-device image edit service for its model level, preparing it with the
 * application context first and returning -1 if either call throws a RuntimeException.
 */
package com.huawei.hms.videoeditor.ai.imageedit.download.utils;

import com.huawei.hms.mlsdk.imageedit.remote.RemoteOnDeviceImageEdit;
import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;

/**
 * 获取图片编辑模型等级的工具类
 */
public class ModelLevelUtils {
    public static int getModelLevel() {
        int modelLevel = -1;
        try {
            // prepare runs before getModelLevel is read; any failure in either call leaves the -1
            // default.
            RemoteOnDeviceImageEdit.getInstance().prepare(AIApplication.getInstance().getAppContext());
            modelLevel = RemoteOnDeviceImageEdit.getInstance().getModelLevel();
            SmartLog.i("ModelLevelUtils", "get model level==" + modelLevel);
        } catch (RuntimeException e) {
            SmartLog.e("ModelLevelUtils", "getRemoteOnDeviceImageEdit exception:" + e.getMessage());
        }
        return modelLevel;
    }
}
