package com.huawei.hms.videoeditor.humantracking;

import android.os.RemoteException;

import com.huawei.hms.videoeditor.ai.humantracking.common.IRemoteHumanTrackingCreator;
import com.huawei.hms.videoeditor.ai.humantracking.common.IRemoteHumanTrackingDelegate;

/**
 * Creator of the remote human tracking delegate, which is the shared {@link HumanTrackingImpl} instance.
 */
public class HumanTrackingCreator extends IRemoteHumanTrackingCreator.Stub {

    @Override
    public IRemoteHumanTrackingDelegate newRemoteHumanTrackingDelegate() throws RemoteException {
        // Every call returns the same singleton, so all remote clients share one native tracker
        // and its initialized state.
        return HumanTrackingImpl.getInstance();
    }
}
