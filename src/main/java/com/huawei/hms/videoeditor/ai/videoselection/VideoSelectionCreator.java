package com.huawei.hms.videoeditor.ai.videoselection;

import android.os.RemoteException;

import com.huawei.hms.videoeditor.ai.videoselection.common.IRemoteVideoSelectionCreator;
import com.huawei.hms.videoeditor.ai.videoselection.common.IRemoteVideoSelectionDelegate;

public class VideoSelectionCreator extends IRemoteVideoSelectionCreator.Stub {
    /**
     * Create a video selection sdk.
     *
     * @return A remote handle for video selection sdk.
     * @throws RemoteException Remote exception
     */
    @Override
    public IRemoteVideoSelectionDelegate newRemoteVideoSelectionDelegate() throws RemoteException {
        return VideoSelectionImpl.getInstance();
    }
}
