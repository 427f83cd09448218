/*
 * Binder stub whose factory method gives every caller the shared HairDyeImpl singleton, so all
 * delegates share one set of loaded models and state.
 */
package com.huawei.hms.videoeditor.ai.hairdyeing;

import android.os.RemoteException;

import com.huawei.hms.videoeditor.ai.hairdyeing.common.IRemoteHairDyeCreator;
import com.huawei.hms.videoeditor.ai.hairdyeing.common.IRemoteHairDyeDelegate;

public class HairDyeCreator extends IRemoteHairDyeCreator.Stub {
    @Override
    public IRemoteHairDyeDelegate newRemoteHairDyeDelegate() throws RemoteException {
        return HairDyeImpl.getInstance();
    }
}
