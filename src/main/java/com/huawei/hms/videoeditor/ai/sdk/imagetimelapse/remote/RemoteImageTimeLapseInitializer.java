/*
 * Supplies what the inherited loading logic in AbstractInitializer needs to reach the image
 * time-lapse module: a module name, a minimum package version and the creator class name. Once a
 * binder to that creator is obtained, generateDynamicDelegateBridge turns it into the remote
 * delegate that RemoteOnDeviceImageTimeLapse calls. One shared instance, built lazily through a
 * holder class, serves all callers.
 */
package com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.remote;

import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.dynamic.AbstractInitializer;
import com.huawei.hms.videoeditor.ai.imagetimelapse.common.IRemoteImageTimeLapseCreator;

public class RemoteImageTimeLapseInitializer extends AbstractInitializer {
    RemoteImageTimeLapseInitializer(DefaultCtorMarker ctorMarker) {
    }

    /**
     * InstanceHolder
     */
    private static final class RemoteInitializerHolder {
        /**
         * The holder class loads only on the first getInstance call, and Java runs class
         * initialization once under the JVM's lock, so exactly one instance is created without
         * explicit locking; the marker argument is null.
         */
        static final RemoteImageTimeLapseInitializer INSTANCE = new RemoteImageTimeLapseInitializer(null);
    }

    public static RemoteImageTimeLapseInitializer getInstance() {
        return RemoteInitializerHolder.INSTANCE;
    }

    @Override
    protected String getModuleName() {
        return "huawei_module_videoeditor_imagetimelapse";
    }

    @Override
    protected int getMinApkVersion() {
        return 10000300;
    }

    @Override
    public String getCreatorClass() {
        return "com.huawei.hms.videoeditor.ai.imagetimelapse.ImageTimeLapseCreator";
    }

    @Override
    protected IInterface generateDynamicDelegateBridge(final IBinder binder) throws Exception {
        SmartLog.i("ImageTimeLapse_SDK_RemoteImageTimeLapseInitializer", "generateDynamicDelegateBridge|Enter!");
        // The delegate comes from asking the creator stub for a new one, not from the binder
        // itself, so each call here yields a fresh delegate.
        return IRemoteImageTimeLapseCreator.Stub.asInterface(binder).newRemoteImageTimeLapseDelegate();
    }

    /**
     * get delegate which connect to APK server.
     *
     * @return IInterface delegate
     */
    @Override
    public synchronized IInterface getDynamicDelegate() {
        SmartLog.i("ImageTimeLapse_SDK_RemoteImageTimeLapseInitializer", "getDynamicDelegate|Enter!");
        return super.getDynamicDelegate();
    }

    /**
     * release
     */
    @Override
    public void release() {
        // Only writes a log entry; it does not call the superclass.
        SmartLog.i("ImageTimeLapse_SDK_RemoteImageTimeLapseInitializer", "release|Enter!");
    }

}
