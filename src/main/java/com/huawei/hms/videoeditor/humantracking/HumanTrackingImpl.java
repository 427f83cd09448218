package com.huawei.hms.videoeditor.humantracking;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.videoeditor.ai.common.utils.ImageConvertUtils;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.humantracking.common.HumanTrackingFrameParcel;
import com.huawei.hms.videoeditor.ai.humantracking.common.HumanTrackingOptionsParcel;
import com.huawei.hms.videoeditor.ai.humantracking.common.HumanTrackingParcel;
import com.huawei.hms.videoeditor.ai.humantracking.common.IRemoteHumanTrackingDelegate;
import com.huawei.hms.videoeditor.humantracking.data.HumanBox;
import com.huawei.hms.videoeditor.humantracking.data.ImageData;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * human tracking entry
 */
public class HumanTrackingImpl extends IRemoteHumanTrackingDelegate.Stub {
    /**
     * Tag
     */
    public static final String TAG = "HumanTracking_HumanTrackingImpl";

    /**
     * image analyser isVideo
     */
    public boolean isVideo;

    /**
     * human body detection model path
     */
    private String detectionModelPath = "";

    /**
     * reid model path
     */
    private String reidModelPath = "";

    /**
     * portraitSeg model path
     */
    private String portraitSegPath = "";

    /**
     * Native bridge created once in the private constructor and shared by every call on the
     * singleton.
     */
    private HumanTrackingJNI humanTrackingJNI;

    /**
     * human tracking runtime environment
     */
    private Context mContext = null;

    /**
     * human tracking are initialized or not
     */
    private boolean isInitialized = false;

    private static final int MODEL_LEVEL = 2;

    /**
     * creates the native bridge and loads the native library
     */
    private HumanTrackingImpl() {
        if (humanTrackingJNI == null) {
            humanTrackingJNI = new HumanTrackingJNI();
        }
        // A load failure is only logged inside loadLibrary, so the instance is still built and
        // later native calls would throw UnsatisfiedLinkError.
        humanTrackingJNI.loadLibrary();
    }

    /**
     * Holder idiom: the JVM creates sInstance once, on the first getInstance call, with
     * class-initialization thread safety.
     */
    private static final class Holder {
        private static HumanTrackingImpl sInstance = new HumanTrackingImpl();
    }

    /**
     * get HumanTrackingImpl instance
     *
     * @return HumanTrackingImpl instance
     */
    public static HumanTrackingImpl getInstance() {
        return Holder.sInstance;
    }

    /**
     * Scans only the top level of the directory and matches by substring. The first matching rule
     * wins, so a name containing both "detection" and "reid" sets only detectionModelPath. If
     * several files match one rule, the last one listed wins, and listFiles order is unspecified.
     * A missing directory leaves the previous paths, initially empty, unchanged.
     */
    private void queryModelPath(String directoryName) throws IOException {
        File directory = new File(directoryName);
        if (directory.exists() && directory.isDirectory()) {
            File[] filesArray = directory.listFiles();
            if (filesArray != null && filesArray.length > 0) {
                for (File file : filesArray) {
                    String fileName = file.getName();
                    String canonicalPath = file.getCanonicalPath();
                    if (fileName.contains("detection")) {
                        detectionModelPath = canonicalPath;
                    } else if (fileName.contains("reid")) {
                        reidModelPath = canonicalPath;
                    } else if (fileName.contains("portraitSeg")) {
                        portraitSegPath = canonicalPath;
                    }
                }
            }
        }
    }

    /**
     * release services and resources
     *
     * @return release state
     * @throws RemoteException
     * remote exception
     */
    @Override
    public synchronized int destroy() throws RemoteException {
        // The flag is cleared whatever the native code returns, so the next preDetect runs native
        // initialization again.
        if (isInitialized) {
            int ret = humanTrackingJNI.destroyInstance();
            isInitialized = false;
            SmartLog.i(TAG, "destroy success!");
            return ret;
        } else {
            SmartLog.i(TAG, "destroy failed!");
            return -1;
        }
    }

    /**
     * Detect the human body contour.
     *
     * @param frame The input frame for human contour detection.
     * @param bundle Configuration parameters for human contour detection.
     * @return HumanTrackingParcel list. Return a list of detected human contours in the image.
     * @throws RemoteException If the frame or the configuration parameters are null.
     */
    @Override
    public synchronized List<HumanTrackingParcel> detect(HumanTrackingFrameParcel frame,
                                            HumanTrackingOptionsParcel bundle) throws RemoteException {
        SmartLog.i(TAG, "detect|Enter!");
        if (bundle == null) {
            SmartLog.e(TAG, "detect|options is null");
            throw new RemoteException("Argument:bundle must be mandatory");
        }
        if (frame == null) {
            SmartLog.e(TAG, "detect|frame is null");
            throw new RemoteException("Argument:frame must be mandatory");
        }
        // video
        if (frame.bytes == null) {
            // isVideo is shared state that reflects only the most recent detect or preDetect call.
            isVideo = true;
            SmartLog.e(TAG, "Bitmap is null");
            // A missing byte array yields null rather than an empty list; callers must handle
            // both.
            return null;
        } else { // image
            isVideo = false;
            SmartLog.i(TAG, "detect|image input.");
            // detect never initializes the native tracker; preDetect must have run since the last
            // destroy.
            if (!isInitialized) {
                SmartLog.e(TAG, "not init!");
                return null;
            }
            List<HumanTrackingParcel> humanTrackingResultList = new ArrayList<>();
            final long startTime = System.currentTimeMillis();
            HumanBox humanBox = new HumanBox();
            ByteBuffer frameByteBuffer = null;
            // A zero-length array passes a null buffer to native code.
            if (frame.bytes.length > 0) {
                frameByteBuffer = ByteBuffer.allocateDirect(frame.bytes.length).put(frame.bytes);
            }

            int ret = humanTrackingJNI.humanTrackingDetectBitMap(frameByteBuffer, frame.width, frame.height,
                humanBox);
            SmartLog.i(TAG, "detect time call:" + (System.currentTimeMillis() - startTime) + "ms");
            SmartLog.i(TAG, "output result:" + ret);
            // At most one box per call; a non-zero native result gives an empty list.
            if (ret == 0) {
                humanTrackingResultList.add(new HumanTrackingParcel(humanBox.getMinx(), humanBox.getMiny(),
                    humanBox.getMaxx(), humanBox.getMaxy()));
            } else {
                SmartLog.e(TAG, "detect|failed! the result is: " + ret);
            }
            return humanTrackingResultList;
        }
    }

    /**
     * Create an initialization method for the service implementation class.
     *
     * @param wrapper context, wrapped into IObjectWrapper object.
     * @param apiOptions Initialization parameters required for service creation.
     * @return Initialization result. int ret, 0 indicates the initialization is successful, and other values
     * indicate the failure.
     * @throws RemoteException RemoteException for abnormal invocation.
     */
    @Override
    public synchronized int initialize(IObjectWrapper wrapper, HumanTrackingOptionsParcel apiOptions) throws RemoteException {
        // Only stores the context and model paths. The native tracker is started later by the
        // first preDetect, because it needs an image. apiOptions must be non-null, since only
        // IOException is caught.
        mContext = (Context) (ObjectWrapper.unwrap(wrapper));
        String folderPath;
        try {
            folderPath = apiOptions.folderPath;
            if (TextUtils.isEmpty(folderPath)) {
                // An empty folder path fails before any scan and leaves the model paths unchanged.
                return -1;
            }
            queryModelPath(folderPath);
        } catch (IOException e) {
            SmartLog.e(TAG, "queryModelPath exception " + e.getMessage());
            return -1;
        }
        return 0;
    }

    @Override
    public int getModelLevel() throws RuntimeException {
        return MODEL_LEVEL;
    }

    /**
     * Initialize the native tracker on first use and pre-detect the human body in the input bitmap.
     *
     * @param frame The input frame for human contour detection.
     * @param bundle Configuration parameters for human contour detection.
     * @return HumanTrackingParcel list. Return a list of detected human contours in the image.
     * @throws RemoteException If the frame or the configuration parameters are null.
     */
    @Override
    public synchronized List<HumanTrackingParcel> preDetect(HumanTrackingFrameParcel frame,
                                               HumanTrackingOptionsParcel bundle) throws RemoteException {
        SmartLog.d(TAG, "preDetect|Enter!");
        if (bundle == null) {
            SmartLog.e(TAG, "preDetect|options is null");
            throw new RemoteException("Argument:bundle must be mandatory");
        }
        if (frame == null) {
            SmartLog.e(TAG, "preDetect|frame is null");
            throw new RemoteException("Argument:frame must be mandatory");
        }
        // video
        if (frame.bitmap == null) {
            isVideo = true;
            SmartLog.e(TAG, "Bitmap is null");
            // A missing bitmap yields null rather than an empty list.
            return null;
        } else { // image
            isVideo = false;
            long start = System.currentTimeMillis();
            // The bitmap is converted to NV21, and ImageData keeps its own copy of the bytes.
            byte[] nv21 = ImageConvertUtils.bitmapToNv21(frame.bitmap, frame.bitmap.getWidth(), frame.bitmap.getHeight());
            ImageData imageData = ImageData.createFromFrame(nv21, frame.bitmap.getWidth(), frame.bitmap.getHeight(), 0,
                ImageFormat.NV21, frame.bitmap, frame.point, isVideo);
            SmartLog.i(TAG, "bitmapToNv21 detect time：" + (System.currentTimeMillis() - start) + "ms");
            SmartLog.i(TAG, "preDetect|image input.");
            if (!isInitialized) {
                // Native initialization runs once per destroy cycle, and later frames reuse the
                // first context and model paths. A failure gives an empty list and clears the flag,
                // so the next preDetect tries again and detect is refused until then.
                isInitialized = true;
                int result = humanTrackingJNI.initialize(mContext, imageData, detectionModelPath, reidModelPath,
                    portraitSegPath);
                SmartLog.i(TAG, "initialize result:" + result);
                if (result != 0) {
                    isInitialized = false;
                    return new ArrayList<>();
                }
            }
            List<HumanTrackingParcel> humanTrackingResultList = new ArrayList<>();
            int nv21Len = frame.bitmap.getWidth() * frame.bitmap.getHeight();
            // NV21 holds w*h luma bytes plus w*h/2 interleaved chroma bytes. For example, 640x480
            // gives 307200 * 1.5 = 460800 bytes. The product is an int, so it overflows for images
            // above about 2^31 pixels. The filled buffer is not used after the native call.
            byte[] output = new byte[(int) (nv21Len * 1.5)];
            final long startTime = System.currentTimeMillis();
            HumanBox humanBox = new HumanBox();
            int ret = humanTrackingJNI.humanTrackingPreDetect(imageData, output, humanBox);
            SmartLog.i(TAG, "preDetect time call:" + (System.currentTimeMillis() - startTime) + "ms");
            if (ret == 0) {
                humanTrackingResultList.add(new HumanTrackingParcel(humanBox.getMinx(), humanBox.getMiny(),
                    humanBox.getMaxx(), humanBox.getMaxy()));
            } else {
                SmartLog.e(TAG, "preDetect|failed! the result is: " + ret);
            }
            return humanTrackingResultList;
        }
    }
}
