/*
 * Tells the dynamic-loading base class which module to load, which creator class to use and which
 * minimum version it needs, and turns the module's binder into a delegate.
 * RemoteOnDeviceInteractiveSeg reads that delegate back through getDynamicDelegate and keeps it
 * only when it is an IRemoteInteractiveSegDelegate.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg.remote;

import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.dynamic.AbstractInitializer;
import com.huawei.hms.videoeditor.ai.interactiveseg.common.IRemoteInteractiveSegCreator;

/**
 * Initializer that loads the interactive segmentation module and builds its delegate through the
 * creator class.
 */
public class RemoteInteractiveSegInitializer extends AbstractInitializer {
    private static final RemoteInteractiveSegInitializer INSTANCE = new RemoteInteractiveSegInitializer();

    public static RemoteInteractiveSegInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * The binder is wrapped as the creator interface and asked for a new delegate on each call;
     * either step may throw.
     */
    @Override
    protected IInterface generateDynamicDelegateBridge(IBinder binder) throws Exception {
        SmartLog.i("InteractiveSeg_SDK_RemoteInteractiveSegInitializer", "generateDynamicDelegateBridge|Enter!");
        return IRemoteInteractiveSegCreator.Stub.asInterface(binder).newRemoteInteractiveSegDelegate();
    }

    @Override
    protected String getModuleName() {
        return "huawei_module_videoeditor_ai_interactiveseg";
    }

    @Override
    public String getCreatorClass() {
        return "com.huawei.hms.videoeditor.ai.interactiveseg.InteractiveSegCreator";
    }

    @Override
    protected int getMinApkVersion() {
        return 10000300;
    }
}
