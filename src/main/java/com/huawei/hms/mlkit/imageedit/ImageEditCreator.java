/*
 * Binder stub factory for image-edit delegates; each call returns the one lazily created
 * ImageEditImpl singleton, so all callers share its native models and state.
 */
package com.huawei.hms.mlkit.imageedit;

import android.os.RemoteException;

import com.huawei.hms.videoeditor.ai.imageedit.common.IRemoteImageEditCreator;
import com.huawei.hms.videoeditor.ai.imageedit.common.IRemoteImageEditDelegate;

public class ImageEditCreator extends IRemoteImageEditCreator.Stub {
    @Override
    public IRemoteImageEditDelegate newRemoteImageEditDelegate() throws RemoteException {
        return ImageEditImpl.getInstance();
    }
}
