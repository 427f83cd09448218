package com.huawei.hms.videoeditor.ai.humantracking.remote;

import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.dynamic.AbstractInitializer;
import com.huawei.hms.videoeditor.ai.humantracking.common.IRemoteHumanTrackingCreator;

/**
 * It handles the initialization of HumanTracking module.
 *
 */
public class RemoteHumanTrackingInitializer extends AbstractInitializer {

    RemoteHumanTrackingInitializer(InitializerMarker marker) {
    }

    /**
     * Get the single instance of the RemoteHumanTrackingInitializer.
     *
     * @return instance.
     */
    public static RemoteHumanTrackingInitializer getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    protected IInterface generateDynamicDelegateBridge(IBinder iBinder) throws Exception {
        SmartLog.i("HumanTracking_SDK_RemoteHumanTrackingInitializer", "generateDynamicDelegateBridge|Enter!");
        return IRemoteHumanTrackingCreator.Stub.asInterface(iBinder).newRemoteHumanTrackingDelegate();
    }

    @Override
    public synchronized IInterface getDynamicDelegate() {
        SmartLog.i("HumanTracking_SDK_RemoteHumanTrackingInitializer", "getDynamicDelegate|Enter!");
        return super.getDynamicDelegate();
    }

    @Override
    public void release() {
        SmartLog.i("HumanTracking_SDK_RemoteHumanTrackingInitializer", "release|Enter!");
    }

    /**
     * Get creator class of HumanTracking.
     *
     * @return Creator Name.
     */
    @Override
    public String getCreatorClass() {
        return "com.huawei.hms.videoeditor.humantracking.HumanTrackingCreator";
    }

    /**
     * Get minimum apk version supported by HumanTracking.
     *
     * @return Minimum apk version.
     */
    @Override
    protected int getMinApkVersion() {
        return 10000300;
    }

    /**
     * Get module name of HumanTracking.
     *
     * @return Module Name.
     */
    @Override
    protected String getModuleName() {
        return "huawei_module_videoeditor_humantracking";
    }

    private static final class InstanceHolder {
        static final RemoteHumanTrackingInitializer instance = new RemoteHumanTrackingInitializer(null);
    }
}
