package com.huawei.hms.videoeditor.ai.imageedit.download.utils;

import com.huawei.hms.mlsdk.imageedit.i.e;
import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;

/**
 * 获取图片编辑模型等级的工具类
 */
public class ModelLevelUtils {
    public static int getModelLevel() {
        int modelLevel = -1;
        try {
            e.b().a(AIApplication.getInstance().getAppContext());
            modelLevel = e.b().c();
            SmartLog.i("ModelLevelUtils", "get model level==" + modelLevel);
        } catch (RuntimeException e) {
            SmartLog.e("ModelLevelUtils", "getRemoteOnDeviceImageEdit exception:" + e.getMessage());
        }
        return modelLevel;
    }
}
