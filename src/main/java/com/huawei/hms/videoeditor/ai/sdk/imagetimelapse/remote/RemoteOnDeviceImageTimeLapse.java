/*
 * Places the remote image time-lapse delegate behind one shared object with a lazy setup step.
 * prepare starts the loader and asks for a download if the module needs one; initialize passes
 * options and the loaded module's context to the delegate; detect checks that the module is
 * available, initializes on first use and then forwards frames; release tears the delegate down
 * and frees the loader. The initialized flag is the only state, and every method that reads or
 * writes it is synchronized on this instance. Each call fetches the delegate from
 * RemoteImageTimeLapseInitializer again instead of keeping it.
 */
package com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.remote;

import android.content.Context;
import android.os.IInterface;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.dynamic.IInitializer;
import com.huawei.hms.videoeditor.ai.imagetimelapse.common.IRemoteImageTimeLapseDelegate;
import com.huawei.hms.videoeditor.ai.imagetimelapse.common.ImageTimeLapseFrameParcel;
import com.huawei.hms.videoeditor.ai.imagetimelapse.common.ImageTimeLapseOptionsParcel;
import com.huawei.hms.videoeditor.ai.imagetimelapse.common.ImageTimeLapseParcel;
import com.huawei.hms.videoeditor.ai.internal.client.adapter.AvailableAdapterManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Remote on-device ImageTimeLapse entry that delegates to the dynamically loaded module.
 */
public class RemoteOnDeviceImageTimeLapse {
    /**
     * True only after the delegate's initialize returned 0; only release clears it.
     */
    private boolean initialized;

    RemoteOnDeviceImageTimeLapse(PrivateCtorMarker ctorMarker) {
        this.initialized = false;
    }

    /**
     * Static inner class that holds an instance.
     *
     */
    private static final class RemoteDeviceHolder {
        /**
         * Created once, on the first getInstance call; the marker argument is null.
         */
        static final RemoteOnDeviceImageTimeLapse INSTANCE = new RemoteOnDeviceImageTimeLapse(null);
    }

    /**
     * RemoteOnDeviceImageTimeLapse
     *
     * @return RemoteOnDeviceImageTimeLapse
     */
    public static RemoteOnDeviceImageTimeLapse getInstance() {
        return RemoteOnDeviceImageTimeLapse.RemoteDeviceHolder.INSTANCE;
    }

    /**
     * Initializes the remote delegate with the given options.
     * Returns 0 at once if it is already initialized.
     *
     * @param options ImageTimeLapseOptionsParcel input
     * @return 0 if successful, -1 otherwise
     */
    public synchronized int initialize(ImageTimeLapseOptionsParcel options) {
        // A repeat call returns 0 without looking at the new options, so options take effect only
        // on the first successful call after construction or after release.
        if (this.initialized) {
            return 0;
        } else {
            SmartLog.i("ImageTimeLapse_SDK_RemoteOnDeviceImageTimeLapse", "initialize|[1.5.0.301]");
            IInitializer initializer = RemoteImageTimeLapseInitializer.getInstance();
            IInterface delegate = initializer.getDynamicDelegate();
            if (delegate == null) {
                SmartLog.e("ImageTimeLapse_SDK_RemoteOnDeviceImageTimeLapse", "initialize|delegate is null!");
                return -1;
            } else {
                try {
                    // The delegate gets the loaded module's own context, not a caller's context.
                    IObjectWrapper wrapper = ObjectWrapper.wrap(initializer.getDynamicContext());
                    // Stays -1 when the delegate is of another type, which then takes the failure
                    // branch below.
                    int errorCode = -1;
                    if (delegate instanceof IRemoteImageTimeLapseDelegate) {
                        IRemoteImageTimeLapseDelegate imageTimeLapseDelegate = (IRemoteImageTimeLapseDelegate) delegate;
                        errorCode = imageTimeLapseDelegate.initialize(wrapper, options);
                    }
                    // Any non-zero code from the delegate is logged and collapsed to -1, so
                    // callers only ever see 0 or -1; for example a delegate result of 3 returns -1
                    // and leaves initialized false.
                    if (errorCode == 0) {
                        this.initialized = true;
                        SmartLog.i("ImageTimeLapse_SDK_RemoteOnDeviceImageTimeLapse", "initialize|success!");
                    } else {
                        SmartLog.e("ImageTimeLapse_SDK_RemoteOnDeviceImageTimeLapse", "initialize|failure " + errorCode);
                        return -1;
                    }

                    return errorCode;
                } catch (Exception ex) {
                    SmartLog.e("ImageTimeLapse_SDK_RemoteOnDeviceImageTimeLapse", "initialize|has exception: " + ex);
                    return -1;
                }
            }
        }
    }

    /**
     * Not synchronized and does not need initialize first. Returns -1 when there is no delegate,
     * when the delegate has the wrong type or when the call throws, and the delegate's level when
     * the call works.
     */
    public int getModelLevel() {
        SmartLog.i("ImageTimeLapse_SDK_RemoteOnDeviceImageTimeLapse", "getModelLevel");
        IInitializer initializer = RemoteImageTimeLapseInitializer.getInstance();
        IInterface delegate = initializer.getDynamicDelegate();
        if (delegate == null) {
            SmartLog.e("ImageTimeLapse_SDK_RemoteOnDeviceImageTimeLapse", "getModelLevel|delegate is null, return!");
            return -1;
        } else {
            try {
                if (delegate instanceof IRemoteImageTimeLapseDelegate) {
                    IRemoteImageTimeLapseDelegate imageTimeLapseDelegate = (IRemoteImageTimeLapseDelegate) delegate;
                    // The level is returned unchanged, so a delegate that itself returns -1 cannot
                    // be told apart from the failure cases.
                    return imageTimeLapseDelegate.getModelLevel();
                }
            } catch (Exception ex) {
                SmartLog.e("ImageTimeLapse_SDK_RemoteOnDeviceImageTimeLapse", "getModelLevel|has exception: " + ex);
            }
            return -1;
        }
    }

    /**
     * All active processing functions are closed, And call destroy the method to release resources.
     *
     * @param context target application context.
     */
    public synchronized void release(final Context context) {
        SmartLog.i("ImageTimeLapse_SDK_RemoteOnDeviceImageTimeLapse", "release|Enter!");
        // destroy runs only when initialization had succeeded; clearing the flag afterwards makes
        // the next detect initialize again.
        if (initialized) {
            destroy();
            initialized = false;
        }
        // These two releases run whether or not the delegate was ever initialized.
        AvailableAdapterManager.getInstance().release(context);
        RemoteImageTimeLapseInitializer.getInstance().release();
    }

    /**
     * detect
     *
     * @param context context
     * @param frame inputFrame
     * @param options ImageTimeLapseOptionsParcel input
     * @return ImageTimeLapseParcel list
     */
    public synchronized List<ImageTimeLapseParcel> detect(final Context context,
                                                            final ImageTimeLapseFrameParcel frame,
                                                            final ImageTimeLapseOptionsParcel options) {
        SmartLog.d("ImageTimeLapse_SDK_RemoteOnDeviceImageTimeLapse", "detectFromRemote|Enter!");
        // Availability is checked before any initialize attempt, so no setup is tried while the
        // module is absent; each early exit returns a new empty list.
        if (!AvailableAdapterManager.getInstance().isAvailable(context, RemoteImageTimeLapseInitializer.getInstance())) {
            SmartLog.e("ImageTimeLapse_SDK_RemoteOnDeviceImageTimeLapse", "detectFromRemote|APK is not available, return!");
            return new ArrayList<>();
        } else {
            if (!initialized) {
                // Calling the synchronized initialize from here works because Java monitors are
                // reentrant; initialize already sets the flag on success, and since it returns
                // only 0 or -1, this check amounts to success.
                if (initialize(options) >= 0) {
                    initialized = true;
                }
            }

            // Reached with initialized still false when initialize returned -1, so a failed setup
            // yields an empty list instead of an exception.
            if (!initialized) {
                SmartLog.e("ImageTimeLapse_SDK_RemoteOnDeviceImageTimeLapse", "detectFromRemote|is not initialed, return!");
                return new ArrayList<>();
            } else {
                IInitializer initializer = RemoteImageTimeLapseInitializer.getInstance();
                IInterface delegate = initializer.getDynamicDelegate();
                if (delegate == null) {
                    SmartLog.e("ImageTimeLapse_SDK_RemoteOnDeviceImageTimeLapse", "detectFromRemote|delegate is null, return!");
                    return new ArrayList<>();
                } else {
                    try {
                        if (delegate instanceof IRemoteImageTimeLapseDelegate) {
                            IRemoteImageTimeLapseDelegate imageTimeLapseDelegate = (IRemoteImageTimeLapseDelegate) delegate;
                            // The delegate's list is returned as is, so its contents, and whether
                            // it is null, depend on the delegate; an exception from the call is
                            // logged and turned into an empty list.
                            return imageTimeLapseDelegate.detect(frame, options);
                        }
                    } catch (Exception ex) {
                        SmartLog.e("ImageTimeLapse_SDK_RemoteOnDeviceImageTimeLapse", "detectFromRemote|has exception: " + ex);
                    }
                    return new ArrayList<>();
                }
            }
        }
    }

    /**
     * Closes processing functions and releases resources.
     */
    public synchronized void destroy() {
        // Does not change initialized; release clears it after calling this. A missing delegate or
        // a failing call is only logged.
        SmartLog.i("ImageTimeLapse_SDK_RemoteOnDeviceImageTimeLapse", "destroy|Enter!");
        IInitializer initializer = RemoteImageTimeLapseInitializer.getInstance();
        IInterface delegate = initializer.getDynamicDelegate();
        if (delegate == null) {
            SmartLog.e("ImageTimeLapse_SDK_RemoteOnDeviceImageTimeLapse", "destroy|delegate is null, return!");
        } else {
            try {
                if (delegate instanceof IRemoteImageTimeLapseDelegate) {
                    IRemoteImageTimeLapseDelegate imageTimeLapseDelegate = (IRemoteImageTimeLapseDelegate) delegate;
                    imageTimeLapseDelegate.destroy();
                }

            } catch (Exception ex) {
                SmartLog.e("ImageTimeLapse_SDK_RemoteOnDeviceImageTimeLapse", "destroy|has exception: " + ex);
            }
        }
    }

    public synchronized void prepare(Context context) {
        // Starts the loader with the caller's context, then lets AvailableAdapterManager start a
        // download for the module if it needs one; both act on the same initializer singleton.
        RemoteImageTimeLapseInitializer.getInstance().initial(context);
        AvailableAdapterManager.getInstance().notifyDownloadIfNeeded(context, RemoteImageTimeLapseInitializer.getInstance());
    }
}
