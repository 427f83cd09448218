/*
 * Gives the SDK one shared entry point to a dynamically loaded video-selection delegate. Each call
 * fetches the delegate from RemoteVideoSelectionInitializer, checks that it is an
 * IRemoteVideoSelectionDelegate and forwards the call; a null or other-typed delegate or a thrown
 * exception becomes a logged fallback of -1, 0 or null, or a plain return for void methods.
 * prepareDelegate sets up the initializer and the download check, initialize runs the delegate's
 * own setup, the feature, trim and analysis methods do the work, and release tears everything
 * down. The shared initialized flag decides whether release calls destroy. Every method except
 * getInstance and getModelLevel is synchronized on the singleton, so these calls run one at a
 * time.
 */
package com.huawei.hms.videoeditor.ai.sdk.videoselection.remote;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.IInterface;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.dynamic.IInitializer;
import com.huawei.hms.videoeditor.ai.internal.client.adapter.AvailableAdapterManager;
import com.huawei.hms.videoeditor.ai.videoselection.common.IRemoteVideoSelectionDelegate;
import com.huawei.hms.videoeditor.ai.videoselection.common.VideoSelectionOptionsParcel;

public class RemoteOnDeviceVideoSelection {
    /**
     * Set by a successful initialize and on entry by each work method (analyzeVideo sets it only
     * once the module is available). Only release clears it, and release uses it to decide whether
     * to call destroy.
     */
    private boolean initialized;

    /**
     * The holder class loads only on the first call, so the instance is created lazily, and JVM
     * class initialisation creates it exactly once even under concurrent calls.
     */
    public static RemoteOnDeviceVideoSelection getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public synchronized int initialize(VideoSelectionOptionsParcel options) {
        // Returns 0 at once whenever the flag is already set, whether by an earlier successful
        // call here or by a work method; the delegate's initialize is then not called.
        if (initialized) {
            return 0;
        }
        SmartLog.i("VideoSelection_SDK_RemoteOnDeviceVideoSelection", "initialize|[1.5.0.301]");
        IInitializer initializer = RemoteVideoSelectionInitializer.getInstance();
        // A null delegate gives -1 and leaves the flag unset, so a later call can try again.
        IInterface delegate = initializer.getDynamicDelegate();
        if (delegate == null) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection", "initialize|delegate is null!");
            return -1;
        }

        try {
            // The initializer's dynamic context is wrapped as an IObjectWrapper so it can be
            // passed to the delegate together with the options.
            IObjectWrapper dynamicContext = ObjectWrapper.wrap(initializer.getDynamicContext());
            int status = -1;
            // A delegate of another type leaves status at -1, which the failure branch below
            // reports.
            if (delegate instanceof IRemoteVideoSelectionDelegate) {
                status = ((IRemoteVideoSelectionDelegate) delegate).initialize(dynamicContext, options);
            }
            // Only status 0 sets the flag. Any other delegate status reaches the caller as -1, so
            // the original value survives only in the log.
            if (status == 0) {
                initialized = true;
                SmartLog.i("VideoSelection_SDK_RemoteOnDeviceVideoSelection", "initialize|success!");
                return status;
            } else {
                SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection",
                    "initialize|failure " + status);
                return -1;
            }
        } catch (Exception e) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection", "initialize|has exception: " + e);
        }
        // Reached only when wrapping the context or the delegate call throws.
        return -1;
    }

    /**
     * Unlike the other calls, this one is not synchronized and neither reads nor sets the flag. -1
     * covers a null delegate, a delegate of another type and an exception alike.
     */
    public int getModelLevel() {
        SmartLog.i("VideoSelection_SDK_RemoteOnDeviceVideoSelection","getModelLevel");
        IInterface delegate = RemoteVideoSelectionInitializer.getInstance().getDynamicDelegate();
        if (delegate == null) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection", "getModelLevel|delegate is null, return!");
            return -1;
        }

        try {
            if (delegate instanceof IRemoteVideoSelectionDelegate) {
                return ((IRemoteVideoSelectionDelegate) delegate).getModelLevel();
            }
        } catch (Exception e) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection", "getModelLevel|has exception: " + e);
        }
        return -1;
    }

    /**
     * destroy runs only while the flag is set, and the flag is then cleared, so a second release
     * skips it. The adapter manager and the initializer are released on every call.
     */
    public synchronized void release(Context context) {
        SmartLog.i("VideoSelection_SDK_RemoteOnDeviceVideoSelection", "release|Enter!");
        if (initialized) {
            destroy();
            initialized = false;
        }
        AvailableAdapterManager.getInstance().release(context);
        // In the initializer shown, this release only writes a log line.
        RemoteVideoSelectionInitializer.getInstance().release();
    }

    public synchronized void extractFeatureFromVideo(Context context, String inputPath) {
        // Sets the flag without running initialize, so a later release will call destroy on the
        // delegate.
        if (!initialized) {
            initialized = true;
        }
        IInterface delegate = RemoteVideoSelectionInitializer.getInstance().getDynamicDelegate();
        if (delegate == null) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection",
                "extractFeatureFromVideoFromRemote|delegate is null, return!");
            return;
        }

        try {
            if (delegate instanceof IRemoteVideoSelectionDelegate) {
                ((IRemoteVideoSelectionDelegate) delegate).extractFeatureFromVideo(inputPath);
            }
        } catch (Exception e) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection",
                "extractFeatureFromVideoFromRemote|has exception: " + e);
        }
    }

    /**
     * Sets up the initializer with the context first, then passes that same initializer to the
     * adapter manager's download check. ModelLevelUtils calls this before getModelLevel.
     */
    public synchronized void prepareDelegate(Context context){
        RemoteVideoSelectionInitializer.getInstance().initial(context);
        AvailableAdapterManager.getInstance().notifyDownloadIfNeeded(context, RemoteVideoSelectionInitializer.getInstance());
    }

    /**
     * Returns 0 for a null or other-typed delegate and on exception, so a real count of 0 and a
     * failure look the same to the caller.
     */
    public synchronized int getFeatureNum(Context context) {
        if (!initialized) {
            initialized = true;
        }
        IInterface delegate = RemoteVideoSelectionInitializer.getInstance().getDynamicDelegate();
        if (delegate == null) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection", "getFeatureNumFromRemote|delegate is null, return!");
            return 0;
        }
        int featureNum = 0;
        try {
            if (delegate instanceof IRemoteVideoSelectionDelegate) {
                featureNum =  ((IRemoteVideoSelectionDelegate) delegate).getFeatureNum();
            }
        } catch (Exception e) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection", "getFeatureNumFromRemote|has exception: " + e);
        }
        return featureNum;
    }

    /**
     * inputPath and recommendTrimIndex go to the delegate unchanged, and its result comes back as
     * is. 0 is the fallback on any failure.
     */
    public synchronized long getTrimIn(Context context, String inputPath, long recommendTrimIndex) {
        if (!initialized) {
            initialized = true;
        }
        IInterface delegate = RemoteVideoSelectionInitializer.getInstance().getDynamicDelegate();
        if (delegate == null) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection", "detectFromRemote|delegate is null, return!");
            return 0;
        }
        long remoteTrimIndex = 0;
        try {
            if (delegate instanceof IRemoteVideoSelectionDelegate) {
                remoteTrimIndex =  ((IRemoteVideoSelectionDelegate) delegate).getTrimIn(inputPath, recommendTrimIndex);
            }
        } catch (Exception e) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection", "detectFromRemote|has exception: " + e);
        }
        return remoteTrimIndex;
    }

    /**
     * Same pattern as getTrimIn but without a context: 0 is returned when no suitable delegate
     * exists or the call throws.
     */
    public synchronized long analyzeVideoAndTrim(String inputPath, long outMaxIndex) {
        if (!initialized) {
            initialized = true;
        }
        IInterface delegate = RemoteVideoSelectionInitializer.getInstance().getDynamicDelegate();
        if (delegate == null) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection", "detectFromRemote|delegate is null, return!");
            return 0;
        }
        long remoteTrimIndex = 0;
        try {
            if (delegate instanceof IRemoteVideoSelectionDelegate) {
                remoteTrimIndex =  ((IRemoteVideoSelectionDelegate) delegate).analyzeVideoAndTrim(inputPath, outMaxIndex);
            }
        } catch (Exception e) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection", "detectFromRemote|has exception: " + e);
        }
        return remoteTrimIndex;
    }

    /**
     * Hands one bitmap, with its file path and frame number, to the delegate. Failures are only
     * logged, so the caller gets no sign that a frame was not passed on.
     */
    public synchronized void extractFeature(Context context, Bitmap bitmap, String filePath, int frameNum) {
        if (!initialized) {
            initialized = true;
        }
        IInterface delegate = RemoteVideoSelectionInitializer.getInstance().getDynamicDelegate();
        if (delegate == null) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection", "extractFeatureFromRemote|delegate is null, return!");
            return;
        }

        try {
            if (delegate instanceof IRemoteVideoSelectionDelegate) {
                ((IRemoteVideoSelectionDelegate) delegate).extractFeature(bitmap, filePath, frameNum);
            }
        } catch (Exception e) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection", "extractFeatureFromRemote|has exception: " + e);
        }
    }

    /**
     * Returns null rather than an empty array when the delegate is missing, of another type, or
     * throws, so callers must check for null before reading the features.
     */
    public synchronized float[] getFeature(Context context, String[] extractIdList) {
        if (!initialized) {
            initialized = true;
        }
        IInterface delegate = RemoteVideoSelectionInitializer.getInstance().getDynamicDelegate();
        if (delegate == null) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection", "getFeatureFromRemote|delegate is null, return!");
            return null;
        }
        float[] modelFeatures = null;
        try {
            if (delegate instanceof IRemoteVideoSelectionDelegate) {
                modelFeatures = ((IRemoteVideoSelectionDelegate) delegate).getFeature(extractIdList);
            }
        } catch (Exception e) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection", "getFeatureFromRemote|has exception: " + e);
        }
        return modelFeatures;

    }

    /**
     * The dimension comes straight from the delegate; 0 is returned on any failure.
     */
    public synchronized int getFeatureDim(Context context) {
        if (!initialized) {
            initialized = true;
        }
        IInterface delegate = RemoteVideoSelectionInitializer.getInstance().getDynamicDelegate();
        if (delegate == null) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection",
                "getFeatureDimFromRemote|delegate is null, return!");
            return 0;
        }
        int remoteFeatureDim = 0;
        try {
            if (delegate instanceof IRemoteVideoSelectionDelegate) {
                remoteFeatureDim = ((IRemoteVideoSelectionDelegate) delegate).getFeatureDim();
            }
        } catch (Exception e) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection",
                "getFeatureDimFromRemote|has exception: " + e);
        }
        return remoteFeatureDim;
    }

    /**
     * Leaves the flag as it is. Only release clears the flag, and it does so after calling this
     * method.
     */
    public synchronized void destroy() {
        SmartLog.i("VideoSelection_SDK_RemoteOnDeviceVideoSelection", "destroy|Enter!");
        IInterface delegate = RemoteVideoSelectionInitializer.getInstance().getDynamicDelegate();
        if (delegate == null) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection", "destroy|delegate is null, return!");
            return;
        }

        try {
            if (delegate instanceof IRemoteVideoSelectionDelegate) {
                ((IRemoteVideoSelectionDelegate) delegate).destroy();
            }
        } catch (Exception e) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection", "destroy|has exception: " + e);
        }
    }

    public synchronized void analyzeVideo(Context context, String inputPath) {
        // The only method that checks module availability first. When the module is unavailable,
        // it returns before the flag is set.
        if (!AvailableAdapterManager.getInstance().isAvailable(context, RemoteVideoSelectionInitializer.getInstance())) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection", "detectFromRemote|APK is not available, return!");
            return;
        }
        if (!initialized) {
            initialized = true;
        }
        IInterface delegate = RemoteVideoSelectionInitializer.getInstance().getDynamicDelegate();
        if (delegate == null) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection", "detectFromRemote|delegate is null, return!");
            return;
        }

        try {
            if (delegate instanceof IRemoteVideoSelectionDelegate) {
                ((IRemoteVideoSelectionDelegate) delegate).analyzeVideo(inputPath);
            }
        } catch (Exception e) {
            SmartLog.e("VideoSelection_SDK_RemoteOnDeviceVideoSelection", "detectFromRemote|has exception: " + e);
        }
    }

    /**
     * Private, so the holder's INSTANCE is the only instance; the flag starts false.
     */
    private RemoteOnDeviceVideoSelection() {
        initialized = false;
    }

    private static final class InstanceHolder {
        static final RemoteOnDeviceVideoSelection INSTANCE = new RemoteOnDeviceVideoSelection();

        private InstanceHolder() {
        }
    }
}
