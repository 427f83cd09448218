/*
 * Wraps an on-device face detection engine reached through RemoteOnDeviceFacePrivacy: it turns
 * bitmaps into frame parcels and turns the engine's parcels into AIFacePrivacy lists. create
 * resolves the local model file and stores its canonical path in the static mFolderPath. It also
 * caches one analyzer per AppSettingHolder key and initializes the engine, after which
 * analyseFrame and asyncAnalyseFrame can run because they require that path to be non-empty. Each
 * detect call rebuilds an options parcel from the app bundle, the metadata pair and the folder
 * path. The path, model handle and analyzer map are static, and clear and stop act on the engine
 * singleton, so every analyzer instance shares that state.
 */
package com.huawei.hms.videoeditor.ai.sdk.faceprivacy;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.videoeditor.ai.common.AIAnalyzer;
import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.AIException;
import com.huawei.hms.videoeditor.ai.common.AIFrame;
import com.huawei.hms.videoeditor.ai.common.AppSettingHolder;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AILocalModelManager;
import com.huawei.hms.videoeditor.ai.faceprivacy.common.FacePrivacyFrameParcel;
import com.huawei.hms.videoeditor.ai.faceprivacy.common.FacePrivacyOptionsParcel;
import com.huawei.hms.videoeditor.ai.faceprivacy.common.FacePrivacyParcel;
import com.huawei.hms.videoeditor.ai.sdk.faceprivacy.remote.RemoteOnDeviceFacePrivacy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is used to detect faces in images and video frames.
 *
 */
public class AIFacePrivacyAnalyzer extends AIAnalyzer<AIFacePrivacy> {
    /**
     * Key and value added to every options bundle sent to the engine, both here and in
     * AsyncAnalyseTask.
     */
    public static final String METADATA_NAME = "com.huawei.hms.client.service.name:video-editor-ai";
    public static final String METADATA_VALUE = "video-editor-ai-FacePrivacy:1.3.0.300";

    /**
     * Canonical path of the most recent local model file, written only by create and read by both
     * detect paths; while it is still empty, both analyse methods throw IllegalArgumentException.
     */
    static String mFolderPath = "";
    /**
     * Analyzer cache keyed by the app's unique key plus the setting; only create touches it, and
     * create is static synchronized, so access is serialized on the class.
     */
    private static Map<AppSettingHolder<AIFacePrivacyAnalyzerSetting>, AIFacePrivacyAnalyzer> appSettingFacePrivacyAnalyzerMap = new HashMap<>();

    private static AILocalModelManager mLocalModelManager;

    private static AIDownloadModel mLocalModel;

    private static final String TAG = "AIFacePrivacyAnalyzer";

    private static final String MODEL_NAME = "faceprivacy";

    /**
     * Package-private so AsyncAnalyseTask can build its own options bundle and reach the app
     * context.
     */
    AIApplication app;

    private AIFacePrivacyAnalyzerSetting setting;

    private AIFacePrivacyAnalyzer(AIApplication app, AIFacePrivacyAnalyzerSetting setting) {
        this.app = app;
        this.setting = setting;
    }

    /**
     * Convert Bitmap to FacePrivacyFrameParcel.
     * @param bitmap
     * @return FacePrivacyFrameParcel
     */
    final FacePrivacyFrameParcel convert(Bitmap bitmap, long timestamp) {
        // Stores the bitmap reference and the caller's timestamp as presentationTimeUs; the pixels
        // are not copied.
        FacePrivacyFrameParcel frameParcel = new FacePrivacyFrameParcel();
        frameParcel.bitmap = bitmap;
        frameParcel.presentationTimeUs = timestamp;

        return frameParcel;
    }

    /**
     * Convert the result converted from the parcel.
     * @param result
     * @return ArrayList<AIFacePrivacy>
     */
    final static ArrayList<AIFacePrivacy> convertResult(List<FacePrivacyParcel> result) {
        // Copies each parcel's id, angle, box corners, feature, face image and extIds into an
        // AIFacePrivacy, keeping input order; a null or empty input gives an empty list, so
        // callers never receive null, and the elapsed time is logged.
        long t0 = System.currentTimeMillis();
        ArrayList<AIFacePrivacy> col = new ArrayList<>();
        if (result == null) {
            SmartLog.w(TAG, "convert|result is null!");
            return new ArrayList<>();
        }
        for (int i = 0; i < result.size(); i++) {
            AIFacePrivacy tmp = new AIFacePrivacy(result.get(i).id,
                    result.get(i).angle,
                    result.get(i).minx,
                    result.get(i).miny,
                    result.get(i).maxx,
                    result.get(i).maxy,
                    result.get(i).feature,
                    result.get(i).faceImg,
                    result.get(i).extIds);
            col.add(tmp);
        }
        long t1 = System.currentTimeMillis();
        SmartLog.i(TAG, "convertResult timeCost: " + (t1 - t0) + "ms");

        return col;
    }

    /*
     * Creates or reuses the analyzer for the given app and setting,
     * and initializes the face privacy engine with the local model.
     * @return AIFacePrivacyAnalyzer
     */
    protected synchronized static AIFacePrivacyAnalyzer create(
            AIApplication app, AIFacePrivacyAnalyzerSetting setting) {
        SmartLog.i(TAG, "create|Enter!");

        //singleton handle
        AppSettingHolder appHolder = AppSettingHolder.create(app.getUniqueKey(), setting);
        AIFacePrivacyAnalyzer analyzer = appSettingFacePrivacyAnalyzerMap.get(appHolder);
        // The model handle and manager are replaced on every call, even when a cached analyzer
        // will be reused.
        mLocalModel = new AIDownloadModel.Factory(MODEL_NAME).create();
        //get model manager
        mLocalModelManager = AILocalModelManager.getInstance();
        try {
            File modelFile = mLocalModelManager.getSyncRecentModelFile(mLocalModel);
            if (modelFile != null) {
                // The shared path changes only when a model file is resolved, so an earlier path
                // survives a call that finds none.
                mFolderPath = modelFile.getCanonicalPath();
                SmartLog.d(TAG, "mFolderPath= " + mFolderPath);
                // A cached analyzer is reused, but prepare and initialize still run again on each
                // create.
                if (analyzer == null) {
                    analyzer = new AIFacePrivacyAnalyzer(app, setting);
                    appSettingFacePrivacyAnalyzerMap.put(appHolder, analyzer);
                }
                RemoteOnDeviceFacePrivacy.getInstance().prepare(app.getAppContext());
                Bundle options_metadata = app.toBundle();
                options_metadata.putString(METADATA_NAME, METADATA_VALUE);
                FacePrivacyOptionsParcel options = new FacePrivacyOptionsParcel(
                    options_metadata, mFolderPath);
                int n = RemoteOnDeviceFacePrivacy.getInstance().initialize(options);
                // A negative result from initialize is only logged; the analyzer is still returned
                // to the caller.
                if (n < 0) {
                    SmartLog.e(TAG, "create|Initial failed.");
                }
            }
        } catch (AIException e) {
            SmartLog.e(TAG, "create AIFacePrivacyAnalyzer error: " + e.getMessage());
            // Both a model-manager AIException and a path IOException surface as
            // IllegalArgumentException, which the download listeners that call create do not
            // catch.
            throw new IllegalArgumentException("Missing model.");
        } catch (IOException ioException) {
            SmartLog.e(TAG, "create AIFacePrivacyAnalyzer error: " + ioException.getMessage());
            throw new IllegalArgumentException("Missing model.");
        }
        // When the manager returns no model file, the engine is not initialized and whatever the
        // map holds for this key, possibly null, is returned.
        return analyzer;
    }

    @Override
    public SparseArray<AIFacePrivacy> analyseFrame(AIFrame frame) {
        return null;
    }

    /**
     * Detect Faces in image.
     * @param bitmap
     * @return ArrayList<AIFacePrivacy>
     */
    public ArrayList<AIFacePrivacy> analyseFrame(Bitmap bitmap, long timestamp) {
        SmartLog.d(TAG, "analyseFrame|Enter!");
        // Both checks run before any engine work: a null bitmap or an unset model path throws
        // IllegalArgumentException.
        if (bitmap == null) {
            SmartLog.e(TAG, "analyseFrame|frame is null!");
            throw new IllegalArgumentException("Parameters error.");
        }
        if (TextUtils.isEmpty(mFolderPath)) {
            SmartLog.e(TAG, "analyseFrame|model is null!");
            throw new IllegalArgumentException("Missing model.");
        }

        // A fresh bundle from the app gets the metadata pair on each call, and the options parcel
        // pairs it with the shared folder path.
        Bundle options_metadata = app.toBundle();
        options_metadata.putString(METADATA_NAME, METADATA_VALUE);
        FacePrivacyOptionsParcel options = new FacePrivacyOptionsParcel(
            options_metadata, mFolderPath);

        ArrayList<AIFacePrivacy> results = convertResult(RemoteOnDeviceFacePrivacy
                .getInstance()
                .detect(app.getAppContext(), convert(bitmap, timestamp), options));
        // A null engine result and a frame with no faces both reach the caller as an empty list;
        // the empty case is only logged.
        if (results.isEmpty()) {
            SmartLog.e(TAG, "analyseFrame|results is empty!");
        }
        return results;
    }


    /**
     * Detect Faces in image async.
     * @param bitmap
     * @return Task<ArrayList<AIFacePrivacy>>
     */
    public Task<ArrayList<AIFacePrivacy>> asyncAnalyseFrame(Bitmap bitmap, long timestamp) {
        // Validation runs on the caller's thread, so its exceptions are thrown directly rather
        // than failing the Task; only the detection itself runs in AsyncAnalyseTask via
        // Tasks.callInBackground.
        SmartLog.d(TAG, "analyseFrame|Enter!");
        if (bitmap == null) {
            SmartLog.e(TAG, "analyseFrame|frame is null!");
            throw new IllegalArgumentException("Parameters error.");
        }
        if (TextUtils.isEmpty(mFolderPath)) {
            SmartLog.e(TAG, "asyncAnalyseFrame|model is null!");
            throw new IllegalArgumentException("Missing model.");
        }

        return Tasks.callInBackground(new AsyncAnalyseTask(this, bitmap, timestamp));
    }

    /**
     * Clear the face privacy engine.
     */
    public void clear() {
        // Acts on the engine singleton, so it affects every analyzer instance, not only this one.
        RemoteOnDeviceFacePrivacy.getInstance().clear();
    }

    /**
     * Get template of all faces.
     */
    public ArrayList<AIFacePrivacy> getAllFaceTemplates() {
        // Templates pass through convertResult, so a null engine list yields an empty list.
        return convertResult(RemoteOnDeviceFacePrivacy.getInstance().getAllFaceTemplates());
    }

    /**
     * Get all recognition back additional faces.
     */
    public Map<String, ArrayList<AIFacePrivacy>> getBackAddFaces() {
        // Every key of the engine map is kept and its list converted; a null list under a key
        // becomes an empty list.
        Map<String, ArrayList<AIFacePrivacy>> dst = new HashMap<>();
        Map<String, ArrayList<FacePrivacyParcel>> src = RemoteOnDeviceFacePrivacy
                .getInstance()
                .getBackAddFaces();
        for (String key : src.keySet()) {
            dst.put(key, convertResult(src.get(key)));
        }
        return dst;
    }

    /**
     * Stop the face privacy engine.
     */
    public void stop() {
        SmartLog.i(TAG, "stop|Enter!");
        // Any exception from release is logged and swallowed, so stop never throws.
        try {
            RemoteOnDeviceFacePrivacy.getInstance().release(app.getAppContext());
        } catch (Exception e) {
            SmartLog.e(TAG, "exception:" + e);
        }
    }
}
