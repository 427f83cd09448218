/*
 * Produces sky and water motion effects for still images over a binder interface, backed by a
 * native ImageTimeLapseJNI wrapper. A single lazily built instance loads the native library;
 * initialize then finds the segmentation and flow model files in a folder and loads them before
 * detect is called per frame. A frame flagged as new runs segmentation and returns masks and
 * motion points. Later frames send motion options, again only when they change, and render one
 * output frame. destroy unloads the models and resets the motion state.
 */
package com.huawei.hms.videoeditor.ai.imagetimelapse;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.imagetimelapse.common.IRemoteImageTimeLapseDelegate;
import com.huawei.hms.videoeditor.ai.imagetimelapse.common.ImageTimeLapseFrameParcel;
import com.huawei.hms.videoeditor.ai.imagetimelapse.common.ImageTimeLapseOptionsParcel;
import com.huawei.hms.videoeditor.ai.imagetimelapse.common.ImageTimeLapseParcel;
import com.huawei.hms.videoeditor.ai.imagetimelapse.data.ImageTimeLapse;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片延时动效（天空/水面）远程代理实现
 *
 */
public class ImageTimeLapseImpl extends IRemoteImageTimeLapseDelegate.Stub {
    public static final String TAG = "ImageTimeLapse_ImageTimeLapseImpl";

    /**
     * Matched by substring against file names in the model folder, so a name that contains this
     * text with a prefix or suffix is accepted.
     */
    public static final String SEG_MODEL_NAME = "MTI_seg5c_v1.ms";

    public static final String FLOW_MODEL_NAME = "GenOptFLow.ms";

    private static final int MODEL_LEVEL = 1;

    /**
     * Key and value prefix written into the caller's options bundle during initialize; the value
     * gets a version number appended.
     */
    private static final String ML_SDK_VERSION

        = "com.huawei.hms.client.service.name:video-editor-ai";

    private static final String ML_SDK_VERSION_VALUE = "video-editor-ai-imagetimelapse:";

    /**
     * Stays empty until queryModelPath finds a matching file; if none matches, the empty string
     * reaches the native loader.
     */
    private String segModelPath = "";

    private String flowModelPath = "";

    private Context mContext = null;

    private ImageTimeLapseJNI imageTimeLapseJNI = null;

    /**
     * True from a segmentation run until the next non-new frame, forcing motion options to be sent
     * even if they equal the cached ones.
     */
    private boolean isFirstSetMotionInfo = true;

    /**
     * Cached copies of the last motion options sent to native code, compared field by field in
     * detect to skip repeated sends.
     */
    private int motionType ;

    private int circleNum;

    private float skySpeed;

    private float skyAngle;

    private float waterSpeed;

    private float waterAngle;

    /**
     * Result of the last userSetMotionInfo call; it starts false, so no frame is rendered until
     * some options have been accepted.
     */
    boolean resultSetMotionInfo;

    /**
     * Receives segmentation output (class type, region sizes, sky and water bitmaps, motion
     * points) from the native run and is read again on every rendered frame.
     */
    ImageTimeLapse imageTimeLapse = new ImageTimeLapse();

    /**
     * The instance, and with it the native library load in the constructor, is created on the
     * first getInstance call.
     */
    private static final class Holder {
        private static ImageTimeLapseImpl sInstance = new ImageTimeLapseImpl();
    }

    public static ImageTimeLapseImpl getInstance() {
        return ImageTimeLapseImpl.Holder.sInstance;
    }

    private void queryModelPath(String folderPath) throws IOException {
        File modelDir = new File(folderPath);
        if (!modelDir.exists() || !modelDir.isDirectory()) {
            return;
        }

        File[] files = modelDir.listFiles();
        if (files == null || files.length <= 0) {
            return;
        }

        // If several files match the same name, the last one listed wins, and listFiles gives no
        // defined order.
        for (File file : files) {
            String modelFileName = file.getName();
            String modelPath = file.getCanonicalPath();
            if (modelFileName.contains(SEG_MODEL_NAME)) {
                segModelPath = modelPath;
            } else if (modelFileName.contains(FLOW_MODEL_NAME)) {
                flowModelPath = modelPath;
            }
        }
    }

    @Override
    public int destroy() throws RemoteException {
        try {
            imageTimeLapseJNI.unloadModel();

            // Reset so the next non-new frame sends motion options to the native side again.
            isFirstSetMotionInfo = true;
        } catch (Exception e) {
            throw new RemoteException(e.getMessage());
        }

        return 0;
    }

    @Override
    public List<ImageTimeLapseParcel> detect(ImageTimeLapseFrameParcel frame, ImageTimeLapseOptionsParcel options)
            throws RemoteException {
        SmartLog.d(TAG, "detect|Enter!");
        if (options == null) {
            SmartLog.e(TAG, "detect|options is null");
            throw new RemoteException("Argument:bundle must be mandatory");
        }
        if (frame == null) {
            SmartLog.e(TAG, "detect|frame is null");
            throw new RemoteException("Argument:frame must be mandatory");
        }

        // Output canvas sized like the source; a new frame returns it blank, other frames have
        // native code draw into it.
        Bitmap frameBitmap = Bitmap.createBitmap(frame.srcBitmap.getWidth(), frame.srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        List<ImageTimeLapseParcel> timeLapse = new ArrayList<>();
        long startTime = System.currentTimeMillis();
        // Example order: detect(new) segments and returns; detect(speed 1.0) sends options and
        // renders; detect(same options) only renders; detect(speed 2.0) sends again, then renders.
        if(frame.isNewBitmap) {//新来的单帧，先运行分割模型
            isFirstSetMotionInfo = true;
            imageTimeLapseJNI.mindSporeRunModel(frame,imageTimeLapse);
            long segTime = System.currentTimeMillis() - startTime;
            SmartLog.i(TAG, "mindspore run seg model time:" + segTime + "ms");
            timeLapse.add(new ImageTimeLapseParcel(imageTimeLapse.classType, imageTimeLapse.waterHeight, imageTimeLapse.waterWidth,
                    imageTimeLapse.skyHeight, imageTimeLapse.skyWidth, frameBitmap,
                    imageTimeLapse.skyBitmap, imageTimeLapse.waterBitmap, imageTimeLapse.getMotionPoints()));

            return timeLapse;
        } else if(isFirstSetMotionInfo) {//首次设置运动参数
            //set user first motion info
            motionType = options.motionType;
            circleNum = options.circleNum;
            skySpeed = options.skySpeed;
            skyAngle = options.skyAngle;
            waterSpeed = options.waterSpeed;
            waterAngle = options.waterAngle;
            // Sends the options and then calls updateMotionPoint; the change branch below repeats
            // the same pair in the same order.
            resultSetMotionInfo = imageTimeLapseJNI.userSetMotionInfo(options);
            imageTimeLapseJNI.updateMotionPoint();
            SmartLog.e(TAG,"isFirstSetMotionInfo 1");
            isFirstSetMotionInfo = false;
        }  else if(motionType != options.motionType || circleNum != options.circleNum || skySpeed != options.skySpeed || skyAngle != options.skyAngle
           || waterSpeed != options.waterSpeed || waterAngle != options.waterAngle){//运动参数与上次不同，重新设置
            //set user motion info
            motionType = options.motionType;
            circleNum = options.circleNum;
            skySpeed = options.skySpeed;
            skyAngle = options.skyAngle;
            waterSpeed = options.waterSpeed;
            waterAngle = options.waterAngle;
            resultSetMotionInfo = imageTimeLapseJNI.userSetMotionInfo(options);
            imageTimeLapseJNI.updateMotionPoint();
            SmartLog.e(TAG,"!isFirstSetMotionInfo 2");
        }

        // When options did not change, this reuses the result of the last send, so a rejection
        // keeps blocking rendering until different options arrive or a new frame resets the state.
        if (!resultSetMotionInfo) {
            SmartLog.i(TAG, "motion type set error");
            return new ArrayList<>();
        }

        Bitmap skyBitmap =  imageTimeLapse.getSkyBitmap();
        Bitmap waterBitmap = imageTimeLapse.getWaterBitmap();
        // Draws into frameBitmap; the sky and water bitmaps returned with it come from the last
        // segmentation run.
        boolean GenSingleFlow = imageTimeLapseJNI.mindSporeGenSingleFrame(frame,frameBitmap);
        if (!GenSingleFlow) {
            SmartLog.i(TAG, "gen single Frame error");
            return new ArrayList<>();
        }

        timeLapse.add(new ImageTimeLapseParcel(imageTimeLapse.classType, imageTimeLapse.waterHeight, imageTimeLapse.waterWidth,
                imageTimeLapse.skyHeight, imageTimeLapse.skyWidth, frameBitmap,
                skyBitmap, waterBitmap, imageTimeLapse.getMotionPoints()));
        return timeLapse;
    }

    @Override
    public int initialize(IObjectWrapper wrapper, ImageTimeLapseOptionsParcel options) throws RemoteException {
        mContext = (Context) ObjectWrapper.unwrap(wrapper);
        Bundle bundle = options.bundle;
        if (bundle != null) {
            // Writes the service name key with a versioned value into the caller's bundle when one
            // is supplied.
            bundle.putString(ML_SDK_VERSION, ML_SDK_VERSION_VALUE + "1.5.0.301");
        }
        try {
            String folderPath = options.folderPath;
            if (TextUtils.isEmpty(folderPath)) {
                return -1;
            }

            // A missing or empty folder does not fail here; the model paths keep their earlier
            // values and the native loader gets them as they are.
            queryModelPath(folderPath);
        } catch (IOException e) {
            SmartLog.e(TAG, "queryModelPath exception " + e.getMessage());
            return -1;
        }

        try {
            // Replaces the wrapper built in the constructor, now with the unwrapped context; the
            // native library was already loaded there.
            imageTimeLapseJNI = new ImageTimeLapseJNI(mContext);
            boolean isModel = imageTimeLapseJNI.loadModelFromBuf(segModelPath,flowModelPath);

            if (!isModel) {
                SmartLog.e(TAG, "Initialize isModel failed");
                return -1;
            }

        } catch (Exception e) {
            SmartLog.e(TAG, "Initialize failed " + e.getMessage());
            throw new RemoteException("Initialize failed: " + e.getMessage());
        }
        SmartLog.i(TAG, "Initialize Success!");
        return 0;
    }

    /**
     * mContext is still null when this runs, so the first wrapper gets no context and serves to
     * load the native library.
     */
    private ImageTimeLapseImpl() {
        if(imageTimeLapseJNI == null){
            imageTimeLapseJNI = new ImageTimeLapseJNI(mContext);
        }
        imageTimeLapseJNI.loadLibrary();
    }

    /**
     * Always 1, whatever models were loaded.
     */
    @Override
    public int getModelLevel() throws RuntimeException {
        return MODEL_LEVEL;
    }

}
