package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.network.NetworkKit;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

/**
 * Logs the result of the network library's initialisation.
 */
class NetworkCallback extends NetworkKit.Callback {
    @Override
    public void onResult(boolean success) {
        SmartLog.i("NetworkInitializer", "network kit init result: " + success);
    }
}
