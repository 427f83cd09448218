/*
 * Binder-side creator that answers each newRemoteFacePrivacyDelegate request with the delegate
 * returned by FacePrivacyImpl.getInstance(). The Stub then sends that delegate back to the caller
 * as a binder.
 */
package com.huawei.hms.videoeditor.ai.faceprivacy;

import android.os.RemoteException;

import com.huawei.hms.videoeditor.ai.faceprivacy.common.IRemoteFacePrivacyCreator;
import com.huawei.hms.videoeditor.ai.faceprivacy.common.IRemoteFacePrivacyDelegate;

public class FacePrivacyCreator extends IRemoteFacePrivacyCreator.Stub {

    public FacePrivacyCreator() {
    }

    @Override
    public IRemoteFacePrivacyDelegate newRemoteFacePrivacyDelegate() throws RemoteException {
        return FacePrivacyImpl.getInstance();
    }
}
