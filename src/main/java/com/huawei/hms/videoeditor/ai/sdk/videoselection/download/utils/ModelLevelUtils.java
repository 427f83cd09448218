/*
 * Asks the remote video-selection service for its model level after preparing its delegate, and
 * reports -1 when the level cannot be read.
 */
package com.huawei.hms.videoeditor.ai.sdk.videoselection.download.utils;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.sdk.videoselection.remote.RemoteOnDeviceVideoSelection;
import com.huawei.hms.videoeditor.ai.sdk.videoselection.remote.StringBuilderUtils;

public class ModelLevelUtils {
    public static int getModelLevel() {
        // -1 stays the result if a RuntimeException escapes either call below.
        // RemoteOnDeviceVideoSelection.getModelLevel also returns -1 by itself when it finds no
        // suitable delegate.
        int modelLevelTemp = -1;
        try {
            // Sets up the initializer and the download check first, so the delegate lookup inside
            // getModelLevel happens after that setup.
            RemoteOnDeviceVideoSelection.getInstance().prepareDelegate(
                AIApplication.getInstance().getAppContext());
            modelLevelTemp = RemoteOnDeviceVideoSelection.getInstance().getModelLevel();
            SmartLog.i("ModelLevelUtils", "get model level==" + modelLevelTemp);
        } catch (RuntimeException e) {
            SmartLog.e("ModelLevelUtils",
                StringBuilderUtils.newBuilder("getRemoteOnDeviceFacePrivacy exception:")
                    .append(e.getMessage())
                    .toString());
        }
        return modelLevelTemp;
    }
}
