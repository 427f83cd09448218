/*
 * Asks the remote hair-dye engine singleton for its model level and returns -1 if that call throws
 * a RuntimeException.
 */
package com.huawei.hms.videoeditor.ai.sdk.hairdyeing.download.utils;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.hairdyeing.engine.RemoteOnDeviceHairDye;
import com.huawei.hms.videoeditor.ai.hairdyeing.utils.TextBuilder;

public class ModelLevelUtils {
    public static int getModelLevel(){
        // -1 is the value returned when the engine call below fails.
        int modelLevel = -1;
        try {
            // prepare is called with the application context before getModelLevel is queried.
            RemoteOnDeviceHairDye.getInstance().prepare(AIApplication.getInstance().getAppContext());
            modelLevel= RemoteOnDeviceHairDye.getInstance().getModelLevel();
            SmartLog.i("ModelLevelUtils", "get model level==" + modelLevel);
        } catch (RuntimeException e) {
            SmartLog.e("ModelLevelUtils", TextBuilder.create("getRemoteOnDeviceFacePrivacy exception:").append(e.getMessage()).toString());
        }
        return modelLevel;
    }

}
