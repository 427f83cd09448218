/*
 * Binder factory that hands every caller the process-wide ImageTimeLapseImpl singleton instead of
 * a new delegate.
 */
package com.huawei.hms.videoeditor.ai.imagetimelapse;

import android.os.RemoteException;

import com.huawei.hms.videoeditor.ai.imagetimelapse.common.IRemoteImageTimeLapseCreator;
import com.huawei.hms.videoeditor.ai.imagetimelapse.common.IRemoteImageTimeLapseDelegate;

/**
 * 创建 ImageTimeLapse 远程代理实例
 */
public class ImageTimeLapseCreator extends IRemoteImageTimeLapseCreator.Stub {
    @Override
    public IRemoteImageTimeLapseDelegate newRemoteImageTimeLapseDelegate() throws RemoteException {
        // All clients therefore share one set of loaded models and motion state.
        return ImageTimeLapseImpl.getInstance();
    }
}
