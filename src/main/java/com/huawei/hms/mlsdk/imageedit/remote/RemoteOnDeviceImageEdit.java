/*
 * A single shared facade that forwards image edit work to a delegate obtained through
 * RemoteImageEditInitializer. A caller runs prepare to load the module, may set image parameters,
 * then calls detect. detect checks availability, initializes the remote engine on first use, packs
 * the frame and parameters into a parcel and returns the delegate's results. The initialized flag
 * and imageParameter are shared state, guarded by the instance lock in every public instance
 * method except getModelLevel. release destroys the engine and clears the flag, so a later detect
 * initializes again.
 */
package com.huawei.hms.mlsdk.imageedit.remote;

import android.content.Context;
import android.os.IInterface;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.videoeditor.ai.common.AIFrame;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.dynamic.IInitializer;
import com.huawei.hms.videoeditor.ai.imageedit.AIImageParameter;
import com.huawei.hms.videoeditor.ai.imageedit.common.IRemoteImageEditDelegate;
import com.huawei.hms.videoeditor.ai.imageedit.common.ImageEditFrameParcel;
import com.huawei.hms.videoeditor.ai.imageedit.common.ImageEditOptionsParcel;
import com.huawei.hms.videoeditor.ai.imageedit.common.ImageEditParcel;
import com.huawei.hms.videoeditor.ai.internal.client.adapter.AvailableAdapterManager;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class RemoteOnDeviceImageEdit {
    /**
     * Extra inputs copied into each frame parcel. Stays null until setImageParameter receives a
     * non-null value.
     */
    private AIImageParameter imageParameter = null;
    /**
     * Becomes true once the remote initialize returns 0. It is cleared by release, not by destroy.
     */
    private boolean initialized = false;

    RemoteOnDeviceImageEdit(EngineTag engineTag) {
    }

    public static RemoteOnDeviceImageEdit getInstance() {
        return InstanceHolder.instance;
    }

    public synchronized int initialize(ImageEditOptionsParcel imageEditOptionsParcel) {
        if (initialized) {
            // A repeat call reports success without touching the delegate.
            return 0;
        }
        SmartLog.i("ImageEdit_SDK_RemoteOnDeviceImageEdit", "initialize|[1.3.0.300]");
        IInitializer dynamicInit = RemoteImageEditInitializer.getInstance();
        IInterface dynamicDelegate = dynamicInit.getDynamicDelegate();
        if (dynamicDelegate == null) {
            SmartLog.e("ImageEdit_SDK_RemoteOnDeviceImageEdit", "initialize|delegate is null!");
            return -1;
        }
        try {
            IObjectWrapper context = ObjectWrapper.wrap(dynamicInit.getDynamicContext());
            // Stays -1 if the delegate is not the expected type, so that case is reported as
            // failure.
            int remoteRet = -1;
            if (dynamicDelegate instanceof IRemoteImageEditDelegate) {
                remoteRet = ((IRemoteImageEditDelegate)dynamicDelegate).initialize(context, imageEditOptionsParcel);
            }
            if (remoteRet == 0) {
                initialized = true;
                SmartLog.i("ImageEdit_SDK_RemoteOnDeviceImageEdit", "initialize|success!");
                return remoteRet;
            } else {
                // Any non-zero remote code is logged but collapsed to -1. For example, a remote 3
                // is logged as "initialize|failure 3" and the caller sees -1.
                SmartLog.e("ImageEdit_SDK_RemoteOnDeviceImageEdit", StringAppender.append("initialize|failure ").append(remoteRet).toString());
                return -1;
            }
        } catch (Exception remoteException) {
            SmartLog.e("ImageEdit_SDK_RemoteOnDeviceImageEdit", "initialize|has exception: " + remoteException);
            return -1;
        }
    }

    /**
     * Not synchronized. Returns -1 when there is no delegate, when the delegate is of another
     * type or when the call throws.
     */
    public int getModelLevel() {
        SmartLog.i("ImageEdit_SDK_RemoteOnDeviceImageEdit", "getModelLevel");
        IInitializer dynamicInit = RemoteImageEditInitializer.getInstance();
        IInterface dynamicDelegate = dynamicInit.getDynamicDelegate();
        if (dynamicDelegate == null) {
            SmartLog.e("ImageEdit_SDK_RemoteOnDeviceImageEdit", "getModelLevel|delegate is null, return!");
            return -1;
        }
        try {
             if (dynamicDelegate instanceof IRemoteImageEditDelegate) {
                 return ((IRemoteImageEditDelegate)dynamicDelegate).getModelLevel();
             }
        } catch (Exception remoteException) {
            SmartLog.e("ImageEdit_SDK_RemoteOnDeviceImageEdit", "getModelLevel|has exception: " + remoteException);
        }
        return -1;
    }

    public synchronized void release(Context context) {
        SmartLog.i("ImageEdit_SDK_RemoteOnDeviceImageEdit", "release|Enter!");
        // The remote engine is destroyed only if it was initialized. Resetting the flag makes the
        // next detect initialize again.
        if (initialized) {
            destroy();
            initialized = false;
        }
        AvailableAdapterManager.getInstance().release(context);
        RemoteImageEditInitializer.getInstance().release();
    }

    public synchronized void setImageParameter(AIImageParameter imageParameter) {
        // A null argument is ignored, and the previous parameters stay in effect.
        if (imageParameter == null) {
            SmartLog.e("ImageEdit_SDK_RemoteOnDeviceImageEdit", "RemoteOnDeviceImageEdit|imageParameter is null!");
            return;
        }
        this.imageParameter = imageParameter;
    }

    public synchronized List<ImageEditParcel> detect(Context context, AIFrame aiFrame, ImageEditOptionsParcel imageEditOptionsParcel) {
        SmartLog.d("ImageEdit_SDK_RemoteOnDeviceImageEdit", "detectFromRemote|Enter!");
        // When the module is unavailable, all remote work is skipped and the method falls through
        // to the empty list at the end.
        if (AvailableAdapterManager.getInstance().isAvailable(context, RemoteImageEditInitializer.getInstance())) {
            // initialize returns only 0 or -1, so >= 0 means success. Java monitors are reentrant,
            // so calling the synchronized initialize here does not block.
            if (!initialized && initialize(imageEditOptionsParcel) >= 0) {
                initialized = true;
            }
            if (!initialized) {
                SmartLog.e("ImageEdit_SDK_RemoteOnDeviceImageEdit", "detectFromRemote|is not initialed, return!");
                return new ArrayList<>();
            }
            IInterface dynamicDelegate = RemoteImageEditInitializer.getInstance().getDynamicDelegate();
            if (dynamicDelegate == null) {
                SmartLog.e("ImageEdit_SDK_RemoteOnDeviceImageEdit", "detectFromRemote|delegate is null, return!");
                return new ArrayList<>();
            }
            try {
                if (dynamicDelegate instanceof IRemoteImageEditDelegate) {
                    // With filterMode 7, no frame parcel is built and null is sent in its place,
                    // so aiFrame is not read. Any other mode packs the frame with toFrameParcel,
                    // and its exceptions land in the catch below.
                    return imageEditOptionsParcel.filterMode == 7 ? ((IRemoteImageEditDelegate)dynamicDelegate).detect(null, imageEditOptionsParcel) : ((IRemoteImageEditDelegate)dynamicDelegate).detect(toFrameParcel(aiFrame), imageEditOptionsParcel);
                }
            } catch (Exception remoteException) {
                SmartLog.e("ImageEdit_SDK_RemoteOnDeviceImageEdit", "detectFromRemote|has exception: " + remoteException);
                return new ArrayList<>();
            }
        } else {
            SmartLog.e("ImageEdit_SDK_RemoteOnDeviceImageEdit", "detectFromRemote|APK is not available, return!");
        }
        // Reached when the module is unavailable or the delegate is not the expected type.
        // Failures on this method's own paths return a new empty list rather than null.
        return new ArrayList<>();
    }

    private ImageEditFrameParcel toFrameParcel(AIFrame data) {
        // Size, format and rotation come from the frame's property. The rotation field takes the
        // quadrant value as is.
        AIFrame.Property property = data.acquireProperty();
        ImageEditFrameParcel frameParcel = new ImageEditFrameParcel();
        frameParcel.width = property.getWidth();
        frameParcel.height = property.getHeight();
        frameParcel.format = property.getFormatType();
        frameParcel.rotation = property.getQuadrant();
        ByteBuffer byteBuffer = data.getByteBuffer();
        if (byteBuffer != null) {
            // array() hands over the whole backing array, not a copy, and throws if the buffer has
            // no accessible array.
            frameParcel.bytes = byteBuffer.array();
        }
        // The parcel's bitmap is whatever readBitmap returns, null included.
        if (data.readBitmap() == null) {
            frameParcel.bitmap = null;
        } else {
            frameParcel.bitmap = data.readBitmap();
        }
        // Without an earlier setImageParameter, the content bitmap, degree, filter bytes and
        // filter mode keep the parcel's defaults.
        if (imageParameter != null) {
            frameParcel.contentBitmap = imageParameter.getContentBitmap();
            frameParcel.degree = imageParameter.getDegree();
            frameParcel.filterBytes = imageParameter.getFilterBytes();
            frameParcel.filterMode = imageParameter.getFilterMode();
        }
        return frameParcel;
    }

    /**
     * Errors from the remote destroy are logged and swallowed. The initialized flag is left as is,
     * and release resets it.
     */
    public synchronized void destroy() {
        SmartLog.i("ImageEdit_SDK_RemoteOnDeviceImageEdit", "destroy|Enter!");
        IInterface dynamicDelegate = RemoteImageEditInitializer.getInstance().getDynamicDelegate();
        if (dynamicDelegate == null) {
            SmartLog.e("ImageEdit_SDK_RemoteOnDeviceImageEdit", "destroy|delegate is null, return!");
            return;
        }
        try {
            if (dynamicDelegate instanceof IRemoteImageEditDelegate) {
                ((IRemoteImageEditDelegate)dynamicDelegate).destroy();
            }
        } catch (Exception remoteException) {
            SmartLog.e("ImageEdit_SDK_RemoteOnDeviceImageEdit", "destroy|has exception: " + remoteException);
        }
    }

    public synchronized void prepare(Context context) {
        // Loads the dynamic module for this context first, then lets the adapter manager start a
        // download if it decides one is needed.
        RemoteImageEditInitializer.getInstance().initial(context);
        AvailableAdapterManager.getInstance().notifyDownloadIfNeeded(context, RemoteImageEditInitializer.getInstance());
    }

    private static final class InstanceHolder {
        /**
         * Created on first getInstance through the holder idiom, with a null tag.
         */
        static final RemoteOnDeviceImageEdit instance = new RemoteOnDeviceImageEdit(null);
    }
}
