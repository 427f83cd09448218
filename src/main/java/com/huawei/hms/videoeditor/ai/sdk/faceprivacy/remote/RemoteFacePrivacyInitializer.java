/*
 * Overrides the AbstractInitializer hooks for the face privacy module: the creator class name,
 * module name and minimum APK version, and the step that turns the module's binder into a
 * delegate. One lazily created instance is shared through getInstance(). RemoteOnDeviceFacePrivacy
 * asks it for the delegate on each call. getDynamicDelegate() adds logging and the instance lock
 * around the base lookup, and release() only logs.
 */
package com.huawei.hms.videoeditor.ai.sdk.faceprivacy.remote;

import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.dynamic.AbstractInitializer;
import com.huawei.hms.videoeditor.ai.faceprivacy.common.IRemoteFacePrivacyCreator;

public class RemoteFacePrivacyInitializer extends AbstractInitializer {
    /**
     * constructor
     *
     * @param token creator token
     */
    RemoteFacePrivacyInitializer(CreatorToken token) {

    }

    /**
     * SingletonHolder
     */
    private static final class SingletonHolder {
        /**
         * The JVM initializes this holder once, on the first getInstance() call. The token is null
         * because the constructor ignores it.
         */
        static final RemoteFacePrivacyInitializer INSTANCE = new RemoteFacePrivacyInitializer(null);
    }

    /**
     * get instance
     *
     * @return instance
     */
    public static RemoteFacePrivacyInitializer getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    protected IInterface generateDynamicDelegateBridge(IBinder dynamicDelegateBinder) throws Exception {
        SmartLog.i("FacePrivacy_SDK_RemoteFacePrivacyInitializer", "generateDynamicDelegateBridge|Enter!");
        // Wraps the binder in the creator's AIDL proxy and returns the delegate that its
        // newRemoteFacePrivacyDelegate() produces.
        return IRemoteFacePrivacyCreator.Stub.asInterface(dynamicDelegateBinder).newRemoteFacePrivacyDelegate();
    }

    @Override
    public synchronized IInterface getDynamicDelegate() {
        SmartLog.i("FacePrivacy_SDK_RemoteFacePrivacyInitializer", "getDynamicDelegate|Enter!");
        // Synchronized on this instance, so concurrent callers wait in turn for the base lookup.
        return super.getDynamicDelegate();
    }

    @Override
    public void release() {
        SmartLog.i("FacePrivacy_SDK_RemoteFacePrivacyInitializer", "release|Enter!");
    }

    @Override
    public String getCreatorClass() {
        return "com.huawei.hms.videoeditor.ai.faceprivacy.FacePrivacyCreator";
    }

    @Override
    protected int getMinApkVersion() {
        return 10000300;
    }

    @Override
    protected String getModuleName() {
        return "huawei_module_videoeditor_ai_faceprivacy";
    }
}
