package com.huawei.hms.videoeditor.ai.internal.client.adapter;

import android.content.Context;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.dynamic.IInitializer;

/**
 * Tells whether a feature's module can run: built into the app (local) or installed remotely.
 */
public class AvailableAdapterManager {
    private static final String TAG = "AvailableAdapterManager";
    private static final AvailableAdapterManager INSTANCE = new AvailableAdapterManager();

    public static AvailableAdapterManager getInstance() {
        return INSTANCE;
    }

    public boolean isAvailable(Context context, IInitializer initializer) {
        return initializer.isLocalExisted() || initializer.isRemoteExisted();
    }

    /**
     * With neither a local nor a remote module there is nothing to run; the module has to be
     * installed first, which is reported here.
     */
    public void notifyDownloadIfNeeded(Context context, IInitializer initializer) {
        if (!isAvailable(context, initializer)) {
            SmartLog.w(TAG, "module not available, it needs to be installed");
        }
    }

    public void release(Context context) {
        SmartLog.i(TAG, "release");
    }
}
