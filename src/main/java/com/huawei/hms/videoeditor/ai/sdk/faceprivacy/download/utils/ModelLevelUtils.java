/*
 * Reads the face privacy model level through the shared RemoteOnDeviceFacePrivacy singleton.
 * prepare(...) is first given the application context, and then getModelLevel() is queried.
 */
package com.huawei.hms.videoeditor.ai.sdk.faceprivacy.download.utils;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.sdk.faceprivacy.remote.MessageBuilders;
import com.huawei.hms.videoeditor.ai.sdk.faceprivacy.remote.RemoteOnDeviceFacePrivacy;

public class ModelLevelUtils {
    public static int getModelLevel() {
        // Stays -1 if either call throws a RuntimeException, which is logged and swallowed.
        int modelLevel = -1;
        try {
            RemoteOnDeviceFacePrivacy.getInstance().prepare(AIApplication.getInstance().getAppContext());
            modelLevel = RemoteOnDeviceFacePrivacy.getInstance().getModelLevel();
            SmartLog.i("ModelLevelUtils", "get model level==" + modelLevel);
        } catch (RuntimeException e) {
            SmartLog.e("ModelLevelUtils", MessageBuilders.newStringBuilder("getRemoteOnDeviceFacePrivacy exception:").append(e.getMessage()).toString());
        }
        return modelLevel;
    }
}
