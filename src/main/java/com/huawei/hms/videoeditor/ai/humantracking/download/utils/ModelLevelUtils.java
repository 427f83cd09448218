/*
 * Reads the level of the human tracking model from the remote module. The caller gets -1 if that
 * lookup fails. The delegate is prepared with the application context before the level is asked
 * for, and a RuntimeException is caught and logged instead of reaching the caller.
 */
package com.huawei.hms.videoeditor.ai.humantracking.download.utils;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.humantracking.remote.RemoteOnDeviceHumanTracking;
import com.huawei.hms.videoeditor.ai.humantracking.remote.StringBuilderUtils;

/**
 * Model level util
 *
 */
public class ModelLevelUtils {
    public static int getModelLevel() {
        int modelLevel = -1;
        try {
            // The initializer is given a context, and a download is requested if needed, before
            // getModelLevel asks for the delegate that this step sets up.
            RemoteOnDeviceHumanTracking.getInstance().initializeDelegate(AIApplication.getInstance().getAppContext());
            modelLevel = RemoteOnDeviceHumanTracking.getInstance().getModelLevel();
            SmartLog.i("ModelLevelUtils",
                    new StringBuilder().append("get model level==").append(modelLevel).toString());
        } catch (RuntimeException e) {
            SmartLog.e("ModelLevelUtils",
                    StringBuilderUtils.newBuilder("getRemoteOnDeviceFacePrivacy exception:").append(e.getMessage()).toString());
        }
        // The value stays -1 when a RuntimeException was thrown; -1 is also what the remote call
        // itself returns when it fails.
        return modelLevel;
    }
}
