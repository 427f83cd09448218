/*
 * Supplies the video-selection specifics that the shared AbstractInitializer works from: the
 * creator class name, the module name, a minimum version, and how to turn the loaded module's
 * binder into a delegate. RemoteOnDeviceVideoSelection then fetches that delegate through
 * getDynamicDelegate. The holder class creates the single instance lazily.
 */
package com.huawei.hms.videoeditor.ai.sdk.videoselection.remote;

import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.dynamic.AbstractInitializer;
import com.huawei.hms.videoeditor.ai.videoselection.common.IRemoteVideoSelectionCreator;

public class RemoteVideoSelectionInitializer extends AbstractInitializer {
    public static RemoteVideoSelectionInitializer getInstance() {
        return RemoteVideoSelectionInitializer.InstanceHolder.INSTANCE;
    }

    @Override
    public String getCreatorClass() {
        return "com.huawei.hms.videoeditor.ai.videoselection.VideoSelectionCreator";
    }

    @Override
    protected IInterface generateDynamicDelegateBridge(IBinder iBinder) throws Exception {
        SmartLog.i("VideoSelection_SDK_RemoteVideoSelectionInitializer", "generateDynamicDelegateBridge|Enter!");
        // Turns the raw binder into the creator interface and asks it for a new delegate. Any
        // exception propagates to the caller instead of being handled here.
        return IRemoteVideoSelectionCreator.Stub.asInterface(iBinder).newRemoteVideoSelectionDelegate();
    }

    @Override
    protected int getMinApkVersion() {
        return 10000300;
    }

    @Override
    protected String getModuleName() {
        return "huawei_module_videoeditor_videoselection";
    }

    @Override
    public synchronized IInterface getDynamicDelegate() {
        SmartLog.i("VideoSelection_SDK_RemoteVideoSelectionInitializer", "getDynamicDelegate|Enter!");
        return super.getDynamicDelegate();
    }

    @Override
    public void release() {
        SmartLog.i("VideoSelection_SDK_RemoteVideoSelectionInitializer", "release|Enter!");
    }

    private RemoteVideoSelectionInitializer() {
    }

    private static final class InstanceHolder {
        static final RemoteVideoSelectionInitializer INSTANCE = new RemoteVideoSelectionInitializer();

        private InstanceHolder() {
        }
    }
}
