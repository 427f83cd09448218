/*
 * Supplies the dynamically loaded image edit module's delegate, which RemoteOnDeviceImageEdit
 * calls into. The overrides give the base initializer the module name, creator class name and
 * minimum version. generateDynamicDelegateBridge turns the binder it receives into a delegate. One
 * shared instance is reached through getInstance.
 */
package com.huawei.hms.mlsdk.imageedit.remote;

import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.dynamic.AbstractInitializer;
import com.huawei.hms.videoeditor.ai.imageedit.common.IRemoteImageEditCreator;

/**
 * Initializer that loads the remote image edit module dynamically.
 */
public class RemoteImageEditInitializer extends AbstractInitializer {
    RemoteImageEditInitializer(CreatorTag creatorTag) {
    }

    public static RemoteImageEditInitializer getInstance() {
        // One shared instance, created lazily and thread-safely when the holder class is first
        // loaded.
        return InstanceHolder.instance;
    }

    @Override
    protected IInterface generateDynamicDelegateBridge(IBinder binder) throws Exception {
        SmartLog.i("ImageEdit_SDK_RemoteImageEditInitializer", "generateDynamicDelegateBridge|Enter!");
        // Wraps the binder as the creator interface and asks it for a new delegate. Any failure
        // propagates as the declared Exception.
        return IRemoteImageEditCreator.Stub.asInterface(binder).newRemoteImageEditDelegate();
    }

    @Override
    public synchronized IInterface getDynamicDelegate() {
        SmartLog.i("ImageEdit_SDK_RemoteImageEditInitializer", "getDynamicDelegate|Enter!");
        return super.getDynamicDelegate();
    }

    @Override
    protected String getModuleName() {
        return "huawei_module_mlkit_imageedit";
    }

    @Override
    public void release() {
        // Only logs, and frees nothing itself.
        SmartLog.i("ImageEdit_SDK_RemoteImageEditInitializer", "release|Enter!");
    }

    @Override
    public String getCreatorClass() {
        return "com.huawei.hms.mlkit.imageedit.ImageEditCreator";
    }

    @Override
    protected int getMinApkVersion() {
        return 10000300;
    }

    private static final class InstanceHolder {
        static final RemoteImageEditInitializer instance = new RemoteImageEditInitializer(null);
    }
}
