/*
 * Binder creator whose only call hands out the process-wide InteractiveSegImpl singleton, so every
 * client shares one delegate and its initialized state.
 */
package com.huawei.hms.videoeditor.ai.interactiveseg;

import android.os.RemoteException;

import com.huawei.hms.videoeditor.ai.interactiveseg.common.IRemoteInteractiveSegCreator;
import com.huawei.hms.videoeditor.ai.interactiveseg.common.IRemoteInteractiveSegDelegate;

public class InteractiveSegCreator extends IRemoteInteractiveSegCreator.Stub {
    @Override
    public IRemoteInteractiveSegDelegate newRemoteInteractiveSegDelegate() throws RemoteException {
        return InteractiveSegImpl.getInstance();
    }
}
