/*
 * Wraps the remote human tracking delegate, which RemoteHumanTrackingInitializer supplies, behind
 * one process-wide instance. Its synchronized methods share an initialized flag.
 * initializeDelegate loads the module and asks for a download if needed. initialize runs the
 * remote setup once, and detect or preDetect run that setup lazily before sending frames. release
 * tears everything down. Each remote call fetches the delegate anew and turns a null delegate, a
 * wrong type or an exception into -1, an empty list or a logged no-op.
 */
package com.huawei.hms.videoeditor.ai.humantracking.remote;

import android.content.Context;
import android.os.IInterface;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.dynamic.IInitializer;
import com.huawei.hms.videoeditor.ai.humantracking.common.HumanTrackingFrameParcel;
import com.huawei.hms.videoeditor.ai.humantracking.common.HumanTrackingOptionsParcel;
import com.huawei.hms.videoeditor.ai.humantracking.common.HumanTrackingParcel;
import com.huawei.hms.videoeditor.ai.humantracking.common.IRemoteHumanTrackingDelegate;
import com.huawei.hms.videoeditor.ai.internal.client.adapter.AvailableAdapterManager;

import java.util.ArrayList;
import java.util.List;

/**
 * This class exposes remote functions to load the models locally.
 *
 */
public class RemoteOnDeviceHumanTracking {
    /**
     * Set to true only after a remote initialize returns 0, and cleared by release, so the next
     * detect runs initialization again.
     */
    private boolean initialized = false;

    RemoteOnDeviceHumanTracking(OnDeviceMarker marker) {
    }

    /**
     * Get the single instance of the RemoteOnDeviceHumanTracking.
     *
     * @return instance.
     */
    public static RemoteOnDeviceHumanTracking getInstance() {
        // The holder class is loaded on first use, so the single instance is created lazily and
        // safely across threads.
        return InstanceHolder.instance;
    }

    /**
     * Returns 0 on success or when initialization has already succeeded, without a second remote
     * call. Any nonzero remote result, a null delegate or an exception gives -1.
     */
    public synchronized int initialize(HumanTrackingOptionsParcel options) {
        if(initialized) {
            return 0;
        }
        SmartLog.i("HumanTracking_SDK_RemoteOnDeviceHumanTracking", "initialize|[1.3.0.300]");
        IInitializer initializer = RemoteHumanTrackingInitializer.getInstance();
        IInterface objectInterface = initializer.getDynamicDelegate();
        if (objectInterface == null) {
            SmartLog.e("HumanTracking_SDK_RemoteOnDeviceHumanTracking", "initialize|delegate is null!");
            return -1;
        }
        try {
            // The initializer's dynamic context is wrapped so it can be passed across the binder
            // to the remote initialize.
            IObjectWrapper delegateContext = ObjectWrapper.wrap(initializer.getDynamicContext());
            int res = -1;

            // If the delegate is some other interface type, res stays -1 and the call counts as a
            // failure.
            if (objectInterface instanceof IRemoteHumanTrackingDelegate) {
                res = ((IRemoteHumanTrackingDelegate) objectInterface).initialize(delegateContext, options);
            }
            if (0 == res) {
                initialized = true;
                SmartLog.i("HumanTracking_SDK_RemoteOnDeviceHumanTracking", "initialize|success!");
                return res;
            }
            SmartLog.e("HumanTracking_SDK_RemoteOnDeviceHumanTracking", "initialize|failure " + res);
            return -1;
        } catch (Exception e) {
            SmartLog.e("HumanTracking_SDK_RemoteOnDeviceHumanTracking", "initialize|has exception: " + e);
            return -1;
        }
    }

    /**
     * Not synchronized and does not use the initialized flag. Returns -1 for a null delegate, a
     * delegate of another type, or a remote exception.
     */
    public int getModelLevel() {
        final String TAG = "HumanTracking_SDK_RemoteOnDeviceHumanTracking";
        final String FUN_NAME = "getModelLevel";
        SmartLog.i(TAG, FUN_NAME);
        IInterface objectInterface = RemoteHumanTrackingInitializer.getInstance().getDynamicDelegate();
        if (objectInterface == null) {
            SmartLog.e(TAG, FUN_NAME + "|" + "delegate is null, return!");
            return -1;
        }
        try {
            if (objectInterface instanceof IRemoteHumanTrackingDelegate) {
                return ((IRemoteHumanTrackingDelegate) objectInterface).getModelLevel();
            }
        } catch (Exception e) {
            SmartLog.e(TAG, FUN_NAME + "|" + "has exception: " + e);
        }
        return -1;
    }

    /**
     * Shares detectInternal with detect; the method name string selects which remote call is made.
     */
    public synchronized List<HumanTrackingParcel> preDetect(Context context, HumanTrackingFrameParcel frame, HumanTrackingOptionsParcel options) {
        return detectInternal(context, frame, options, "preDetect");
    }

    public synchronized void release(Context context) {
        SmartLog.i("HumanTracking_SDK_RemoteOnDeviceHumanTracking", "release|Enter!");
        // destroy is called only after a successful initialize. The adapter manager and the
        // initializer are released either way.
        if(initialized) {
            destroy();
            initialized = false;
        }
        AvailableAdapterManager.getInstance().release(context);
        RemoteHumanTrackingInitializer.getInstance().release();
    }

    public synchronized List<HumanTrackingParcel> detect(Context context, HumanTrackingFrameParcel frame, HumanTrackingOptionsParcel options) {
        return detectInternal(context, frame, options, "detect");
    }

    /**
     * Runs the checks in order: module availability, lazy initialization, then the delegate
     * lookup. A new empty list comes back at the first failing step or on a remote exception.
     */
    private List<HumanTrackingParcel> detectInternal(Context context, HumanTrackingFrameParcel frame, HumanTrackingOptionsParcel options, String detectMethod) {
        final String TAG = "HumanTracking_SDK_RemoteOnDeviceHumanTracking";
        SmartLog.d(TAG, "detectFromRemote|Enter!");
        if(!AvailableAdapterManager.getInstance().isAvailable(context, RemoteHumanTrackingInitializer.getInstance())){
            SmartLog.e(TAG, "detectFromRemote|APK is not available, return!");
            return new ArrayList<>();
        }

        if(!initialized) {
            // initialize returns only 0 or -1, so this test passes only on success.
            if(0 <= initialize(options)) {
                initialized = true;
            }
        }

        if(!initialized) {
            SmartLog.e(TAG, "detectFromRemote|is not initialed, return!");
            return new ArrayList<>();
        }

        IInterface objectInterface = RemoteHumanTrackingInitializer.getInstance().getDynamicDelegate();

        if (objectInterface == null) {
            SmartLog.e(TAG, "detectFromRemote|delegate is null, return!");
            return new ArrayList<>();
        }

        List<HumanTrackingParcel> result = new ArrayList<>();

        try {
            if (objectInterface instanceof IRemoteHumanTrackingDelegate) {
                // An unknown method name leaves result as the empty list created above.
                if (detectMethod.equals("detect")) {
                    result = ((IRemoteHumanTrackingDelegate) objectInterface).detect(frame, options);
                } else if (detectMethod.equals("preDetect")) {
                    result = ((IRemoteHumanTrackingDelegate) objectInterface).preDetect(frame, options);
                }
            }
        } catch (Exception e) {
            SmartLog.e(TAG, "detectFromRemote|has exception: " + e);
            return new ArrayList<>();
        }
        return result;
    }

    /**
     * Asks the remote delegate to destroy its state but leaves the flag alone; release clears it
     * after calling this.
     */
    public synchronized void destroy() {
        final String TAG = "HumanTracking_SDK_RemoteOnDeviceHumanTracking";
        final String FUN_NAME = "destroy";
        SmartLog.i(TAG, FUN_NAME + "|" + "Enter!");
        IInterface objectInterface = RemoteHumanTrackingInitializer.getInstance().getDynamicDelegate();
        if (objectInterface == null) {
            SmartLog.e(TAG, FUN_NAME + "|" + "delegate is null, return!");
            return;
        }
        try {
            if (objectInterface instanceof IRemoteHumanTrackingDelegate) {
                ((IRemoteHumanTrackingDelegate) objectInterface).destroy();
            }
        } catch (Exception e) {
            SmartLog.e(TAG, FUN_NAME + "|" + "has exception: " + e);
        }
    }

    /**
     * Must run before getModelLevel or the detect calls can find a delegate. The adapter manager
     * decides whether the module download is needed.
     */
    public synchronized void initializeDelegate(Context context) {
        RemoteHumanTrackingInitializer.getInstance().initial(context);
        AvailableAdapterManager.getInstance().notifyDownloadIfNeeded(context,
            RemoteHumanTrackingInitializer.getInstance());
    }

    private static final class InstanceHolder {
        static final RemoteOnDeviceHumanTracking instance = new RemoteOnDeviceHumanTracking(null);
    }
}
