package com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.utils;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.remote.RemoteOnDeviceInteractiveSeg;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.util.StringBuilderHelper;

public class ModelLevelUtils {
    /**
     * Loads the remote module with the application context before asking it for the level. Returns
     * -1 if either step throws a RuntimeException.
     */
    public static int getModelLevel() {
        int modelLevel = -1;
        try {
            RemoteOnDeviceInteractiveSeg.getInstance().prepare(AIApplication.getInstance().getAppContext());
            modelLevel = RemoteOnDeviceInteractiveSeg.getInstance().getModelLevel();
            SmartLog.i("ModelLevelUtils", "get model level==" + modelLevel);
        } catch (RuntimeException e) {
            SmartLog.e("ModelLevelUtils", StringBuilderHelper.newBuilder("getRemoteOnDeviceInteractiveSeg exception:").append(e.getMessage()).toString());
        }
        return modelLevel;
    }
}
