/*
 * Tells AbstractInitializer where to find the hair dye module: its name, the lowest module version
 * it accepts, and the creator class to load. generateDynamicDelegateBridge then turns the loaded
 * creator's binder into the delegate. RemoteOnDeviceHairDye uses the single INSTANCE for initial,
 * getDynamicDelegate and release.
 */
package com.huawei.hms.videoeditor.ai.hairdyeing.engine;

import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.videoeditor.ai.dynamic.AbstractInitializer;
import com.huawei.hms.videoeditor.ai.hairdyeing.common.IRemoteHairDyeCreator;

/**
 * Process-wide singleton that loads the hair dye module and builds its delegate through the
 * creator class.
 */
public class RemoteHairDyeInitializer extends AbstractInitializer {
    private static final RemoteHairDyeInitializer INSTANCE = new RemoteHairDyeInitializer();

    public static RemoteHairDyeInitializer getInstance() {
        return INSTANCE;
    }

    @Override
    protected IInterface generateDynamicDelegateBridge(IBinder creator) throws Exception {
        // Receives the creator's binder; asInterface casts it locally, and the creator builds the
        // delegate.
        return IRemoteHairDyeCreator.Stub.asInterface(creator).newRemoteHairDyeDelegate();
    }

    @Override
    protected String getCreatorClass() {
        return "com.huawei.hms.videoeditor.ai.hairdyeing.HairDyeCreator";
    }

    @Override
    protected int getMinApkVersion() {
        return 10000300;
    }

    @Override
    protected String getModuleName() {
        return "huawei_module_videoeditor_hairdyeing";
    }
}
