/*
 * Gives the client side its entry point to the face privacy module behind
 * RemoteFacePrivacyInitializer. Each method fetches the initializer's current delegate and
 * forwards the call when the delegate is an IRemoteFacePrivacyDelegate. A missing delegate, a
 * delegate of another type, or an exception thrown during the forwarded call is logged and turned
 * into -1, an empty collection or no action. isInitialized is the only state this class keeps.
 * prepare(...) hands the context to the initializer, detect(...) initializes on demand, and
 * release(...) destroys the delegate and clears the flag.
 */
package com.huawei.hms.videoeditor.ai.sdk.faceprivacy.remote;

import android.content.Context;
import android.os.IInterface;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.dynamic.IInitializer;
import com.huawei.hms.videoeditor.ai.faceprivacy.common.FacePrivacyFrameParcel;
import com.huawei.hms.videoeditor.ai.faceprivacy.common.FacePrivacyOptionsParcel;
import com.huawei.hms.videoeditor.ai.faceprivacy.common.FacePrivacyParcel;
import com.huawei.hms.videoeditor.ai.faceprivacy.common.IRemoteFacePrivacyDelegate;
import com.huawei.hms.videoeditor.ai.internal.client.adapter.AvailableAdapterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoteOnDeviceFacePrivacy {
    /**
     * Read and written only inside synchronized methods of this instance. It is set on a
     * successful initialize and cleared in release.
     */
    private boolean isInitialized = false;

    /**
     * constructor
     *
     * @param token FactoryToken
     */
    RemoteOnDeviceFacePrivacy(FactoryToken token) {

    }

    private static final class SingletonHolder {
        /**
         * Created with a null token, which the constructor ignores.
         */
        static final RemoteOnDeviceFacePrivacy INSTANCE = new RemoteOnDeviceFacePrivacy(null);
    }

    /**
     * get remote face privacy instance
     */
    public static RemoteOnDeviceFacePrivacy getInstance() {
        return RemoteOnDeviceFacePrivacy.SingletonHolder.INSTANCE;
    }

    /**
     * Returns 0 at once when already initialized, so the delegate is not set up twice. Otherwise
     * it returns 0 only when the delegate's own initialize returns 0. Any other code, a missing
     * delegate, a delegate of another type (errorCode stays -1) or an exception is reported as -1.
     */
    public synchronized int initialize(FacePrivacyOptionsParcel options) {
        if (isInitialized) {
            return 0;
        }
        int errorCode = -1;
        SmartLog.i("FacePrivacy_SDK_RemoteOnDeviceFacePrivacy", "initialize|[1.3.0.300]");
        final IInitializer initializer = RemoteFacePrivacyInitializer.getInstance();
        IInterface delegate = initializer.getDynamicDelegate();
        if (null == delegate) {
            SmartLog.e("FacePrivacy_SDK_RemoteOnDeviceFacePrivacy", "initialize|delegate is null!");
            return -1;
        }
        try {
            // The initializer's dynamic context is wrapped as an IObjectWrapper so it can be
            // passed through the delegate interface.
            IObjectWrapper dynamicContext = ObjectWrapper.wrap(initializer.getDynamicContext());
            if (delegate instanceof IRemoteFacePrivacyDelegate) {
                errorCode = ((IRemoteFacePrivacyDelegate) delegate).initialize(dynamicContext, options);
            }
            if (0 == errorCode) {
                isInitialized = true;
                SmartLog.i("FacePrivacy_SDK_RemoteOnDeviceFacePrivacy", "initialize|success!");
                return errorCode;
            } else {
                SmartLog.e("FacePrivacy_SDK_RemoteOnDeviceFacePrivacy", "initialize|failure " + errorCode);
                // Any other delegate code, for example 3, is reported as -1, so callers only ever
                // see 0 or -1.
                return -1;
            }
        } catch (Exception e) {
            SmartLog.e("FacePrivacy_SDK_RemoteOnDeviceFacePrivacy", "initialize|has exception: " + e);
            return -1;
        }
    }

    /**
     * destroy face detector
     */
    public synchronized void destroy() {
        SmartLog.i("FacePrivacy_SDK_RemoteOnDeviceFacePrivacy", "destroy|Enter!");
        // Does not change isInitialized. Only release(...) clears it.
        IInterface delegate = RemoteFacePrivacyInitializer.getInstance().getDynamicDelegate();
        if (null == delegate) {
            SmartLog.e("FacePrivacy_SDK_RemoteOnDeviceFacePrivacy", "destroy|delegate is null, return!");
            return;
        }
        try {
            if (delegate instanceof IRemoteFacePrivacyDelegate) {
                ((IRemoteFacePrivacyDelegate) delegate).destroy();
            }
        } catch (Exception e) {
            SmartLog.e("FacePrivacy_SDK_RemoteOnDeviceFacePrivacy", "destroy|has exception: " + e);
        }
    }

    /**
     * get all face templates
     *
     * @return face templates list
     */
    public synchronized List<FacePrivacyParcel> getAllFaceTemplates() {
        // Returns a new empty list, never null from this method's own paths, when no templates can
        // be fetched. Otherwise it returns the delegate's list reference directly.
        IInterface delegate = RemoteFacePrivacyInitializer.getInstance().getDynamicDelegate();
        if (null == delegate) {
            SmartLog.e("FacePrivacy_SDK_RemoteOnDeviceFacePrivacy", "getAllFaceTemplates|delegate is null, return!");
            return new ArrayList<>();
        }
        try {
            if (delegate instanceof IRemoteFacePrivacyDelegate) {
                return ((IRemoteFacePrivacyDelegate) delegate).getAllFaceTemplates();
            }
        } catch (Exception e) {
            SmartLog.e("FacePrivacy_SDK_RemoteOnDeviceFacePrivacy", "getAllFaceTemplates|has exception: " + e);
        }
        return new ArrayList<>();
    }

    /**
     * get back add faces
     *
     * @return back add faces map
     */
    public synchronized Map<String, ArrayList<FacePrivacyParcel>> getBackAddFaces() {
        // Returns a new empty map when there is no usable delegate or the call throws.
        IInterface delegate = RemoteFacePrivacyInitializer.getInstance().getDynamicDelegate();
        if (null == delegate) {
            SmartLog.e("FacePrivacy_SDK_RemoteOnDeviceFacePrivacy", "getBackAddFaces|delegate is null, return!");
            return new HashMap<>();
        }
        try {
            if (delegate instanceof IRemoteFacePrivacyDelegate) {
                return ((IRemoteFacePrivacyDelegate) delegate).getBackAddFaces();
            }
        } catch (Exception e) {
            SmartLog.e("FacePrivacy_SDK_RemoteOnDeviceFacePrivacy", "getBackAddFaces|has exception: " + e);
        }
        return new HashMap<>();
    }

    /**
     * get model level
     *
     * @return model level
     */
    public int getModelLevel() {
        // Not synchronized, unlike the other delegate calls. Returns -1 when there is no delegate,
        // when the delegate has another type or when the call throws.
        SmartLog.i("FacePrivacy_SDK_RemoteOnDeviceFacePrivacy", "getModelLevel");
        IInterface delegate = RemoteFacePrivacyInitializer.getInstance().getDynamicDelegate();
        if (null == delegate) {
            SmartLog.e("FacePrivacy_SDK_RemoteOnDeviceFacePrivacy", "getModelLevel|delegate is null, return!");
            return -1;
        }
        try {
            if (delegate instanceof IRemoteFacePrivacyDelegate) {
                return ((IRemoteFacePrivacyDelegate) delegate).getModelLevel();
            }
        } catch (Exception e) {
            SmartLog.e("FacePrivacy_SDK_RemoteOnDeviceFacePrivacy", "getModelLevel|has exception: " + e);
        }
        return -1;
    }

    /**
     * release sdk
     *
     * @param context application context
     */
    public synchronized void release(Context context) {
        SmartLog.i("FacePrivacy_SDK_RemoteOnDeviceFacePrivacy", "release|Enter!");
        // destroy() runs only after a successful initialization. The adapter manager and
        // initializer are released in either case.
        if (isInitialized) {
            destroy();
            isInitialized = false;
        }
        AvailableAdapterManager.getInstance().release(context);
        RemoteFacePrivacyInitializer.getInstance().release();
    }

    /**
     * detect image in remote framework
     *
     * @param context application context
     * @param frame face privacy frame parcel
     */
    public synchronized List<FacePrivacyParcel> detect(Context context, FacePrivacyFrameParcel frame,
                                                        FacePrivacyOptionsParcel options) {
        SmartLog.d("FacePrivacy_SDK_RemoteOnDeviceFacePrivacy", "detectFromRemote|Enter!");
        // Checked before initialization, so nothing is set up while the module APK is not
        // available.
        if (!AvailableAdapterManager.getInstance().isAvailable(context, RemoteFacePrivacyInitializer.getInstance())) {
            SmartLog.e("FacePrivacy_SDK_RemoteOnDeviceFacePrivacy", "detectFromRemote|APK is not available, return!");
            return new ArrayList<>();
        }
        if (!isInitialized) {
            // initialize returns only 0 or -1, so ">= 0" means success. Because initialize returns
            // early once initialized, the options of the first successful call are the ones that
            // set up the delegate.
            if (initialize(options) >= 0) {
                isInitialized = true;
            }
        }
        // Still false after a failed initialization, so each later detect call tries initialize
        // again.
        if (!isInitialized) {
            SmartLog.e("FacePrivacy_SDK_RemoteOnDeviceFacePrivacy", "detectFromRemote|is not initialed, return!");
            return new ArrayList<>();
        }
        IInterface delegate = RemoteFacePrivacyInitializer.getInstance().getDynamicDelegate();
        if (null == delegate) {
            SmartLog.e("FacePrivacy_SDK_RemoteOnDeviceFacePrivacy", "detectFromRemote|delegate is null, return!");
            return new ArrayList<>();
        }
        try {
            if (delegate instanceof IRemoteFacePrivacyDelegate) {
                // Returns the delegate's list directly. Each call still sends its own options with
                // the frame.
                return ((IRemoteFacePrivacyDelegate) delegate).detect(frame, options);
            }
        } catch (Exception e) {
            SmartLog.e("FacePrivacy_SDK_RemoteOnDeviceFacePrivacy", "detectFromRemote|has exception: " + e);
        }
        return new ArrayList<>();
    }

    /**
     * clear back added faces
     */
    public synchronized void clear() {
        SmartLog.i("FacePrivacy_SDK_RemoteOnDeviceFacePrivacy", "clear|Enter!");
        // Does not check isInitialized and forwards to whatever delegate exists.
        IInterface delegate = RemoteFacePrivacyInitializer.getInstance().getDynamicDelegate();
        if (null == delegate) {
            SmartLog.e("FacePrivacy_SDK_RemoteOnDeviceFacePrivacy", "clear|delegate is null, return!");
            return;
        }
        try {
            if (delegate instanceof IRemoteFacePrivacyDelegate) {
                ((IRemoteFacePrivacyDelegate) delegate).clear();
            }
        } catch (Exception e) {
            SmartLog.e("FacePrivacy_SDK_RemoteOnDeviceFacePrivacy", "clear|has exception: " + e);
        }
    }

    /**
     * prepare to use
     *
     * @param context context
     */
    public synchronized void prepare(Context context) {
        // initial(context) is called first, then the download check receives the same initializer
        // instance.
        RemoteFacePrivacyInitializer.getInstance().initial(context);
        AvailableAdapterManager.getInstance().notifyDownloadIfNeeded(context, RemoteFacePrivacyInitializer.getInstance());
    }
}
