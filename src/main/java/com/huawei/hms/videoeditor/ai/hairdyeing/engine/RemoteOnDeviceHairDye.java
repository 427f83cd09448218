/*
 * Serialises the app's hair dye calls onto the delegate that RemoteHairDyeInitializer loads. The
 * expected order is prepare, then detect, which initializes on first use with its options, then
 * any mix of detect and setDegree, then release, which destroys the engine and lets the module go.
 * The isInitialized flag, guarded by the instance lock, keeps initialize from running twice and
 * keeps setDegree and destroy away from an engine that never initialized.
 */
package com.huawei.hms.videoeditor.ai.hairdyeing.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.IInterface;

import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.hairdyeing.common.HairDyeFrameParcel;
import com.huawei.hms.videoeditor.ai.hairdyeing.common.HairDyeOptionsParcel;
import com.huawei.hms.videoeditor.ai.hairdyeing.common.HairDyeParcel;
import com.huawei.hms.videoeditor.ai.hairdyeing.common.IRemoteHairDyeDelegate;
import com.huawei.hms.videoeditor.ai.internal.client.adapter.AvailableAdapterManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton front for the hair dye delegate. Remote exceptions are never rethrown: each call logs
 * them and returns an empty list, -1, or nothing.
 */
public class RemoteOnDeviceHairDye {
    private static final String TAG = "HairDye_SDK_RemoteOnDeviceHairDye";
    private static final RemoteOnDeviceHairDye INSTANCE = new RemoteOnDeviceHairDye();

    /**
     * Set only when initialize returns 0 and cleared only by release; prepare leaves it alone.
     */
    private boolean isInitialized = false;

    public static RemoteOnDeviceHairDye getInstance() {
        return INSTANCE;
    }

    public synchronized void prepare(Context context) {
        RemoteHairDyeInitializer.getInstance().initial(context);
        // Runs after initial, so the adapter manager receives an initializer that has already
        // tried to load the module.
        AvailableAdapterManager.getInstance().notifyDownloadIfNeeded(context, RemoteHairDyeInitializer.getInstance());
    }

    /**
     * Initializes the delegate once with these options; 0 on success, -1 otherwise.
     */
    public synchronized int initOptions(HairDyeOptionsParcel options) {
        // After the first success, the options passed here are ignored. detect still hands its
        // options to the engine on every frame, but initialize sees only the first set until
        // release clears the flag.
        if (isInitialized) {
            return 0;
        }
        IInterface delegate = RemoteHairDyeInitializer.getInstance().getDynamicDelegate();
        // instanceof is false for null as well, so a module that failed to load gives -1 here.
        if (!(delegate instanceof IRemoteHairDyeDelegate)) {
            SmartLog.e(TAG, "initOptions|delegate is null!");
            return -1;
        }
        try {
            int code = ((IRemoteHairDyeDelegate) delegate).initialize(
                ObjectWrapper.wrap(RemoteHairDyeInitializer.getInstance().getDynamicContext()), options);
            // Any nonzero code, for example 1, leaves the flag false, so the next call tries
            // initialize again.
            isInitialized = code == 0;
            return isInitialized ? 0 : -1;
        } catch (Exception e) {
            SmartLog.e(TAG, "initOptions|has exception: " + e);
            return -1;
        }
    }

    public synchronized List<HairDyeParcel> detect(Context context, HairDyeFrameParcel frame, HairDyeOptionsParcel options) {
        // Short-circuit order: initOptions runs only when the module is available. Either failure
        // gives an empty list, the same result as a frame in which the engine found nothing.
        if (!AvailableAdapterManager.getInstance().isAvailable(context, RemoteHairDyeInitializer.getInstance())
            || initOptions(options) < 0) {
            SmartLog.e(TAG, "detect|not available or not initialized");
            return new ArrayList<>();
        }
        try {
            // Reaching here means initOptions returned 0, which happens only after a delegate of
            // this type initialized successfully, so the cast holds.
            return ((IRemoteHairDyeDelegate) RemoteHairDyeInitializer.getInstance().getDynamicDelegate()).detect(frame, options);
        } catch (Exception e) {
            SmartLog.e(TAG, "detect|has exception: " + e);
            return new ArrayList<>();
        }
    }

    public synchronized List<HairDyeParcel> setDegree(HairDyeFrameParcel frame, Bitmap colorBitmap, int degree) {
        IInterface delegate = RemoteHairDyeInitializer.getInstance().getDynamicDelegate();
        try {
            // Without a successful initialize first, no engine call is made and the result is an
            // empty list.
            if (isInitialized && delegate instanceof IRemoteHairDyeDelegate) {
                return ((IRemoteHairDyeDelegate) delegate).setDegree(frame, colorBitmap, degree);
            }
        } catch (Exception e) {
            SmartLog.e(TAG, "setDegree|has exception: " + e);
        }
        return new ArrayList<>();
    }

    /**
     * Unlike the other calls, this one is not synchronized and needs no initialize; -1 means there
     * is no delegate or the call threw.
     */
    public int getModelLevel() {
        IInterface delegate = RemoteHairDyeInitializer.getInstance().getDynamicDelegate();
        try {
            if (delegate instanceof IRemoteHairDyeDelegate) {
                return ((IRemoteHairDyeDelegate) delegate).getModelLevel();
            }
        } catch (Exception e) {
            SmartLog.e(TAG, "getModelLevel|has exception: " + e);
        }
        return -1;
    }

    public synchronized void release(Context context) {
        IInterface delegate = RemoteHairDyeInitializer.getInstance().getDynamicDelegate();
        try {
            // destroy's result code is ignored, and the teardown below still runs if it throws.
            if (isInitialized && delegate instanceof IRemoteHairDyeDelegate) {
                ((IRemoteHairDyeDelegate) delegate).destroy();
            }
        } catch (Exception e) {
            SmartLog.e(TAG, "release|has exception: " + e);
        }
        // Cleared whatever destroy did, so a later detect calls initialize again.
        isInitialized = false;
        AvailableAdapterManager.getInstance().release(context);
        // The engine is destroyed while its delegate is still held; only then do the adapter
        // manager and the initializer let go.
        RemoteHairDyeInitializer.getInstance().release();
    }
}
