/*
 * Detects, tracks and groups faces across video frames through a native face library. initialize
 * finds three model files in a folder, reads each into a direct buffer and creates the native
 * instance. After that, detect is called once per frame. Every fifth frame runs detection and
 * reconciles it with the tracker's boxes, and the other frames only advance the tracker. Faces
 * whose feature vectors score above a similarity threshold share a template id, and templates
 * build up in two index-aligned lists with sighting counts kept per id. getAllFaceTemplates merges
 * similar templates and prunes rarely seen ones, clear resets the state, and destroy clears the
 * state and then releases the native instance.
 */
package com.huawei.hms.videoeditor.ai.faceprivacy;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.faceprivacy.common.FacePrivacyFrameParcel;
import com.huawei.hms.videoeditor.ai.faceprivacy.common.FacePrivacyOptionsParcel;
import com.huawei.hms.videoeditor.ai.faceprivacy.common.FacePrivacyParcel;
import com.huawei.hms.videoeditor.ai.faceprivacy.common.IRemoteFacePrivacyDelegate;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A single shared instance whose fields carry state from one detect call to the next: the frame
 * counter, the cached image, the template lists and the tracker seed list. Calls are expected in
 * order: initialize, then detect once per frame, then getAllFaceTemplates, clear or destroy.
 */
public class FacePrivacyImpl extends IRemoteFacePrivacyDelegate.Stub {
    /**
     * Key that initialize writes into the caller's options bundle, paired with the value prefix on
     * the next line.
     */
    private static final String ML_SDK_VERSION = "com.huawei.hms.client.service.name:ml-computer-vision";
    private static final String ML_SDK_VERSION_VALUE = "ml-computer-vision-faceprivacy:";
    /**
     * Constant returned unchanged by getModelLevel.
     */
    private static final int MODEL_LEVEL = 1;
    /**
     * Status codes used by the bitmap overload of trackingInit; the native calls are checked
     * against a literal -1 instead.
     */
    public static int SUCCESS = 0;
    public static int FAIL = -1;
    /**
     * Reassigned by most methods to include the current detectCount, so log lines show which frame
     * they belong to.
     */
    private static String TAG = "FacePrivacyImpl";
    /**
     * isSimilarFace treats two faces as the same person only when the native score is strictly
     * greater than this value.
     */
    private float SIMILARITY = (float) 0.739625;
    /**
     * isTrackingOverlap accepts a tracked box and a detected box as the same face when their
     * intersection-over-union is at least this value.
     */
    private float TRACKING_MIN_OVERLAP_IOU = (float) 0.3;
    /**
     * Limit on the magnitude of angle[0]: UI templates beyond it are candidates for replacement,
     * and only faces below it can replace them.
     */
    private float RELIABLE_ANGLE = (float) 45.0;
    /**
     * Sent to the detection stage as both modelW and modelH.
     */
    public int IMG_MIN_SIZE = 640;
    private Context mContext = null;
    /**
     * Frame counter, incremented at the end of each detect call and reset by clear; it drives the
     * every-fifth and every-tenth frame schedule and is the key for the image cache.
     */
    private volatile int detectCount = 0;
    /**
     * Frame number that cachedImageData was built for; getImgData reuses the cached data only
     * while this equals detectCount.
     */
    private volatile int cachedImageDataCount = -1;
    private volatile ImageData cachedImageData = null;
    /**
     * Statistics counters and summed timings for each native stage, logged and reset to zero by
     * getAllFaceTemplates.
     */
    private volatile int isOverCount = 0;
    private volatile int getFaceBoxesCount = 0;
    private volatile int getFaceFeatureCount = 0;
    private volatile int getFaceAngleCount = 0;
    private volatile int calculateSimCount = 0;
    private volatile int trackInitCount = 0;
    private volatile int trackUpdateCount = 0;
    private volatile long getFaceBoxesCountTime = 0;
    private volatile long getFaceFeatureCountTime = 0;
    private volatile long getFaceAngleCountTime = 0;
    private volatile long calculateSimCountTime = 0;
    private volatile long trackInitCountTime = 0;
    private volatile long trackUpdateCountTime = 0;
    /**
     * Model file paths filled by queryModelPath; initialize throws if any of them is still empty.
     */
    private String faceDetectionPath = "";
    private String faceFeaturePath = "";
    private String faceAnglePath = "";
    /**
     * Presentation times of the most recent frames; detect trims it so it holds at most five
     * entries.
     */
    private List<String> timeList = new ArrayList<>();
    /**
     * Map from a presentation time string to faces that became new templates; addBackFaces maps
     * several recent times to the same list object.
     */
    private Map<String, ArrayList<FacePrivacyParcel>> backAddFaces = new HashMap<>();
    /**
     * Sighting count per template id; the first repeat sighting stores 2 so the original detection
     * is counted.
     */
    private Map<Integer, Integer> faceTemplateIdCounts = new HashMap<>();
    /**
     * Identity templates with feature vectors; on every tenth frame an entry is replaced by the
     * latest overlapping face with the same id.
     */
    private ArrayList<FacePrivacyParcel> mFaceTemplatesAll = new ArrayList<>();
    /**
     * Templates returned to the caller, kept index-aligned with mFaceTemplatesAll; an entry here
     * is replaced only by a face whose angle is within RELIABLE_ANGLE.
     */
    private ArrayList<FacePrivacyParcel> mFaceTemplatesAllForUI = new ArrayList<>();
    /**
     * Faces the tracker is re-seeded with; when this is empty, trackFace stops the tracker and
     * returns no faces.
     */
    private ArrayList<FacePrivacyParcel> trackFacesTemp = new ArrayList<>();

    private FaceStoryJNI mFacePrivacyJNI = new FaceStoryJNI();

    /**
     * Holder idiom: the instance is created when getInstance first touches this class.
     */
    private static final class Holder {
        private static FacePrivacyImpl sInstance = new FacePrivacyImpl();
    }

    public static FacePrivacyImpl getInstance() {
        return Holder.sInstance;
    }

    @Override
    public int initialize(IObjectWrapper iObjectWrapper, FacePrivacyOptionsParcel optionsParcel) throws RemoteException {
        SmartLog.d(TAG,"initialize|Enter!");
        long startTime = System.currentTimeMillis();
        // Keeps the unwrapped context; the cast assumes the wrapper holds a Context.
        mContext = (Context) ObjectWrapper.unwrap(iObjectWrapper);
        Bundle bundle = optionsParcel.bundle;
        if (bundle != null) {
            // Writes the key/version pair into the bundle the caller passed in, only when a bundle
            // was supplied.
            bundle.putString(ML_SDK_VERSION, ML_SDK_VERSION_VALUE + "1.3.0.300");
        }

        // Fills the three path fields from the folder; a folder that does not exist or cannot be
        // listed leaves them as they were.
        queryModelPath(optionsParcel.folderPath);

        if (TextUtils.isEmpty(faceDetectionPath) || TextUtils.isEmpty(faceFeaturePath) || TextUtils.isEmpty(faceAnglePath)) {
            throw new RuntimeException("query model fail, please check");
        }
        // Each model file is read whole into memory; a null buffer signals a read failure and
        // leads to the exception below.
        ByteBuffer detectBuf = loadModelFromFile(faceDetectionPath);
        ByteBuffer featureBuf = loadModelFromFile(faceFeaturePath);
        ByteBuffer angleBuf = loadModelFromFile(faceAnglePath);
        if (detectBuf == null || featureBuf == null || angleBuf == null) {
            throw new RuntimeException("load local model fail, please check!");
        }

        SmartLog.i(TAG, "faceDetectionBuf= " + detectBuf.capacity());
        SmartLog.i(TAG, "faceFeatureBuf= " + featureBuf.capacity());
        SmartLog.i(TAG, "faceAngleBuf= " + angleBuf.capacity());

        // The native status is only logged; initialize returns 0 whenever it gets past the checks
        // above.
        int initStatus = mFacePrivacyJNI.createInstance(detectBuf,featureBuf,angleBuf);
        SmartLog.i(TAG, "createInstance= " + initStatus);
        Log.i(TAG, "algorithm initialize timeCost: " + (System.currentTimeMillis() - startTime) + "ms");

        return 0;
    }

    /**
     * Assigns paths by substring of the file name, checked in the order detection, feature, angle,
     * so a name containing two markers counts only for the first. When several files match the
     * same marker, the last one listed wins. If getCanonicalPath fails, an empty path is assigned,
     * which makes initialize throw.
     */
    private synchronized void queryModelPath(String modelAssetFolder) {
        File modelLocalFolder = new File(modelAssetFolder);
        if (modelLocalFolder.exists() && modelLocalFolder.isDirectory()) {
            File[] models = modelLocalFolder.listFiles();
            if (models != null && models.length > 0) {
                for (File model : models) {
                    String modelName = model.getName();
                    String modelPath = "";
                    try {
                        modelPath = model.getCanonicalPath();
                    } catch (IOException e) {
                        SmartLog.e(TAG, "queryModelPath exception " + e.getMessage());
                    }
                    if (modelName.contains("FaceDetection")) {
                        faceDetectionPath = modelPath;
                    } else if (modelName.contains("FaceFeature")) {
                        faceFeaturePath = modelPath;
                    } else if (modelName.contains("FaceAngle")) {
                        faceAnglePath = modelPath;
                    }
                }
            }
        }
    }

    /**
     * Loads the native library and then creates the instance from asset paths; returns -1 if the
     * library fails to load, otherwise the native status.
     */
    private int init(AssetManager assetManager, String faceDetectModelPath, String facialFeatureExtractModelPath, String facialPoseEstimateModelPath) {
        TAG = "FacePrivacyImpl-count_" + detectCount;
        if (!mFacePrivacyJNI.loadLibrary()) {
            Log.e(TAG, "Load face_story_jni fail!");
            return -1;
        }
        return mFacePrivacyJNI.createInstanceFromAsset(assetManager, faceDetectModelPath, facialFeatureExtractModelPath, facialPoseEstimateModelPath);
    }

    /**
     * Reads the file in 1024-byte chunks and copies the bytes into a direct buffer whose capacity
     * equals the file size. After put, the buffer's position is at its end. Any exception is
     * printed and turned into a null result.
     */
    public ByteBuffer loadModelFromFile(String strPath) {
        File file = new File(strPath);
        byte[] bs ;
        try {
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream outStream = new ByteArrayOutputStream(1024);
            byte[] buffer = new byte[1024];
            int len = 0;
            while( (len = fis.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            fis.close();
            bs = outStream.toByteArray();
            outStream.close();
            return ByteBuffer.allocateDirect(bs.length).put(bs);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int destroy() {
        clear();
        return mFacePrivacyJNI.destroyInstance();
    }

    /**
     * Treats a null list and a list with no entries the same way.
     */
    private boolean isEmpty(ArrayList<FacePrivacyParcel> lists) {
        if (lists == null || lists.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stops at the first face that matches no template and returns true. Faces before it that do
     * match get the template's id through isContains and a count increment. Example: faces A
     * (matches id 2), B (no match) and C give true; only id 2 is counted, and C is not examined.
     */
    private Boolean isUpdate(ArrayList<FacePrivacyParcel> curFaces) {
        Boolean isNeedUpdate = false;
        for (int i=0; i < curFaces.size(); i++) {
            if (!isContains(mFaceTemplatesAll, curFaces.get(i))) {
                isNeedUpdate = true;
                break;
            }
            else {
                updateTemIdCounts(curFaces.get(i).id);
            }
        }

        return  isNeedUpdate;
    }

    /**
     * Example: id 5 seen again for the first time stores 2, and each later call raises it to 3, 4
     * and so on.
     */
    private void updateTemIdCounts(int id) {
        if (faceTemplateIdCounts.get(id) != null) {
            faceTemplateIdCounts.put(id, faceTemplateIdCounts.get(id) + 1);
        }
        else {
            faceTemplateIdCounts.put(id, 2);
        }
    }

    /**
     * For each face, the next id is recomputed as the largest template id plus one, so two new
     * faces in one call get consecutive ids. Example: templates 1 and 2 give new faces ids 3 and
     * 4. A face that matches an existing template takes that id through isContains and has its
     * sighting count raised instead of being added.
     */
    private void updateFaceTemp(ArrayList<FacePrivacyParcel> diffFaces) {
        TAG = "FacePrivacyImpl-count_" + detectCount;
        long startTime = System.currentTimeMillis();
        for (int i = 0; i < diffFaces.size(); i++) {
            int maxId = 0;
            for (int j = 0; j < mFaceTemplatesAll.size(); j++) {
                // Rescanned on every pass because a face added in an earlier pass changes the
                // maximum.
                maxId = Math.max(mFaceTemplatesAll.get(j).getId(), maxId);
            }
            maxId = maxId + 1;
            // addNew templates
            if (!isContains(mFaceTemplatesAll, diffFaces.get(i))) {
                diffFaces.get(i).setId(maxId);
                // Added to both lists at the same time, which keeps them index-aligned.
                mFaceTemplatesAll.add(diffFaces.get(i));
                mFaceTemplatesAllForUI.add(diffFaces.get(i));
            }
            else {
                updateTemIdCounts(diffFaces.get(i).id);
            }
        }
        SmartLog.i(TAG, "updateFaceTemp timeCost: " + (System.currentTimeMillis() - startTime) + "ms");
    }

    /**
     * Removes faces within one batch that look like the same person, keeping the first of each
     * group. Through isContains, a dropped duplicate is given the id of the face it matched. Null
     * or empty input gives an empty list.
     */
    private ArrayList<FacePrivacyParcel> getDiffTemplates(ArrayList<FacePrivacyParcel> faces) {
        TAG = "FacePrivacyImpl-count_" + detectCount;
        long startTime = System.currentTimeMillis();
        ArrayList<FacePrivacyParcel> lists = new ArrayList<>();
        if (isEmpty(faces)) {
            return lists;
        }
        for (int i = 0; i < faces.size(); i++) {
            if (!isContains(lists, faces.get(i))) {
                lists.add(faces.get(i));
            }
        }
        SmartLog.i(TAG, "getDiffTemplates timeCost: " + (System.currentTimeMillis() - startTime) + "ms");
        return lists;
    }

    /**
     * Linear scan where the first similar entry wins. On a match the entry's id is copied onto
     * items, and callers rely on this side effect to label faces.
     */
    private boolean isContains(ArrayList<FacePrivacyParcel> lists,FacePrivacyParcel items) {
        if(isEmpty(lists)){
            return false;
        }
        for(int i = 0; i < lists.size(); i++) {
            if (isSimilarFace(lists.get(i), items)) {
                items.setId(lists.get(i).getId());
                return true;
            }
        }
        return false;
    }

    /**
     * Scans from the end and skips entries with the same id as items, so an item never merges with
     * itself while ids are unique. The first similar entry absorbs the item's id, extIds and
     * count. Example: an entry with count 4 absorbing an item with count 3 ends with count 7. The
     * caller removes the item.
     */
    private boolean isMerge(ArrayList<FacePrivacyParcel> lists,FacePrivacyParcel items) {
        if(isEmpty(lists)){
            return false;
        }
        for(int i = lists.size() - 1; i >= 0; i--) {
            if (lists.get(i).id != items.id  && isSimilarFace(lists.get(i), items)) {
                int count = lists.get(i).count + items.count;
                lists.get(i).addExtId(items.id);
                lists.get(i).addExtIds(items.extIds);
                lists.get(i).setCount(count);
                return true;
            }
        }
        return false;
    }

    /**
     * Maps up to four of the recorded times to the same list. With five times stored, indexes 0 to
     * 3 are used and the newest time, at index 4, is left out. With four or fewer, every time is
     * used, including the current frame.
     */
    private void addBackFaces(ArrayList<FacePrivacyParcel> curFaces) {
        int timeLength = timeList.size() <= 4 ? timeList.size() : 4;
        for (int i=0; i< timeLength; i++) {
            String tmpTime = timeList.get(i);
            backAddFaces.put(tmpTime, curFaces);
        }
        SmartLog.i(TAG, "backAddFaces size = " + curFaces.size());
    }

    /**
     * A face without a feature vector never matches. Otherwise the native score must exceed
     * SIMILARITY; each comparison adds to the similarity statistics.
     */
    private boolean isSimilarFace(FacePrivacyParcel item1, FacePrivacyParcel item2) {
        TAG = "FacePrivacyImpl-count_" + detectCount;
        float[] faceFeature1 = item1.getFeature();
        float[] faceFeature2 = item2.getFeature();

        if (faceFeature1 == null | faceFeature2 == null) {
            return false;
        }
        long startTime = System.currentTimeMillis();
        float similarity = mFacePrivacyJNI.calculateSimilarity(faceFeature1, faceFeature2);
        calculateSimCount++;
        calculateSimCountTime += (System.currentTimeMillis() - startTime);
        Log.i(TAG, "algorithm calculateSimilarity timeCost: " + (System.currentTimeMillis() - startTime) + "ms；" + "Similarity:[" + similarity + "]；oldFaceId：" + item1.id + " & newFaceId：" + item2.id);

        return similarity > SIMILARITY;
    }

    /**
     * Every stage inside one detect call shares one pixel copy. On a cache hit the bitmap argument
     * is ignored, so callers must pass the same frame within one call.
     */
    private ImageData getImgData(Bitmap bitmap) {
        TAG = "FacePrivacyImpl-count_" + detectCount;
        // reuse the image data already built for the current frame
        if (cachedImageData != null && cachedImageDataCount == detectCount) {
            return cachedImageData;
        }
        long startTime = System.currentTimeMillis();
        SmartLog.i(TAG, "resizeBitmap timeCost: " + (System.currentTimeMillis() - startTime) + " ms");
        // bitmapToImgData
        cachedImageData = bitmapToImgData(bitmap);
        cachedImageDataCount = detectCount;
        return cachedImageData;
    }

    /**
     * Wraps the raw pixel copy together with the bitmap's width and height.
     */
    private ImageData bitmapToImgData(Bitmap scaledBitmap) {
        TAG = "FacePrivacyImpl-count_" + detectCount;
        long startTime = System.currentTimeMillis();
        // Rotation 0 and format ImageFormat.JPEG here must equal the values checkAndFormatParams
        // requires; otherwise every native stage returns -1.
        ImageData imgData = ImageData.createFromByteArray(bitmapToByte(scaledBitmap), scaledBitmap.getWidth(), scaledBitmap.getHeight(), 0, ImageFormat.JPEG);
        SmartLog.i(TAG, "getImgData timeCost: " + (System.currentTimeMillis() - startTime) + " ms");
        return imgData;
    }

    /**
     * Detection always runs; the feature and angle stages are optional, and all three stages fill
     * the same result object. Their return codes are ignored, so a failed stage leaves faces
     * without that data. The result is never null: a missing list becomes an empty one.
     */
    private ArrayList<FacePrivacyParcel> getCurFaces(Bitmap bitmap, Boolean getFeature, Boolean getAngle) {
        TAG = "FacePrivacyImpl-count_" + detectCount;
        FaceBoxesResult faceBoxesResult = new FaceBoxesResult();
        //1-getFaceBox：first item:getImgData，second：faceBoxesResult
        getFaceBoxes(getImgData(bitmap), faceBoxesResult);

        //2-getFaceFeature：first item:getImgData，second：faceBoxesResult
        if (getFeature) {
            getFaceFeature(getImgData(bitmap), faceBoxesResult);
        }

        //3-getFaceAngle
        if (getAngle) {
            getFaceAngle(getImgData(bitmap), faceBoxesResult);
        }

        ArrayList<FacePrivacyParcel> faces = faceBoxesResult.getResult();
        // get face Img
        faces = setFacesImg(bitmap, faces);
        return faces == null ? new ArrayList<FacePrivacyParcel>() : faces;
    }

    /**
     * Rejects invalid image data with -1, then adds the model input size and a detection
     * confidence threshold of 0.65 to the width, height and format parameters. The native call
     * fills faceBoxesResult; its -1 is reported only after the boxes are logged.
     */
    private int getFaceBoxes(ImageData faceBoxesImgData, FaceBoxesResult faceBoxesResult) {
        TAG = "FacePrivacyImpl-count_" + detectCount;
        Map<String, String> faceParams = new HashMap<>();
        if (!checkAndFormatParams(faceBoxesImgData, faceParams)) {
            return -1;
        }

        long startTime = System.currentTimeMillis();
        faceParams.put("modelW", Integer.toString(IMG_MIN_SIZE));
        faceParams.put("modelH", Integer.toString(IMG_MIN_SIZE));
        faceParams.put("ConfidenceThreshold", Float.toString((float) 0.65));
        int getFaceBoxesRet = mFacePrivacyJNI.getFaceBoxes(faceParams, faceBoxesImgData.getBuffer(), faceBoxesResult);

        getFaceBoxesCount += 1;
        getFaceBoxesCountTime += (System.currentTimeMillis() - startTime);
        Log.i(TAG, "algorithm getFaceBoxes timeCost: " + (System.currentTimeMillis() - startTime) + "ms");

        startTime = System.currentTimeMillis();
        if (faceBoxesResult != null && !isEmpty(faceBoxesResult.getResult())) {
            for (int i = 0; i < faceBoxesResult.getResult().size(); i++) {
                SmartLog.i(TAG, "algorithm getFaceBoxes result id= " + faceBoxesResult.getResult().get(i).getId()
                        + ", maxx= " + faceBoxesResult.getResult().get(i).maxx
                        + ", maxy= " + faceBoxesResult.getResult().get(i).maxy
                        + ", minx= " + faceBoxesResult.getResult().get(i).minx
                        + ", miny= " + faceBoxesResult.getResult().get(i).miny
                        + ", conf= " + faceBoxesResult.getResult().get(i).conf);
            }
        }
        Log.i(TAG, "getFaceBoxesLog timeCost: " + (System.currentTimeMillis() - startTime) + "ms");

        if (getFaceBoxesRet == -1) {
            Log.e(TAG, "getFaceBoxes Process fail!");
            return -1;
        }
        return 0;
    }

    /**
     * Returns -1 without a native call when there are no boxes. Otherwise the ids and flattened
     * boxes of the existing faces are sent, and the native call writes features into
     * faceBoxesResult.
     */
    private int getFaceFeature(ImageData faceBoxesImgData, FaceBoxesResult faceBoxesResult) {
        if (faceBoxesResult == null || isEmpty(faceBoxesResult.getResult())) {
            return -1;
        }

        TAG = "FacePrivacyImpl-count_" + detectCount;

        HashMap<String, String> faceParams = new HashMap<>();
        if (!checkAndFormatParams(faceBoxesImgData, faceParams)) {
            return -1;
        }

        // Both arrays are sized from getBoxNumber, which getIdsAndBoxes then fills completely.
        int[] ids = new int[faceBoxesResult.getBoxNumber()];
        float[] boxes = new float[faceBoxesResult.getBoxNumber() * 4];

        getIdsAndBoxes(faceBoxesResult, ids, boxes);

        long startTime = System.currentTimeMillis();
        if (!isEmpty(faceBoxesResult.getResult())) {
            for (int i = 0; i < faceBoxesResult.getResult().size(); i++) {
                SmartLog.i(TAG, "Before algorithm getFaceFeature result id= " + faceBoxesResult.getResult().get(i).getId()
                        + ", maxx= " + faceBoxesResult.getResult().get(i).maxx
                        + ", maxy= " + faceBoxesResult.getResult().get(i).maxy
                        + ", minx= " + faceBoxesResult.getResult().get(i).minx
                        + ", miny= " + faceBoxesResult.getResult().get(i).miny
                        + ", conf= " + faceBoxesResult.getResult().get(i).conf
                        + "input：, ids= " + ids[i]
                        + ", boxes= " + boxes[i]);
            }
        }
        //getFaceFeature
        int getFaceFeatureRet = mFacePrivacyJNI.getFaceFeature(faceParams, faceBoxesImgData.getBuffer(), ids, boxes, faceBoxesResult);
        getFaceFeatureCount += 1;
        getFaceFeatureCountTime += (System.currentTimeMillis() - startTime);
        Log.i(TAG, "algorithm getFaceFeature timeCost: " + (System.currentTimeMillis() - startTime) + "ms");

        if (!isEmpty(faceBoxesResult.getResult())) {
            for (int i = 0; i < faceBoxesResult.getResult().size(); i++) {
                SmartLog.i(TAG, "After algorithm getFaceFeature result id= " + faceBoxesResult.getResult().get(i).getId()
                        + ", maxx= " + faceBoxesResult.getResult().get(i).maxx
                        + ", maxy= " + faceBoxesResult.getResult().get(i).maxy
                        + ", minx= " + faceBoxesResult.getResult().get(i).minx
                        + ", miny= " + faceBoxesResult.getResult().get(i).miny
                        + ", conf= " + faceBoxesResult.getResult().get(i).conf);
            }
        }

        if (getFaceFeatureRet == -1) {
            Log.e(TAG, "getFaceFeature Process fail!");
            return -1;
        }
        return 0;
    }

    /**
     * Flattens boxes so that face i occupies boxes[4i] to boxes[4i+3], in the order returned by
     * getFaceBox. Example: two faces give eight floats, with the second face at indexes 4 to 7.
     * The arrays must already be sized from getBoxNumber.
     */
    private void getIdsAndBoxes(FaceBoxesResult faceBoxesResult, int[] ids, float[] boxes) {
        long startTime = System.currentTimeMillis();
        int itemSize = faceBoxesResult.getBoxNumber();
        for (int index = 0; index < itemSize; index++) {
            FacePrivacyParcel faceBox = faceBoxesResult.getFaceBox(index);
            ids[index] = faceBox.getId();
            float[] temp = faceBox.getFaceBox();
            int idx = index * 4;
            boxes[idx] = temp[0];
            boxes[idx + 1] = temp[1];
            boxes[idx + 2] = temp[2];
            boxes[idx + 3] = temp[3];
        }
        Log.i(TAG, "getIdsAndBoxes timeCost: " + (System.currentTimeMillis() - startTime) + "ms");
    }

    @Override
    public List<FacePrivacyParcel> detect(FacePrivacyFrameParcel facePrivacyFrameParcel, FacePrivacyOptionsParcel facePrivacyOptionsParcel) throws RemoteException {
        long detectFacesStartTime = System.currentTimeMillis();

        TAG = "FacePrivacyImpl-count_" + detectCount;
        SmartLog.d(TAG, "detect|Enter!");

        // Only the options are checked; the frame parcel and its bitmap are used as given.
        if (facePrivacyOptionsParcel == null) {
            SmartLog.e(TAG, "detect|options is null");
            throw new RuntimeException("Argument:bundle must be mandatory");
        }

        Bitmap bitmap = facePrivacyFrameParcel.bitmap;
        String presentationTime = facePrivacyFrameParcel.presentationTimeUs + "";

        // Trims before adding, so the list holds at most five times after this step.
        if (timeList.size() > 4) {
            timeList.remove(0);
        }
        timeList.add(presentationTime);

        ArrayList<FacePrivacyParcel> faces = new ArrayList<>();
        ArrayList<FacePrivacyParcel> faceBoxResult = new ArrayList<>();
        ArrayList<FacePrivacyParcel> faceNoOverlap = new ArrayList<>();
        SmartLog.i(TAG, "current detectCount = " + detectCount + ", mFaceTemplatesAllForUI:" + mFaceTemplatesAllForUI.size());

        // Frames 0, 5, 10 and so on go through detection; the rest go straight to the tracker
        // below.
        if (detectCount % 5 == 0) {
            if (detectCount == 0) {
                SmartLog.i(TAG, "before first detect mFaceTemplatesAll size = " + mFaceTemplatesAll.size() + "；trackFacesTemp size = " + trackFacesTemp.size());
                faceBoxResult = getCurFaces(bitmap, true, true);
                SmartLog.i(TAG, "0 detectResult result = " + faceBoxResult.size());
                for (int j = faceBoxResult.size() - 1; j >= 0; j--) {
                    // Keeps only faces whose confidence is above 0.8; iterating backward lets
                    // remove(j) leave unvisited indexes unchanged.
                    if (faceBoxResult.get(j).conf <= 0.8) {
                        faceBoxResult.remove(j);
                    }
                }
                SmartLog.i(TAG, "0 detectResult afterRemoveNotConf result = " + faceBoxResult.size());

                if (!isEmpty(faceBoxResult)) {
                    faces.addAll(faceBoxResult);
                    //first judge mFaceTemplatesAll
                    if ((isEmpty(mFaceTemplatesAll)) || (isEmpty(mFaceTemplatesAllForUI))) {
                        SmartLog.d(TAG, "first picture first application");
                        ArrayList<FacePrivacyParcel> diffFaceBoxResult = getDiffTemplates(faces);
                        mFaceTemplatesAll = new ArrayList<>(diffFaceBoxResult);
                        mFaceTemplatesAllForUI = new ArrayList<>(diffFaceBoxResult);
                        trackFacesTemp = new ArrayList<>(faces);
                    }
                    else {
                        // Here trackFacesTemp keeps its previous contents; only the templates are
                        // updated.
                        SmartLog.d(TAG, "first picture not first application");
                        ArrayList<FacePrivacyParcel> diffFaceBoxResult = getDiffTemplates(faceBoxResult);
                        updateFaceTemp(diffFaceBoxResult);
                    }
                    SmartLog.d(TAG, "first detect mFaceTemplatesAll size = " + mFaceTemplatesAll.size() + "；trackFacesTemp size = " + trackFacesTemp.size());
                }

                trackInit(bitmap);

                if (!isEmpty(faces)) {
                    for (int j = 0; j < faces.size(); j++) {
                        SmartLog.i(TAG, "curDetect resultList result id= " + faces.get(j).getId()
                                + ", maxx= " + faces.get(j).maxx
                                + ", maxy= " + faces.get(j).maxy
                                + ", minx= " + faces.get(j).minx
                                + ", miny= " + faces.get(j).miny
                                + ", conf= " + faces.get(j).conf);
                    }
                }
                SmartLog.i(TAG, "detectFaces finally timeCost: " + (System.currentTimeMillis() - detectFacesStartTime) + "ms");
                // Incremented before this early return as well, so frame 0 is counted like any
                // other frame.
                detectCount++;
                return faces;
            }

            // The tracker is advanced on this frame first, so detection can be checked against it.
            faces = new ArrayList<>(trackFace(facePrivacyFrameParcel));
            ArrayList<FacePrivacyParcel> faceBoxesLocation;
            // The tracker lost every face or failed, so the frame gets full detection with
            // features and angles, and the tracker is later re-seeded with all faces above 0.8
            // confidence.
            if (isEmpty(faces)) {
                faceBoxesLocation = getCurFaces(bitmap, true, true);
                SmartLog.i(TAG, "face trace result is empty, 5N detectResult result = " + faceBoxesLocation.size());

                for (int j = faceBoxesLocation.size() - 1; j >= 0; j--) {
                    if (faceBoxesLocation.get(j).conf <= 0.8) {
                        faceBoxesLocation.remove(j);
                    }
                }
                SmartLog.i(TAG, "face trace result is empty, 5N detectResult afterRemoveNotConf result = " + faceBoxesLocation.size());
                if (!isEmpty(mFaceTemplatesAll)) {
                    ArrayList<FacePrivacyParcel> diffFaceBoxResult = getDiffTemplates(faceBoxesLocation);
                    updateFaceTemp(diffFaceBoxResult);
                }
                else {
                    ArrayList<FacePrivacyParcel> diffFaceBoxResult = getDiffTemplates(faceBoxesLocation);
                    mFaceTemplatesAll = new ArrayList<>(diffFaceBoxResult);
                    mFaceTemplatesAllForUI = new ArrayList<>(diffFaceBoxResult);
                }
                faces = faceBoxesLocation;
                trackFacesTemp = new ArrayList<>(faces);
            } else {
                // The tracker still has faces, so only boxes are detected here; features are
                // computed later, only for boxes the tracker does not explain.
                faceBoxesLocation = getCurFaces(bitmap, false, false);
                SmartLog.i(TAG, "5N detectResult result = " + faceBoxesLocation.size());
                // Emptying the seed list makes trackInit below do nothing and makes the next
                // trackFace call stop the tracker.
                if (isEmpty(faceBoxesLocation)) {
                    SmartLog.e(TAG, "face box result is empty");
                    if (!isEmpty(trackFacesTemp)) {
                        trackFacesTemp.clear();
                    }
                } else {
                    SmartLog.d(TAG, "compare detect to trace result");
                    ArrayList<FacePrivacyParcel> faceOverlap = new ArrayList<>();

                    SmartLog.i(TAG, "faceBoxResult size= " + faceBoxesLocation.size() + "；faceTraceResult size= " + faces.size());
                    long startTime = System.currentTimeMillis();
                    // Walks detections backward so remove(j) is safe. A detection takes the id of
                    // the first tracked face with IoU at least 0.3 and counts a sighting for it. A
                    // detection without overlap becomes a new candidate only if its confidence is
                    // above 0.8; otherwise it is dropped.
                    for (int j = faceBoxesLocation.size() - 1; j >= 0; j--) {
                        boolean isNoOverlap = true;
                        for (int k = 0; k < faces.size(); k++) {
                            SmartLog.i(TAG, "curDetect faceBoxResult id" + faceBoxesLocation.get(j).getId() + ", faceTraceResult id " + faces.get(k).getId());
                            if (isTrackingOverlap(faces.get(k), faceBoxesLocation.get(j))) {
                                isNoOverlap = false;
                                faceBoxesLocation.get(j).setId(faces.get(k).getId());
                                faceOverlap.add(faceBoxesLocation.get(j));
                                updateTemIdCounts(faces.get(k).getId());
                                break;
                            }
                        }
                        if (isNoOverlap) {
                            SmartLog.i(TAG, "isNoOverlap Conf = " + faceBoxesLocation.get(j).conf);
                            if (faceBoxesLocation.get(j).conf > 0.8) {
                                faceNoOverlap.add(faceBoxesLocation.get(j));
                            }
                            else {
                                faceBoxesLocation.remove(j);
                            }
                        }
                    }
                    SmartLog.i(TAG, "5N detectResult afterRemoveNotConf result = " + faceBoxesLocation.size());
                    SmartLog.i(TAG, "after track overlap timeCost:" + (System.currentTimeMillis()- startTime) + "ms, faceNoOverlap result = " + faceNoOverlap.size());
                    if (!isEmpty(faceNoOverlap)) {
                        for (int i = 0; i < faceNoOverlap.size(); i++) {
                            SmartLog.i(TAG, "newCurDetect faceNoOverlap beforeUpdate id= " + faceNoOverlap.get(i).getId()
                                    + ", maxx= " + faceNoOverlap.get(i).maxx
                                    + ", maxy= " + faceNoOverlap.get(i).maxy
                                    + ", minx= " + faceNoOverlap.get(i).minx
                                    + ", miny= " + faceNoOverlap.get(i).miny
                                    + ", conf= " + faceNoOverlap.get(i).conf);
                        }
                        // Features are computed only for unexplained candidates, so they can be
                        // compared with templates.
                        FaceBoxesResult faceBoxesResult = new FaceBoxesResult();
                        faceBoxesResult.setFaceBoxes(faceNoOverlap);

                        //getFaceFeature
                        getFaceFeature(getImgData(bitmap), faceBoxesResult);

                        // When templates exist, angles are computed and templates added only if
                        // some candidate matches none of them. In that case the candidates are
                        // also recorded against recent frame times. If every candidate matches,
                        // isUpdate has already given each one a template id.
                        if (!isEmpty(mFaceTemplatesAll)) {
                            if (isUpdate(faceNoOverlap)) {
                                //getFaceAngle
                                getFaceAngle(getImgData(bitmap), faceBoxesResult);
                                ArrayList<FacePrivacyParcel> diffFaceBoxResult = getDiffTemplates(faceNoOverlap);
                                updateFaceTemp(diffFaceBoxResult);
                                addBackFaces(faceNoOverlap);
                            }
                        }
                        else {
                            //getFaceAngle
                            getFaceAngle(getImgData(bitmap), faceBoxesResult);
                            ArrayList<FacePrivacyParcel> diffFaceBoxResult = getDiffTemplates(faceNoOverlap);
                            mFaceTemplatesAll = new ArrayList<>(diffFaceBoxResult);
                            mFaceTemplatesAllForUI = new ArrayList<>(diffFaceBoxResult);
                        }


                        for (int i = 0; i < faceNoOverlap.size(); i++) {
                            SmartLog.i(TAG, "newCurDetect faceNoOverlap afterUpdate id= " + faceNoOverlap.get(i).getId()
                                    + ", maxx= " + faceNoOverlap.get(i).maxx
                                    + ", maxy= " + faceNoOverlap.get(i).maxy
                                    + ", minx= " + faceNoOverlap.get(i).minx
                                    + ", miny= " + faceNoOverlap.get(i).miny
                                    + ", conf= " + faceNoOverlap.get(i).conf);
                        }
                    }

                    // Update track templates
                    trackFacesTemp = new ArrayList<>(faceBoxesLocation);
                    // Every kept detection, overlapping or new, becomes the tracker seed before
                    // the every-tenth-frame refresh.
                    long curTime = System.currentTimeMillis();
                    // 10N
                    if (detectCount % 10 == 0) {
                        SmartLog.i(TAG, "before mFaceTemplatesAll size= " + mFaceTemplatesAll.size());
                        FaceBoxesResult faceBoxesResult10N5F = new FaceBoxesResult();
                        faceBoxesResult10N5F.setFaceBoxes(faceOverlap);

                        //getFaceFeature
                        getFaceFeature(getImgData(bitmap), faceBoxesResult10N5F);

                        //getFaceAngle
                        getFaceAngle(getImgData(bitmap), faceBoxesResult10N5F);

                        for (FacePrivacyParcel face : faceOverlap) {
                            for (int i = 0; i < mFaceTemplatesAll.size(); i++) {
                                if (mFaceTemplatesAll.get(i).getId() == face.getId()) {
                                    mFaceTemplatesAll.set(i, face);
                                    SmartLog.i(TAG, i + ", set new data," + face.getId());
                                    break;
                                }
                            }
                        }

                        SmartLog.i(TAG, "after mFaceTemplatesAll size= " + mFaceTemplatesAll.size());

                        // UI templates with no angle are treated as angle 0 and so are never
                        // replaced. A template whose angle[0] exceeds 45 is replaced by an
                        // overlapping face of the same id whose angle is under 45. Example:
                        // template at 60 and face at 20 give a replacement. isDetected limits the
                        // extra angle call to one per frame.
                        Boolean isDetected = false;
                        for (int i = 0; i < mFaceTemplatesAllForUI.size(); i++) {
                            float[] angle;
                            if (mFaceTemplatesAllForUI.get(i).angle == null || mFaceTemplatesAllForUI.get(i).angle.length == 0) {
                                SmartLog.e(TAG, "id= " + mFaceTemplatesAllForUI.get(i).getId() + ", angle is null ");
                                angle = new float[]{0,0,0};
                            }
                            else {
                                angle = mFaceTemplatesAllForUI.get(i).angle;
                            }

                            float angleX = angle[0];
                            SmartLog.i(TAG, "id = " +mFaceTemplatesAllForUI.get(i).getId() + ", angle x = " + angleX);
                            if (Math.abs(angleX) > RELIABLE_ANGLE) {
                                if (!isDetected) {
                                    FaceBoxesResult faceBoxesAngle = new FaceBoxesResult();
                                    faceBoxesAngle.setFaceBoxes(faceOverlap);
                                    //getFaceAngle
                                    getFaceAngle(getImgData(bitmap), faceBoxesAngle);
                                    isDetected = true;
                                }
                                for (int j = 0; j < faceOverlap.size(); j++) {
                                    if (mFaceTemplatesAllForUI.get(i).getId() == faceOverlap.get(j).getId() && Math.abs(faceOverlap.get(j).angle[0]) < RELIABLE_ANGLE) {
                                        mFaceTemplatesAllForUI.set(i, faceOverlap.get(j));
                                    }
                                }
                            }
                        }
                    }
                    SmartLog.i(TAG, "10N timeCost: " + (System.currentTimeMillis() - curTime) + "ms");
                }
            }

            // On every detection frame after the first, the returned faces are the detection
            // boxes, not the tracker's output.
            faces = new ArrayList<>(faceBoxesLocation);
            // Re-initialize the tracker with the current track templates
            trackInit(bitmap);
        } else {
            // Frames that are not multiples of five use tracker output only; no detection or
            // template update happens on them.
            faces = new ArrayList<>(trackFace(facePrivacyFrameParcel));
        }

        if (!isEmpty(faces)) {
            for (int j = 0; j < faces.size(); j++) {
                SmartLog.i(TAG, "curDetect resultList result id= " + faces.get(j).getId()
                        + ", maxx= " + faces.get(j).maxx
                        + ", maxy= " + faces.get(j).maxy
                        + ", minx= " + faces.get(j).minx
                        + ", miny= " + faces.get(j).miny
                        + ", conf= " + faces.get(j).conf);
            }
        }
        SmartLog.i(TAG, "detectFaces finally timeCost: " + (System.currentTimeMillis()- detectFacesStartTime) + "ms");
        // Advancing the counter here invalidates the image cache for the next frame.
        detectCount++;
        return faces;
    }

    /**
     * Each accepted overlap also adds to the isOverCount statistic that getAllFaceTemplates logs.
     */
    private boolean isTrackingOverlap(FacePrivacyParcel curTrack,FacePrivacyParcel curDetect) {
        TAG = "FacePrivacyImpl-count_" + detectCount;
        long startTime = System.currentTimeMillis();
        float overlap = 0.0f;
        overlap = computeIou(curTrack, curDetect);
        SmartLog.i(TAG, "curTrack " + curTrack.id + " & curDetect " + curDetect.id + " overlap = " + overlap + "。computeIou timeCost: " + (System.currentTimeMillis() - startTime) + "ms");
        if (overlap >= TRACKING_MIN_OVERLAP_IOU) {
            isOverCount++;
        }
        return overlap >= TRACKING_MIN_OVERLAP_IOU;
    }

    /**
     * Computes intersection-over-union of two boxes. Example: boxes (0,0)-(0.4,0.4) and
     * (0.2,0.2)-(0.6,0.6) intersect in 0.04, and their union is 0.16+0.16-0.04=0.28, giving about
     * 0.143, below the 0.3 needed for a match.
     */
    private float computeIou(FacePrivacyParcel curTrack, FacePrivacyParcel curDetect){
        float minxMax = Math.max(curTrack.minx,curDetect.minx);
        float maxxMin = Math.min(curTrack.maxx,curDetect.maxx);
        float minyMax = Math.max(curTrack.miny,curDetect.miny);
        float maxyMin = Math.min(curTrack.maxy,curDetect.maxy);
        // Boxes that do not overlap, or overlap by less than 1e-5 along either axis, score 0; this
        // also avoids a negative area.
        if(((maxxMin - minxMax)<1e-5f) || (( maxyMin - minyMax)<1e-5f )){
            return 0.0f;
        }
        float intersectionArea = (maxxMin - minxMax) * (maxyMin - minyMax);

        float unionArea = (curTrack.maxx - curTrack.minx)*(curTrack.maxy - curTrack.miny) + (curDetect.maxx - curDetect.minx)*(curDetect.maxy - curDetect.miny) - intersectionArea;
        if(unionArea<1e-5f){
            return 0.0f;
        }
        float iou = intersectionArea / unionArea;
        return iou;
    }

    /**
     * Same flow as getFaceFeature: returns -1 without a native call when there are no boxes,
     * otherwise sends ids and flattened boxes, and the native call writes angles into
     * faceBoxesResult. The log below reads angle[0] of every face after the call.
     */
    public int getFaceAngle(ImageData faceBoxesImgData, FaceBoxesResult faceBoxesResult) {
        if (faceBoxesResult == null || isEmpty(faceBoxesResult.getResult())) {
            return -1;
        }
        TAG = "FacePrivacyImpl-count_" + detectCount;

        HashMap<String, String> faceParams = new HashMap<>();
        if (!checkAndFormatParams(faceBoxesImgData, faceParams)) {
            return -1;
        }

        int[] ids = new int[faceBoxesResult.getBoxNumber()];
        float[] boxes = new float[faceBoxesResult.getBoxNumber() * 4];
        getIdsAndBoxes(faceBoxesResult, ids, boxes);
        if (!isEmpty(faceBoxesResult.getResult())) {
            for (int i = 0; i < faceBoxesResult.getResult().size(); i++) {
                SmartLog.i(TAG, "Before algorithm getFaceAngle result id= " + faceBoxesResult.getResult().get(i).getId()
                        + ", maxx= " + faceBoxesResult.getResult().get(i).maxx
                        + ", maxy= " + faceBoxesResult.getResult().get(i).maxy
                        + ", minx= " + faceBoxesResult.getResult().get(i).minx
                        + ", miny= " + faceBoxesResult.getResult().get(i).miny
                        + ", conf= " + faceBoxesResult.getResult().get(i).conf
                        + "input：, ids= " + ids[i]
                        + ", boxes= " + boxes[i]);
            }
        }
        long startTime = System.currentTimeMillis();
        int getFaceAngleRet = mFacePrivacyJNI.getFaceAngle(faceParams, faceBoxesImgData.getBuffer(), ids, boxes, faceBoxesResult);
        getFaceAngleCount += 1;
        getFaceAngleCountTime += (System.currentTimeMillis() - startTime);
        Log.i(TAG, "algorithm getFaceAngle timeCost: " + (System.currentTimeMillis() - startTime) + "ms");

        if (!isEmpty(faceBoxesResult.getResult())) {
            for (int i = 0; i < faceBoxesResult.getResult().size(); i++) {
                SmartLog.i(TAG, "After algorithm getFaceAngle result id= " + faceBoxesResult.getResult().get(i).getId()
                        + ", maxx= " + faceBoxesResult.getResult().get(i).maxx
                        + ", maxy= " + faceBoxesResult.getResult().get(i).maxy
                        + ", minx= " + faceBoxesResult.getResult().get(i).minx
                        + ", miny= " + faceBoxesResult.getResult().get(i).miny
                        + ", conf= " + faceBoxesResult.getResult().get(i).conf
                        + ", angelX= " + faceBoxesResult.getResult().get(i).angle[0]);
            }
        }

        if (getFaceAngleRet == -1) {
            Log.e(TAG, "getFaceAngle Process fail!");
            return -1;
        }
        return 0;
    }

    /**
     * Seeds the tracker from trackFacesTemp, and skips seeding entirely when that list is empty.
     */
    private void trackInit(Bitmap bitmap) {
        TAG = "FacePrivacyImpl-count_" + detectCount;
        SmartLog.i(TAG, "track templates size = " + trackFacesTemp.size());
        if (isEmpty(trackFacesTemp)) {
            return;
        }
        trackingInit(bitmap, trackFacesTemp);
    }

    /**
     * Returns FAIL for an empty list; a native failure is only logged and passed back.
     */
    private int trackingInit(Bitmap bitmap,ArrayList<FacePrivacyParcel> faces){
        TAG = "FacePrivacyImpl-count_" + detectCount;
        if(isEmpty(faces))
            return FAIL;

        FaceBoxesResult faceBoxesResult = new FaceBoxesResult();
        faceBoxesResult.setFaceBoxes(faces);
        int code = trackingInit(getImgData(bitmap),faceBoxesResult);
        if (code != SUCCESS) {
            Log.i(TAG, "trackingInit fail code" + code);
        }
        return code;
    }


    /**
     * Errors from the native stop are caught and logged, so a stop during trackFace never throws.
     */
    private void trackingStop() {
        TAG = "FacePrivacyImpl-count_" + detectCount;
        long startTime = System.currentTimeMillis();
        try {
            mFacePrivacyJNI.trackingStop();
        }catch (Exception e) {
            Log.e(TAG, "trackingStop fail!");
        }
        SmartLog.i(TAG, "algorithm trackingStop timeCost: " + (System.currentTimeMillis() - startTime) + "ms");
    }

    /**
     * With no seed faces, the tracker is stopped and no faces are returned. Otherwise the tracker
     * advances on this frame's cached image and each result gets its crop. A failed update returns
     * an empty list, which on a fifth frame triggers full detection.
     */
    private ArrayList<FacePrivacyParcel> trackFace(FacePrivacyFrameParcel facePrivacyFrameParcel) {
        TAG = "FacePrivacyImpl-count_" + detectCount;
        if (isEmpty(trackFacesTemp)) {
            trackingStop();
            return new ArrayList<>();
        }
        FaceBoxesResult faceBoxesResult = new FaceBoxesResult();
        ImageData imgData = getImgData(facePrivacyFrameParcel.bitmap);
        int trackingUpdateRet = trackingUpdate(imgData, faceBoxesResult);
        if (trackingUpdateRet == -1) {
            return  new ArrayList<>();
        }

        ArrayList<FacePrivacyParcel> faces = faceBoxesResult.getResult();

        faces = setFacesImg(facePrivacyFrameParcel.bitmap, faces);

        return faces;
    }

    /**
     * Sends the seed faces' ids and flattened boxes with the frame parameters; returns -1 on
     * invalid image data or native failure.
     */
    private int trackingInit(ImageData faceBoxesImgData, FaceBoxesResult faceBoxesResult) {
        TAG = "FacePrivacyImpl-count_" + detectCount;
        HashMap<String, String> faceParams = new HashMap<>();
        if (!checkAndFormatParams(faceBoxesImgData, faceParams)) {
            return -1;
        }

        int faceNumber = faceBoxesResult.getBoxNumber();
        Log.d(TAG,"face num:"+faceNumber);
        int[] ids = new int[faceNumber];
        float[] boxes = new float[faceNumber * 4];
        getIdsAndBoxes(faceBoxesResult, ids, boxes);

        long startTime = System.currentTimeMillis();
        if (!isEmpty(faceBoxesResult.getResult())) {
            for (int i = 0; i < faceBoxesResult.getResult().size(); i++) {
                SmartLog.i(TAG, "algorithm trackingInit id= " + faceBoxesResult.getResult().get(i).getId()
                        + ", maxx= " + faceBoxesResult.getResult().get(i).maxx
                        + ", maxy= " + faceBoxesResult.getResult().get(i).maxy
                        + ", minx= " + faceBoxesResult.getResult().get(i).minx
                        + ", miny= " + faceBoxesResult.getResult().get(i).miny
                        + ", conf= " + faceBoxesResult.getResult().get(i).conf
                        + "input：, ids= " + ids[i]
                        + ", boxes= " + boxes[i]);
            }
        }
        int trackingInitRet = mFacePrivacyJNI.trackingInit(faceParams,faceBoxesImgData.getBuffer(),ids,boxes);
        trackInitCount += 1;
        trackInitCountTime += (System.currentTimeMillis() - startTime);
        Log.i(TAG, "algorithm trackingInit timeCost: " + (System.currentTimeMillis() - startTime) + "ms");

        if (trackingInitRet == -1) {
            Log.e(TAG, "trackingInit Process fail!");
            return -1;
        }

        return 0;

    }

    /**
     * The native call fills faceBoxesResult with the tracker's boxes for this frame; returns -1 on
     * invalid image data or native failure.
     */
    private int trackingUpdate(ImageData faceBoxesImgData, FaceBoxesResult faceBoxesResult) {
        TAG = "FacePrivacyImpl-count_" + detectCount;
        HashMap<String, String> faceParams = new HashMap<>();
        if (!checkAndFormatParams(faceBoxesImgData, faceParams)) {
            return -1;
        }
        long startTime = System.currentTimeMillis();
        int trackingUpdateRet = mFacePrivacyJNI.trackingUpdate(faceParams, faceBoxesImgData.getBuffer(), faceBoxesResult);
        trackUpdateCount += 1;
        trackUpdateCountTime += (System.currentTimeMillis() - startTime);
        Log.i(TAG, "algorithm trackingUpdate timeCost: " + (System.currentTimeMillis() - startTime) + "ms");
        if (faceBoxesResult != null && !isEmpty(faceBoxesResult.getResult())) {
            for (int i = 0; i < faceBoxesResult.getResult().size(); i++) {
                SmartLog.i(TAG, "algorithm trackingUpdate result id= " + faceBoxesResult.getResult().get(i).getId()
                        + ", maxx= " + faceBoxesResult.getResult().get(i).maxx
                        + ", maxy= " + faceBoxesResult.getResult().get(i).maxy
                        + ", minx= " + faceBoxesResult.getResult().get(i).minx
                        + ", miny= " + faceBoxesResult.getResult().get(i).miny
                        + ", conf= " + faceBoxesResult.getResult().get(i).conf);
            }
        }

        if (trackingUpdateRet == -1) {
            Log.e(TAG, "trackingUpdate Process fail!");
            return -1;
        }
        return 0;
    }

    /**
     * base bitmap get face img
     */
    private ArrayList<FacePrivacyParcel> setFacesImg(Bitmap bitmap,ArrayList<FacePrivacyParcel> faces){
        // Box coordinates are fractions of the bitmap size. Each crop is set on the face object
        // itself, and the same list is returned, so null input comes back as null.
        TAG = "FacePrivacyImpl-count_" + detectCount;
        long startTime = System.currentTimeMillis();
        if (!isEmpty(faces)) {
            for (int i = 0; i < faces.size(); i++) {
                // Coordinates are multiplied by bitmap size and truncated to pixels. Example:
                // width 1000, minx 0.25 and maxx 0.5 give x=250 and width=250. The part of a box
                // past the border is cut off, and a box under one pixel still crops one pixel.
                int x = Math.min(Math.max(0, (int)(bitmap.getWidth()*faces.get(i).minx)), bitmap.getWidth() - 1);
                int y = Math.min(Math.max(0, (int)(bitmap.getHeight()*faces.get(i).miny)), bitmap.getHeight() - 1);
                Bitmap faceBitmap = Bitmap.createBitmap(bitmap, x, y,
                        Math.max(1, Math.min((int)(bitmap.getWidth()*(faces.get(i).maxx - Math.max(0, faces.get(i).minx))), bitmap.getWidth() - x)),
                        Math.max(1, Math.min((int)(bitmap.getHeight()*(faces.get(i).maxy - Math.max(0, faces.get(i).miny))), bitmap.getHeight() - y)));
                faces.get(i).setFaceImg(faceBitmap);
            }
        }
        Log.i(TAG, "setFacesImg timeCost: " + (System.currentTimeMillis() - startTime) + "ms");
        return faces;
    }

    //Check whether the input parameter is valid
    private Boolean checkAndFormatParams(ImageData imageData, Map<String, String> params){
        // Rejects missing data, non-zero rotation, a format tag other than JPEG, and zero width or
        // height. On success it adds width, height and format to the caller's map, which every
        // native stage requires.
        TAG = "FacePrivacyImpl-count_" + detectCount;
        long startTime = System.currentTimeMillis();
        if (imageData == null) {
            Log.e(TAG, "Input param is null!");
            return false;
        }

        if (imageData.getRotation() != 0) {
            Log.e(TAG, "Rotation not equal zero. Input not support rotate.!");
            return false;
        }
        int inFormat = imageData.getFormat();
        int EXPECTED_FORMAT = ImageFormat.JPEG;
        if (inFormat != EXPECTED_FORMAT) {
            Log.e(TAG, "Input format not support, cur:" + inFormat);
            return false;
        }

        int inImgW = imageData.getWidth();
        int inImgH = imageData.getHeight();
        if (inImgW == 0 || inImgH == 0) {
            Log.e(TAG, "width or height is 0.");
            return false;
        }

        params.put("width", Integer.toString(inImgW));
        params.put("height", Integer.toString(inImgH));
        params.put("format", Integer.toString(EXPECTED_FORMAT));

        Log.i(TAG, "checkAndFormatParams timeCost: " + (System.currentTimeMillis() - startTime) + "ms");
        return true;
    }

    // Copies the raw pixel data of the bitmap into a byte array
    private static byte[] bitmapToByte(Bitmap bitmap) {
        // The buffer is sized by getByteCount, which is the bitmap's stride times its height; a
        // null bitmap gives null.
        if (bitmap != null) {
            ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
            bitmap.copyPixelsToBuffer(buffer);
            return buffer.array();
        }

        return null;
    }

    @Override
    public int getModelLevel() throws RuntimeException {
        return MODEL_LEVEL;
    }

    @Override
    public Map<String, ArrayList<FacePrivacyParcel>> getBackAddFaces() throws RemoteException {
        return backAddFaces;
    }

    @Override
    public List<FacePrivacyParcel> getAllFaceTemplates() throws RemoteException {
        TAG = "FacePrivacyImpl-count_" + detectCount;
        SmartLog.i(TAG, "algorithm count：getFaceBoxesCount=" + getFaceBoxesCount
                + "，getFaceBoxesCountTime= " + getFaceBoxesCountTime
                + "ms，getFaceFeatureCount= " + getFaceFeatureCount
                + "，getFaceFeatureCountTime= " + getFaceFeatureCountTime
                + "ms，getFaceAngleCount= " + getFaceAngleCount
                + "，getFaceAngleCountTime= " + getFaceAngleCountTime
                + "ms，calculateSimCount= " + calculateSimCount
                + "，calculateSimCountTime= " + calculateSimCountTime
                + "ms，trackInitCount= " + trackInitCount
                + "，trackInitCountTime= " + trackInitCountTime
                + "ms，trackUpdateCount= " + trackUpdateCount
                + "，trackUpdateCountTime= " + trackUpdateCountTime
                + "ms，isOverCount= " + isOverCount
        );
        getFaceBoxesCount = 0;
        getFaceFeatureCount = 0;
        getFaceAngleCount = 0;
        calculateSimCount = 0;
        trackInitCount = 0;
        trackUpdateCount = 0;
        getFaceBoxesCountTime = 0;
        getFaceFeatureCountTime = 0;
        getFaceAngleCountTime = 0;
        calculateSimCountTime = 0;
        trackInitCountTime = 0;
        trackUpdateCountTime = 0;
        isOverCount = 0;


        if (isEmpty(mFaceTemplatesAllForUI)) {
            SmartLog.e(TAG, "mFaceTemplatesAllForUI result id= " + 0);
            return new ArrayList<>();
        }

        // Templates with no entry in the map keep the count they already had.
        Iterator faceTemplateIdCountsIt = faceTemplateIdCounts.entrySet().iterator();
        while (faceTemplateIdCountsIt.hasNext()) {
            Map.Entry<Integer, Integer> entry = (Map.Entry<Integer, Integer>) faceTemplateIdCountsIt.next();
            int key = entry.getKey();
            int value = entry.getValue();
            SmartLog.i(TAG, "mFaceTemplatesAllForUI faceTemplateIdCounts key: " + key + "；val：" + value);
            setTemCountById(key, value);
        }
        allTemLog("beforeMerge");
        // Walks backward so removals do not disturb unvisited indexes. A template similar to
        // another one with a different id is folded into it and removed from both lists at the
        // same index.
        for (int i = mFaceTemplatesAllForUI.size() - 1; i >= 0; i--) {
            if (isMerge(mFaceTemplatesAllForUI, mFaceTemplatesAllForUI.get(i))) {
                mFaceTemplatesAllForUI.remove(i);
                mFaceTemplatesAll.remove(i);
            }
        }
        allTemLog("afterMerge");

        // Pruning starts only after more than 15 frames. Because the first repeat sighting stores
        // 2, a template matched just once (count 2) is dropped, while one matched twice (count 3)
        // stays.
        if (detectCount > 15) {
            for (int i = mFaceTemplatesAllForUI.size() - 1; i >= 0; i--) {
                if (mFaceTemplatesAllForUI.get(i).count < 3) {
                    mFaceTemplatesAllForUI.remove(i);
                    mFaceTemplatesAll.remove(i);
                }
            }
        }

        allTemLog("afterCount");

        return mFaceTemplatesAllForUI;
    }

    /**
     * Finds the last template with this id and sets the count at the same index in both lists,
     * which relies on the two lists staying aligned.
     */
    private void setTemCountById(int id, int count) {
        for (int i = mFaceTemplatesAll.size() - 1; i >= 0 ; i--) {
            if (mFaceTemplatesAll.get(i).id == id) {
                mFaceTemplatesAll.get(i).setCount(count);
                mFaceTemplatesAllForUI.get(i).setCount(count);
                break;
            }
        }
    }

    /**
     * Logs every UI template; it reads extIds and angle[0] of each entry.
     */
    public void allTemLog(String funcName) {
        SmartLog.i(TAG, funcName + " mFaceTemplatesAllForUI result size= " + (mFaceTemplatesAllForUI.size()));
        for (int i = 0; i < mFaceTemplatesAllForUI.size(); i++) {
            SmartLog.i(TAG, funcName + " mFaceTemplatesAllForUI result id= " + mFaceTemplatesAllForUI.get(i).getId()
                    + ", maxx= " + mFaceTemplatesAllForUI.get(i).maxx
                    + ", maxy= " + mFaceTemplatesAllForUI.get(i).maxy
                    + ", minx= " + mFaceTemplatesAllForUI.get(i).minx
                    + ", miny= " + mFaceTemplatesAllForUI.get(i).miny
                    + ", conf= " + mFaceTemplatesAllForUI.get(i).conf
                    + ", count= " + mFaceTemplatesAllForUI.get(i).count
                    + ", extIds= " + mFaceTemplatesAllForUI.get(i).extIds.toString()
                    + ", angelX= " + mFaceTemplatesAllForUI.get(i).angle[0]);
        }
    }

    @Override
    public void clear() {
        TAG = "FacePrivacyImpl-count_" + detectCount;
        Log.i(TAG, "temp clear start");
        detectCount = 0;
        cachedImageDataCount = 0;
        cachedImageData = null;
        backAddFaces.clear();
        faceTemplateIdCounts.clear();
        if (!isEmpty(mFaceTemplatesAll)) {
            mFaceTemplatesAll.clear();
        }
        if (!isEmpty(mFaceTemplatesAllForUI)) {
            mFaceTemplatesAllForUI.clear();
        }
        if (!isEmpty(trackFacesTemp)) {
            trackFacesTemp.clear();
        }
        Log.i(TAG, "temp clear end");
    }
}
