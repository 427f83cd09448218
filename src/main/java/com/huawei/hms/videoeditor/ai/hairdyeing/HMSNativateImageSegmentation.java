/*
 * Wraps a native hair-dyeing library. It finds four model files in a folder, reads each into a
 * direct ByteBuffer and hands them to native loadModel, whose handle is kept in netEnv and passed
 * to every later native call. Still images go through mindSetDegree or mindSporeRunNet, which
 * allocate an ARGB_8888 output bitmap for the native call to fill. Video frames go through
 * mindSporeRunNetVideo, preceded by mindSporeUpdateGrid when the colour changes, both using
 * 289x289 downscaled copies. loadModelFromBuf must run first.
 */
package com.huawei.hms.videoeditor.ai.hairdyeing;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.hairdyeing.common.HairDyeFrameParcel;
import com.huawei.hms.videoeditor.ai.hairdyeing.common.HairDyeParcel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class HMSNativateImageSegmentation {
    private static final int ALL = 0;
    private static final int FOREGROUND_ONLY = 2;
    private static final int GRAYSCALE_ONLY = 3;
    private static final int MASK_ONLY = 1;
    private static final int SUCCESS = 0;
    private static final String TAG = "HMSNativate";
    private static final int TYPE_HAIR = 2;
    private static final int TYPE_TEN = 1;
    private final Context context;
    private int numThread = 2;
    /**
     * Canonical paths filled by queryModelPath; each stays empty when no file name in the folder
     * matches its key, and loadModelFromBuf checks for that before reading.
     */
    private String hairSegPath = "";
    private String hairDyeingPath = "";
    private String modelParameterPath = "";
    private String sourcePath = "";
    /**
     * Handle from native loadModel; 0 until loadModelFromBuf reaches that call, then passed
     * unchanged as env to every other native method.
     */
    private long netEnv = 0;
    public HMSNativateImageSegmentation(Context context) {
        this.context = context;
    }

    static {
        // Runs once at class initialisation; a failure is only logged, so the native methods throw
        // UnsatisfiedLinkError when first called.
        try {
            System.loadLibrary("hairdyeing");
        } catch (UnsatisfiedLinkError e) {
            SmartLog.e(TAG, "loadLibrary failed: " + e.getMessage());
        }
    }

    /**
     * Scales the whole bitmap to width x height with a filtered matrix; for example, a 578x289
     * frame asked for 289x289 gets scales 0.5 and 1.0. A null bitmap gives null.
     */
    public static Bitmap getSmallBitmap(Bitmap bitMapToRead, double width, double height) {

        if (bitMapToRead == null) {
            return null;
        }

        float originalWidth = bitMapToRead.getWidth(), originalHeight = bitMapToRead.getHeight();

        Matrix matrix = new Matrix();
        float scaleWidth = ((float) width) / originalWidth;
        float scaleHeight = ((float) height) / originalHeight;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitMapToRead, 0, 0, (int) originalWidth, (int) originalHeight, matrix, true);
    }

    /**
     * Scans only the direct children of path. The else-if order settles ties, so a name holding
     * both "hair_seg" and "source" counts as hair_seg, and when several files match one key the
     * last one listed wins. Fields are not cleared first, so a path from an earlier call survives
     * if the new folder has no match; a missing or non-directory path changes nothing.
     */
    private synchronized void queryModelPath(String path) throws IOException {
        File root = new File(path);
        if (root.exists() && root.isDirectory()) {
            File[] files = root.listFiles();
            if (files != null) {
                int size = files.length;
                if (size > 0) {
                    String name;
                    String newPath;
                    for (File file : files) {
                        name = file.getName();
                        // getCanonicalPath may throw IOException, which propagates out of
                        // loadModelFromBuf.
                        newPath = file.getCanonicalPath();
                        if (name.contains("hair_seg")) {
                            hairSegPath = newPath;
                        } else if (name.contains("hair_dyeing")) {
                            hairDyeingPath = newPath;
                        } else if (name.contains("model_parameter")) {
                            modelParameterPath = newPath;
                        } else if (name.contains("source")) {
                            sourcePath = newPath;
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs and returns false if any of the four paths is missing or any file cannot be read;
     * otherwise it calls native loadModel and returns true. assetManager is only forwarded to the
     * native side.
     */
    public boolean loadModelFromBuf(AssetManager assetManager, String path) throws IOException {
        queryModelPath(path);

        if (TextUtils.isEmpty(hairSegPath)) {
            SmartLog.e(TAG, "query hairSegPath fail");
            return false;
        }

        if (TextUtils.isEmpty(hairDyeingPath)) {
            SmartLog.e(TAG, "query hairDyeingPath fail");
            return false;
        }

        if (TextUtils.isEmpty(modelParameterPath)) {
            SmartLog.e(TAG, "query modelParameterPath fail");
            return false;
        }

        if (TextUtils.isEmpty(sourcePath)) {
            SmartLog.e(TAG, "query sourcePath fail");
            return false;
        }

        // All four files are read before any result is checked, so one unreadable file does not
        // stop the others being read.
        ByteBuffer bufferHairSeg = loadModelFromFile(hairSegPath);
        ByteBuffer bufferHairDyeing = loadModelFromFile(hairDyeingPath);
        ByteBuffer bufferModelParameter = loadModelFromFile(modelParameterPath);
        ByteBuffer bufferSource = loadModelFromFile(sourcePath);

        if (bufferHairSeg == null) {
            SmartLog.e(TAG, "query bufferHairSeg fail");
            return false;
        }

        if (bufferHairDyeing == null) {
            SmartLog.e(TAG, "query bufferFaceSeg fail");
            return false;
        }

        if (bufferModelParameter == null) {
            SmartLog.e(TAG, "query butterGuideMap fail");
            return false;
        }

        if (bufferSource == null) {
            SmartLog.e(TAG, "query bufferOpencl fail");
            return false;
        }

        long startLoadTimeN = SystemClock.elapsedRealtime();
        netEnv = loadModel(assetManager, bufferHairSeg, bufferHairDyeing, bufferModelParameter, bufferSource);
        long endLoadTimeN = SystemClock.elapsedRealtime();
        SmartLog.i(TAG, "---> loadModel time = " + (endLoadTimeN - startLoadTimeN));
        return true;
    }

    /**
     * Reads the whole file in 1024-byte chunks, then copies it into a direct buffer of exactly the
     * file's length. Any exception, such as a missing file, is printed and yields null, which
     * loadModelFromBuf treats as failure.
     */
    public ByteBuffer loadModelFromFile(String path) {
        File file = new File(path);
        ByteBuffer buffer = null;
        try (FileInputStream fis = new FileInputStream(file)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
            byte[] buf = new byte[1024];
            int len;
            while ((len = fis.read(buf)) != -1) {
                baos.write(buf, 0, len);
            }
            byte[] b = baos.toByteArray();
            baos.close();
            buffer = ByteBuffer.allocateDirect(b.length).put(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * Runs native setDegree on the frame's bitmap and writes the result into a fresh ARGB_8888
     * bitmap of the parcel's width and height. A zero result wraps that bitmap in a HairDyeParcel,
     * and any other result returns null. Any exception, including a failed allocation, is rethrown
     * as RemoteException with the same message.
     */
    public HairDyeParcel mindSetDegree(HairDyeFrameParcel imageSliceFrameParcel, Bitmap bitmapColor, int degree) throws RemoteException {
        int result;

        SmartLog.i(TAG, "enter mindSetDegree");
        // Passes when either bytes or bitmap is set; a frame with both null is rejected before
        // anything is allocated.
        if (imageSliceFrameParcel.bytes == null && imageSliceFrameParcel.bitmap == null) {
            throw new RemoteException("Argument:img must be mandatory");
        }
        try {
            // Size comes from the parcel fields, not the bitmap; zero or negative values make
            // createBitmap throw IllegalArgumentException.
            Bitmap bitmap = Bitmap.createBitmap(imageSliceFrameParcel.width, imageSliceFrameParcel.height, Bitmap.Config.ARGB_8888);
            long startSetDegreeTimeN = SystemClock.elapsedRealtime();
            SmartLog.i(TAG, "mindSetDegree degree= " + degree);
            result = setDegree(netEnv, imageSliceFrameParcel.bitmap, bitmapColor, degree, bitmap);
            long endSetDegreeTimeN = SystemClock.elapsedRealtime();
            SmartLog.i(TAG, "---> mindSetDegree time = " + (endSetDegreeTimeN - startSetDegreeTimeN));
            if (result == SUCCESS) {
                return new HairDyeParcel(bitmap);
            } else {
                SmartLog.e(TAG, "mindSetDegree fail");
                return null;
            }
        } catch (Exception exp) {
            SmartLog.e(TAG, "mindSetDegree Exception e:  " + exp.getMessage());
            throw new RemoteException(exp.getMessage());
        }
    }

    /**
     * Same flow as mindSetDegree but calls native runNet; detect uses it when imageVideoMode is 0.
     */
    public HairDyeParcel mindSporeRunNet(HairDyeFrameParcel imageSliceFrameParcel, Bitmap bitmapColor, int degree) throws RemoteException {
        int result;

        SmartLog.i(TAG, "enter mindSpore runnet");
        if (imageSliceFrameParcel.bytes == null && imageSliceFrameParcel.bitmap == null) {
            throw new RemoteException("Argument:img must be mandatory");
        }

        try {
            Bitmap bitmap = Bitmap.createBitmap(imageSliceFrameParcel.width, imageSliceFrameParcel.height, Bitmap.Config.ARGB_8888);
            long starRunNetTimeN = SystemClock.elapsedRealtime();
            result = runNet(netEnv, imageSliceFrameParcel.bitmap, bitmapColor, degree, bitmap);
            long endRunNetTimeN = SystemClock.elapsedRealtime();
            SmartLog.i(TAG, "---> mindSporeRunnet time = " + (endRunNetTimeN - starRunNetTimeN));
            if (result == SUCCESS) {
                return new HairDyeParcel(bitmap);
            } else {
                SmartLog.e(TAG, "runnet fail");
                return null;
            }
        } catch (Exception exp) {
            SmartLog.e(TAG, "MindSpore_runnet Exception e:  " + exp.getMessage());
            throw new RemoteException(exp.getMessage());
        }
    }

    /**
     * The output takes the input bitmap's own size, and a 289x289 copy is passed to native
     * runNetVideo alongside the full frame. Returns a HairDyeParcel on a zero result and null
     * otherwise.
     */
    public HairDyeParcel mindSporeRunNetVideo(HairDyeFrameParcel imageSliceFrameParcelVideo) throws RemoteException {
        int result;
        SmartLog.i(TAG, "enter mindSpore runnet video");

        if (imageSliceFrameParcelVideo.bytes == null && imageSliceFrameParcelVideo.bitmap == null) {
            throw new RemoteException("Argument:img must be mandatory");
        }

        try {
            // bitmap itself is dereferenced here, so a frame carrying only bytes fails with
            // NullPointerException, which the catch turns into RemoteException.
            Bitmap bitmap = Bitmap.createBitmap(imageSliceFrameParcelVideo.bitmap.getWidth(), imageSliceFrameParcelVideo.bitmap.getHeight(), Bitmap.Config.ARGB_8888);

            Bitmap bitmapSegFace = getSmallBitmap(imageSliceFrameParcelVideo.bitmap, 289, 289);

            long startRunNetTimeN = SystemClock.elapsedRealtime();
            SmartLog.e(TAG, "runnet enter");
            result = runNetVideo(netEnv, imageSliceFrameParcelVideo.bitmap, bitmapSegFace, bitmap);

            long endRunNetTimeN = SystemClock.elapsedRealtime();
            SmartLog.i(TAG, "---> mindSporeRunnetVideo time = " + (endRunNetTimeN - startRunNetTimeN));
            if (result == SUCCESS) {
                SmartLog.e(TAG, "runnet success");
                return new HairDyeParcel(bitmap);

            } else {
                SmartLog.e(TAG, "runnet fail");
                return null;
            }
        } catch (Exception exp) {
            SmartLog.e(TAG, "MindSpore_runnet Exception e:  " + exp.getMessage());
            throw new RemoteException(exp.getMessage());
        }
    }

    /**
     * Passes the current handle to native unloadModel and returns its result; HairDyeImpl.destroy
     * calls it.
     */
    public boolean mindSporeUnloadModel() {
        return unloadModel(netEnv);
    }

    public void destroy() {
    }

    /**
     * Calls native updateGrid with 289x289 copies of the frame and colour bitmaps plus the frame's
     * full width and height. A non-zero result throws RemoteException, which the same catch block
     * logs and rethrows with the same message.
     */
    public void mindSporeUpdateGrid(HairDyeFrameParcel imageSliceFrameParcelVideo, Bitmap bitmapColor) throws RemoteException {
        int result;

        SmartLog.i(TAG, "enter mindSpore update gride video");
        if (imageSliceFrameParcelVideo.bytes == null && imageSliceFrameParcelVideo.bitmap == null) {
            throw new RemoteException("Argument:img must be mandatory");
        }
        try {
            int height = imageSliceFrameParcelVideo.bitmap.getHeight(),
                    width = imageSliceFrameParcelVideo.bitmap.getWidth();

            Bitmap convBitmapImg = getSmallBitmap(imageSliceFrameParcelVideo.bitmap, 289, 289);
            Bitmap convBitmapColor = getSmallBitmap(bitmapColor, 289, 289);

            long startNetTimeN = SystemClock.elapsedRealtime();
            result = updateGrid(netEnv, convBitmapImg, convBitmapColor, width, height);
            long endNetTimeN = SystemClock.elapsedRealtime();
            SmartLog.e(TAG, "---> UpdateGride time = " + (endNetTimeN - startNetTimeN));
            if (result != SUCCESS) {
                SmartLog.e(TAG, "updateGrid fail");
                throw new RemoteException("updateGrid fail");
            }
        } catch (Exception exp) {
            SmartLog.e(TAG, "mindsporeUpdateGride Exception e:  " + exp.getMessage());
            throw new RemoteException(exp.getMessage());
        }
    }

    public native boolean unloadModel(long env);

    /**
     * For the int-returning calls, env is netEnv, callers compare the result with SUCCESS (0), and
     * output is the preallocated bitmap they wrap on success.
     */
    public native int runNet(long env, Bitmap image, Bitmap colorBitmap, int degree, Bitmap output);

    public native int setDegree(long env, Bitmap image, Bitmap colorBitmap, int degree, Bitmap output);

    public native int runNetVideo(long env, Bitmap image, Bitmap smallImage, Bitmap output);

    public native int updateGrid(long env, Bitmap smallImage, Bitmap smallColorBitmap, int width, int height);

    /**
     * Receives the four buffers from loadModelFromFile and returns the handle stored in netEnv.
     */
    public native long loadModel(AssetManager assetManager, ByteBuffer bufferHairSeg, ByteBuffer bufferHairDyeing, ByteBuffer bufferModelParameter, ByteBuffer bufferSource);
}
