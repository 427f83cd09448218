/*
 * Gives the model level used in the image time-lapse query and version checks, read from the
 * remote module after preparing it.
 */
package com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.download.utils;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.remote.RemoteOnDeviceImageTimeLapse;
import com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.remote.StringBuilderUtil;

/**
 * The model level that the image time-lapse module asks for.
 */
public class ModelLevelUtils {
    /**
     * Prepare runs on every call, before the level is read; only a RuntimeException is caught,
     * which logs its message and leaves the default of -1.
     */
    public static int getModelLevel() {
        int modelLevel = -1;
        try {
            RemoteOnDeviceImageTimeLapse.getInstance().prepare(AIApplication.getInstance().getAppContext());
            modelLevel = RemoteOnDeviceImageTimeLapse.getInstance().getModelLevel();
            SmartLog.i("ModelLevelUtils", "get model level==" + modelLevel);
        } catch (RuntimeException e) {
            SmartLog.e("ModelLevelUtils",
                StringBuilderUtil.createBuilder("getRemoteOnDeviceImageTimeLapse exception:").append(e.getMessage()).toString());
        }
        return modelLevel;
    }
}
