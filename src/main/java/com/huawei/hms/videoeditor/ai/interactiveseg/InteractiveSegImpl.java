/*
 * Runs interactive segmentation behind a binder delegate by calling two native wrappers:
 * InteractiveSegJNI for process, and VosJNI for memorize and segment. One lazily created instance
 * loads the native libraries in its constructor. initialize must find the model file and set up
 * both native sides before memorize, process or segment are called, and those three throw
 * RemoteException until it has. Each of the three times its native call, logs the cost and returns
 * a one-element list that pairs a 512x512 byte mask with the native result code. destroy releases
 * both native sides and clears the flag, so initialize has to run again.
 */
package com.huawei.hms.videoeditor.ai.interactiveseg;

import android.graphics.Bitmap;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.interactiveseg.common.IRemoteInteractiveSegDelegate;
import com.huawei.hms.videoeditor.ai.interactiveseg.common.InteractiveSegFrameParcel;
import com.huawei.hms.videoeditor.ai.interactiveseg.common.InteractiveSegOptionsParcel;
import com.huawei.hms.videoeditor.ai.interactiveseg.common.InteractiveSegParcel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InteractiveSegImpl extends IRemoteInteractiveSegDelegate.Stub {
    public static final String TAG = InteractiveSegJNI.class.getSimpleName();

    /**
     * Matched as a substring of each file name in the model folder, not as the whole name.
     */
    private static final String FILE_NAME = "interactiveSeg.ms";

    private static final int MODEL_LEVEL = 1;

    /**
     * Side length of the square mask, so every mask handled here is 512 * 512 = 262144 bytes.
     */
    public static final int FIXED_SIZE = 512;

    /**
     * Set by queryModelPath and left empty when no file in the folder matches.
     */
    private String modelPath = "";

    /**
     * True only between a successful initialize and destroy, and checked at the start of memorize,
     * process and segment.
     */
    private boolean initialized = false;

    private InteractiveSegJNI interactiveSegJNI = null;

    private VosJNI vosJNI = null;

    /**
     * The holder class, and with it the constructor that loads the libraries, is initialized only
     * on the first call.
     */
    public static InteractiveSegImpl getInstance() {
        return LazyHolder.INSTANCE;
    }

    @Override
    public int destroy() throws RemoteException {
        // Both native release calls run whether or not initialize succeeded, and any exception
        // becomes a RemoteException that carries only its message.
        try {
            if (interactiveSegJNI != null) {
                interactiveSegJNI.destroy();
            }
            if (vosJNI != null) {
                vosJNI.free();
            }
            initialized = false;
            SmartLog.e(TAG, "destroy success!");
        } catch (Exception e) {
            throw new RemoteException(e.getMessage());
        }
        return 0;
    }

    @Override
    public int initialize(InteractiveSegOptionsParcel remoteOptions) throws RemoteException {
        String folderPath = remoteOptions.folderPath;
        try {
            // A null or empty folder returns -1 before any native call and leaves initialized
            // unchanged.
            if(TextUtils.isEmpty(folderPath)){
                return -1;
            }
            queryModelPath(folderPath);
        } catch (IOException e) {
            SmartLog.e(TAG, "queryModelPath exception " + e.getMessage());
            return -1;
        }
        try {
            // The InteractiveSegJNI side gets the model file path while VosJNI gets the whole
            // folder, and a nonzero code from either returns -1 without setting initialized.
            int modelFileResult = interactiveSegJNI.create(modelPath);
            if (modelFileResult != 0) {
                SmartLog.e(TAG, "interactiveSegJNI create Model failed");
                return -1;
            }
            modelFileResult = vosJNI.init(folderPath);
            if (modelFileResult != 0) {
                SmartLog.e(TAG, "vosJNI init Model failed");
                return -1;
            }
            initialized = true;
        } catch (Exception e) {
            SmartLog.e(TAG, "Initialize failed " + e.getMessage());
            throw new RemoteException("Initialize failed: " + e.getMessage());
        }
        SmartLog.i(TAG, "Initialize Success!");
        return 0;
    }

    @Override
    public List<InteractiveSegParcel> memorize(InteractiveSegFrameParcel frame) throws RemoteException {
        SmartLog.d(TAG, "memorize Enter!");
        if (!initialized) {
            SmartLog.e(TAG, "not initialized!");
            throw new RemoteException("Argument: not initialized");
        }
        if (frame == null) {
            SmartLog.e(TAG, "memorize frame is null");
            throw new RemoteException("Argument:frame must be mandatory");
        }
        // A mutable ARGB_8888 copy goes to native code, so frame.bitmap itself is never handed
        // over.
        Bitmap inputBitmap = frame.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Always yields exactly 262144 bytes: a shorter mask is padded with zeros and a longer one
        // is cut off.
        byte[] inputMask = Arrays.copyOfRange(frame.mask, 0, FIXED_SIZE * FIXED_SIZE);
        List<InteractiveSegParcel> psList = new ArrayList<>();

        long timeBefore = System.currentTimeMillis();
        int processResult = vosJNI.memorize(inputBitmap, inputMask);
        long timeAfter = System.currentTimeMillis();
        SmartLog.i(TAG, "memorize aiTimeCost: " + (timeAfter - timeBefore) + "ms");

        // A nonzero code is only logged, so the caller has to read it from the returned parcel.
        if (processResult != 0) {
            SmartLog.e(TAG, "memorize error, processResult = " + processResult);
        }
        // The returned mask is the same array that was passed to the native call, so any bytes
        // written there reach the caller.
        psList.add(new InteractiveSegParcel(inputMask, processResult));
        return psList;
    }

    @Override
    public List<InteractiveSegParcel> process(InteractiveSegFrameParcel frame) throws RemoteException {
        SmartLog.d(TAG, "process Enter!");
        if (!initialized) {
            SmartLog.e(TAG, "not initialized!");
            throw new RemoteException("Argument: not initialized");
        }
        if (frame == null) {
            SmartLog.e(TAG, "process frame is null");
            throw new RemoteException("Argument:frame must be mandatory");
        }
        Bitmap inputBitmap = frame.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        byte[] inputMask = Arrays.copyOfRange(frame.mask, 0, FIXED_SIZE * FIXED_SIZE);
        List<InteractiveSegParcel> psList = new ArrayList<>();

        long timeBefore = System.currentTimeMillis();
        // Same steps as memorize, but the bitmap and mask go to the InteractiveSegJNI model
        // instead of VosJNI.
        int processResult = interactiveSegJNI.process(inputBitmap, inputMask);
        long timeAfter = System.currentTimeMillis();
        SmartLog.i(TAG, "process aiTimeCost: " + (timeAfter - timeBefore) + "ms");

        if (processResult != 0) {
            SmartLog.e(TAG, "process error, processResult = " + processResult);
        }
        psList.add(new InteractiveSegParcel(inputMask, processResult));
        return psList;
    }

    @Override
    public List<InteractiveSegParcel> segment(InteractiveSegFrameParcel frame) throws RemoteException {
        SmartLog.d(TAG, "segment Enter!");
        if (!initialized) {
            SmartLog.e(TAG, "not initialized!");
            throw new RemoteException("Argument: not initialized");
        }
        if (frame == null) {
            SmartLog.e(TAG, "segment frame is null");
            throw new RemoteException("Argument:frame must be mandatory");
        }
        // Raw bytes with their width and height are passed instead of a bitmap, while the output
        // mask is a fresh zeroed 512x512 buffer whatever those dimensions are.
        byte[] inputImage = frame.byteBuffer;
        byte[] mask = new byte[FIXED_SIZE * FIXED_SIZE];
        List<InteractiveSegParcel> psList = new ArrayList<>();

        long timeBefore = System.currentTimeMillis();
        int segmentResult = vosJNI.segment(inputImage, mask, frame.width, frame.height);
        long timeAfter = System.currentTimeMillis();
        SmartLog.i(TAG, "segment aiTimeCost: " + (timeAfter - timeBefore) + "ms");

        if (segmentResult != 0) {
            SmartLog.e(TAG, "segment error, segmentResult = " + segmentResult);
        }
        // The mask is returned along with the code even when segmentResult is nonzero.
        psList.add(new InteractiveSegParcel(mask, segmentResult));
        return psList;
    }

    /**
     * The libraries are loaded before VosJNI is created, and VosJNI has no loading step of its
     * own.
     */
    private InteractiveSegImpl() {
        interactiveSegJNI = new InteractiveSegJNI();
        interactiveSegJNI.loadLibrary();
        vosJNI = new VosJNI();
    }

    private static final class LazyHolder {
        private static final InteractiveSegImpl INSTANCE = new InteractiveSegImpl();
    }

    /**
     * Looks only at the folder's direct entries, and if several names contain FILE_NAME, for
     * example both "a_interactiveSeg.ms" and "interactiveSeg.ms.bak", the last one in listing
     * order wins. A missing folder or a plain file leaves modelPath empty, and getCanonicalPath
     * can throw the IOException declared here.
     */
    private void queryModelPath(String folder) throws IOException {
        modelPath = "";
        File file = new File(folder);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    String name = f.getName();
                    String path = f.getCanonicalPath();
                    if (name.contains(FILE_NAME)) {
                        modelPath = path;
                    }
                }
            }
        }
    }

    @Override
    public int getModelLevel() throws RuntimeException {
        return MODEL_LEVEL;
    }
}
