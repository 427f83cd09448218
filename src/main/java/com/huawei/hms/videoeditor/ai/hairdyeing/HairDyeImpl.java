/*
 * Serves hair-dyeing requests through one shared instance. initialize loads the models into a new
 * HMSNativateImageSegmentation, setDegree and detect forward frames to it and wrap each result in
 * a one-element list, and destroy unloads the models. Until initialize has run, the other calls
 * throw RemoteException. Every failure, including argument checks, is logged and surfaces as
 * RemoteException carrying the original message.
 */
package com.huawei.hms.videoeditor.ai.hairdyeing;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.hairdyeing.common.HairDyeFrameParcel;
import com.huawei.hms.videoeditor.ai.hairdyeing.common.HairDyeOptionsParcel;
import com.huawei.hms.videoeditor.ai.hairdyeing.common.HairDyeParcel;
import com.huawei.hms.videoeditor.ai.hairdyeing.common.IRemoteHairDyeDelegate;

import java.util.ArrayList;
import java.util.List;

public class HairDyeImpl extends IRemoteHairDyeDelegate.Stub {

    public static final String TAG = "HairDyeImpl";

    private Context context = null;

    private static final int MODEL_LEVEL = 2;

    private HMSNativateImageSegmentation hmsNativateImageSegmentation;

    /**
     * Returns the singleton built by Holder, so every caller shares the same context and native
     * state.
     */
    public static HairDyeImpl getInstance() {
        return Holder.sInstance;
    }

    @Override
    public int getModelLevel() throws RuntimeException {
        return MODEL_LEVEL;
    }

    /**
     * Returns 0 on success and -1 when folderPath is empty or model loading reports failure;
     * exceptions become RemoteException. The new segmentation object replaces any earlier one
     * before the folder check.
     */
    @Override
    public int initialize(IObjectWrapper iObjectWrapper, HairDyeOptionsParcel imageSegmentationOptionsParcel) throws RemoteException {

        // The unwrapped Context supplies the AssetManager forwarded to the native loader.
        context = (Context) ObjectWrapper.unwrap(iObjectWrapper);

        boolean ret = false;
        try {
            hmsNativateImageSegmentation = new HMSNativateImageSegmentation(context);

            String modelPath = imageSegmentationOptionsParcel.folderPath;

            if (TextUtils.isEmpty(modelPath)) {
                return -1;
            }

            ret = hmsNativateImageSegmentation.loadModelFromBuf(context.getAssets(), modelPath);
        } catch (Exception e) {
            SmartLog.e(TAG, "Initialize failed " + e.getMessage());
            throw new RemoteException("Initialize failed: " + e.getMessage());
        }
        if (ret == false) {
            return -1;
        }
        SmartLog.i(TAG, "Initialize Success!");
        return 0;
    }

    @Override
    public List<HairDyeParcel> setDegree(HairDyeFrameParcel imageSliceFrameParcel, Bitmap colorBitmap, int degree) throws RemoteException {
        List<HairDyeParcel> imageSliceDecteorParcel = new ArrayList<HairDyeParcel>();
        try {
            if (imageSliceFrameParcel == null) {
                throw new RemoteException("Argument:frame must be mandatory");
            }

            if (null == hmsNativateImageSegmentation) {
                throw new RemoteException("Argument:HMSNativateImageSegmentation must be mandatory");
            }
            HairDyeParcel imageSlice = hmsNativateImageSegmentation.mindSetDegree(imageSliceFrameParcel, colorBitmap, degree);

            if (imageSlice == null) {
                throw new RemoteException("imageSliceDecteorParcel is null");
            }

            imageSliceDecteorParcel.add(imageSlice);
        } catch (Exception exception) {
            SmartLog.e(TAG, exception.getMessage());
            throw new RemoteException(exception.getMessage());
        }
        return imageSliceDecteorParcel;
    }

    @Override
    public List<HairDyeParcel> detect(HairDyeFrameParcel imageSliceFrameParcel, HairDyeOptionsParcel imageSegmentationOptionsParcel) throws RemoteException {

        try {
            if (imageSliceFrameParcel == null) {
                throw new RemoteException("Argument:frame must be mandatory");
            }

            if (null == hmsNativateImageSegmentation) {
                throw new RemoteException("Argument:HMSNativateImageSegmentation must be mandatory");
            }
            //detect image
            if (imageSegmentationOptionsParcel.imageVideoMode == 0) {

                HairDyeParcel imageSliceDecteorParcel = hmsNativateImageSegmentation.mindSporeRunNet(imageSliceFrameParcel, imageSegmentationOptionsParcel.colorBitmap, imageSegmentationOptionsParcel.degree);

                if (imageSliceDecteorParcel == null) {
                    throw new RemoteException("imageSliceDecteorParcel is null");
                }
                List<HairDyeParcel> imageSliceDecteorParcelList = new ArrayList<HairDyeParcel>();
                imageSliceDecteorParcelList.add(imageSliceDecteorParcel);

                return imageSliceDecteorParcelList;

            } else if (imageSegmentationOptionsParcel.imageVideoMode == 1) {
                // video: update the color grid first when the color changed
                if (imageSegmentationOptionsParcel.isChangeColorBitmap) {
                    hmsNativateImageSegmentation.mindSporeUpdateGrid(imageSliceFrameParcel, imageSegmentationOptionsParcel.colorBitmap);
                }

                // The colour is not passed here; runNetVideo receives only the frame.
                HairDyeParcel imageSliceDecteorParcel = hmsNativateImageSegmentation.mindSporeRunNetVideo(imageSliceFrameParcel);

                if (imageSliceDecteorParcel == null) {
                    throw new RemoteException("imageSliceDecteorParcel is null");
                }

                List<HairDyeParcel> imageSliceDecteorParcelList = new ArrayList<HairDyeParcel>();
                imageSliceDecteorParcelList.add(imageSliceDecteorParcel);

                return imageSliceDecteorParcelList;
            }
        } catch (Exception exception) {
            SmartLog.e(TAG, exception.getMessage());
            throw new RemoteException(exception.getMessage());
        }
        return null;
    }

    @Override
    public int destroy() throws RemoteException {
        try {
            if (null == hmsNativateImageSegmentation) {
                throw new RemoteException("Argument:HMSNativateImageSegmentation must be mandatory");
            }
            hmsNativateImageSegmentation.mindSporeUnloadModel();
            hmsNativateImageSegmentation.destroy();
            context = null;
            return 0;
        } catch (Exception e) {
            throw new RemoteException(e.getMessage());
        }
    }


    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private HairDyeImpl() {
    }

    /**
     * The instance is created when getInstance first touches Holder, and class initialisation
     * makes that happen only once.
     */
    private static final class Holder {
        private static HairDyeImpl sInstance = new HairDyeImpl();
    }


}
