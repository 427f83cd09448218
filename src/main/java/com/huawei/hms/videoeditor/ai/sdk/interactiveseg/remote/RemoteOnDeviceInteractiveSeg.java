/*
 * Wraps the interactive segmentation delegate behind one shared instance. prepare loads the module
 * and runs the download check, initialize sets up the engine and records success, memorize,
 * process and segment each pass a frame through one private path, and release destroys the engine
 * and frees the loaders. Every call fetches the delegate afresh from the initializer. prepare,
 * initialize, the frame path and release hold the instance lock, so they never overlap;
 * getModelLevel does not take it.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg.remote;

import android.content.Context;
import android.os.IInterface;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.dynamic.IInitializer;
import com.huawei.hms.videoeditor.ai.interactiveseg.common.IRemoteInteractiveSegDelegate;
import com.huawei.hms.videoeditor.ai.interactiveseg.common.InteractiveSegFrameParcel;
import com.huawei.hms.videoeditor.ai.interactiveseg.common.InteractiveSegOptionsParcel;
import com.huawei.hms.videoeditor.ai.interactiveseg.common.InteractiveSegParcel;
import com.huawei.hms.videoeditor.ai.internal.client.adapter.AvailableAdapterManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide client for the remote interactive segmentation module. Every failure of memorize,
 * process and segment gives an empty list.
 */
public class RemoteOnDeviceInteractiveSeg {
    private static final String TAG = "InteractiveSeg_SDK_RemoteOnDeviceInteractiveSeg";
    private static final RemoteOnDeviceInteractiveSeg INSTANCE = new RemoteOnDeviceInteractiveSeg();

    /**
     * True only after the delegate's initialize returned 0; release reads it to decide whether
     * destroy is called, and clears it.
     */
    private boolean initialized = false;

    public static RemoteOnDeviceInteractiveSeg getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the module through the initializer, then passes the same initializer to the adapter
     * manager's download check.
     */
    public synchronized void prepare(Context context) {
        RemoteInteractiveSegInitializer.getInstance().initial(context);
        AvailableAdapterManager.getInstance().notifyDownloadIfNeeded(context, RemoteInteractiveSegInitializer.getInstance());
    }

    /**
     * Returns 0 on success and -1 on any failure.
     */
    public synchronized int initialize(InteractiveSegOptionsParcel options) {
        IRemoteInteractiveSegDelegate delegate = getDelegate();
        if (delegate == null) {
            SmartLog.e(TAG, "initialize|delegate is null!");
            return -1;
        }
        try {
            // Any value other than 0, or an exception, sets the flag false and gives -1.
            initialized = delegate.initialize(options) == 0;
        } catch (Exception e) {
            SmartLog.e(TAG, "initialize|has exception: " + e);
            initialized = false;
        }
        return initialized ? 0 : -1;
    }

    /**
     * -1 when there is no delegate or the call throws, the same value ModelLevelUtils keeps on
     * failure.
     */
    public int getModelLevel() {
        IRemoteInteractiveSegDelegate delegate = getDelegate();
        if (delegate == null) {
            return -1;
        }
        try {
            return delegate.getModelLevel();
        } catch (Exception e) {
            SmartLog.e(TAG, "getModelLevel|has exception: " + e);
            return -1;
        }
    }

    /**
     * Each of these three methods calls run with its own step number: 0 for memorize, 1 for
     * process, 2 for segment.
     */
    public List<InteractiveSegParcel> memorize(Context context, InteractiveSegFrameParcel frame, InteractiveSegOptionsParcel options) {
        return run(context, 0, frame);
    }

    public List<InteractiveSegParcel> process(Context context, InteractiveSegFrameParcel frame, InteractiveSegOptionsParcel options) {
        return run(context, 1, frame);
    }

    public List<InteractiveSegParcel> segment(Context context, InteractiveSegFrameParcel frame, InteractiveSegOptionsParcel options) {
        return run(context, 2, frame);
    }

    /**
     * The engine throws when it is not initialized or the frame is missing; that gives an empty
     * list, as does a module that is not available.
     */
    private synchronized List<InteractiveSegParcel> run(Context context, int step, InteractiveSegFrameParcel frame) {
        IRemoteInteractiveSegDelegate delegate = getDelegate();
        // A missing delegate and a module the adapter manager reports as unavailable both give a
        // fresh empty list, so callers can iterate the result without a null check.
        if (delegate == null || !AvailableAdapterManager.getInstance().isAvailable(context, RemoteInteractiveSegInitializer.getInstance())) {
            SmartLog.e(TAG, "run|module is not available, return!");
            return new ArrayList<>();
        }
        try {
            // Any step other than 0 or 1 runs segment.
            List<InteractiveSegParcel> results = step == 0 ? delegate.memorize(frame)
                : step == 1 ? delegate.process(frame) : delegate.segment(frame);
            // A null result from the delegate becomes an empty list too.
            return results == null ? new ArrayList<>() : results;
        } catch (Exception e) {
            SmartLog.e(TAG, "run|has exception: " + e);
            return new ArrayList<>();
        }
    }

    /**
     * Destroys the engine when it was initialized; the adapter manager and the initializer are
     * released in every case.
     */
    public synchronized void release(Context context) {
        IRemoteInteractiveSegDelegate delegate = getDelegate();
        if (initialized && delegate != null) {
            try {
                delegate.destroy();
            } catch (Exception e) {
                SmartLog.e(TAG, "release|has exception: " + e);
            }
        }
        // Cleared whether destroy ran, threw or was skipped, so a later release does not call
        // destroy again.
        initialized = false;
        AvailableAdapterManager.getInstance().release(context);
        RemoteInteractiveSegInitializer.getInstance().release();
    }

    /**
     * Null when the initializer holds no delegate or one of another type, which each caller treats
     * as unavailable.
     */
    private IRemoteInteractiveSegDelegate getDelegate() {
        IInitializer initializer = RemoteInteractiveSegInitializer.getInstance();
        IInterface delegate = initializer.getDynamicDelegate();
        return delegate instanceof IRemoteInteractiveSegDelegate ? (IRemoteInteractiveSegDelegate) delegate : null;
    }
}
