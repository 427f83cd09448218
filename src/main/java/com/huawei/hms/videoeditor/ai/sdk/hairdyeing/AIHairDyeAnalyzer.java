/*
 * Runs hair-dye segmentation on video frames through the RemoteOnDeviceHairDye engine singleton
 * and wraps each returned bitmap as an AIHairDyeing. The static create method resolves the local
 * model folder, caches one analyzer per application key and setting pair, prepares the engine and
 * initializes its options. Each analysis call initializes the frame, converts it to a
 * HairDyeFrameParcel and builds an options parcel from the app bundle plus a metadata entry, then
 * converts the engine's parcels back. The static mFolderPath written by create is read by every
 * later analysis, and the static cache map is guarded by the class lock in create and stop.
 */
package com.huawei.hms.videoeditor.ai.sdk.hairdyeing;

import android.graphics.Bitmap;
import android.graphics.Point;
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
import com.huawei.hms.videoeditor.ai.hairdyeing.common.HairDyeFrameParcel;
import com.huawei.hms.videoeditor.ai.hairdyeing.common.HairDyeOptionsParcel;
import com.huawei.hms.videoeditor.ai.hairdyeing.common.HairDyeParcel;
import com.huawei.hms.videoeditor.ai.hairdyeing.engine.RemoteOnDeviceHairDye;
import com.huawei.hms.videoeditor.ai.hairdyeing.utils.TextBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class AIHairDyeAnalyzer extends AIAnalyzer<AIHairDyeing> {

    /**
     * Key and value added to every bundle passed to the engine, in create and in each analysis
     * call.
     */
    public static final String METADATA_NAME = "com.huawei.hms.client.service.name:video-editor-ai";

    public static final String METADATA_VALUE = "video-editor-ai-Hairdyeing:1.3.0.300";

    private static final String MODEL_NAME = "hairdye-app";
    private static final String TAG = "ImageSeg_SDK_MLImageSegAnalyzer";
    /**
     * Cache keyed by an AppSettingHolder of the app's unique key and the setting; reuse follows
     * AIHairDyeAnalyzerSetting.equals, so settings that differ only in mode or the flag share one
     * analyzer.
     */
    private static Map<AppSettingHolder<AIHairDyeAnalyzerSetting>, AIHairDyeAnalyzer> appSettingAnalyzerMap = new HashMap();
    private static AIDownloadModel mLocalModel;
    private static AILocalModelManager mLocalModelManager;
    /**
     * Stays empty until create finds a model file; analyseFrame rejects calls while it is empty,
     * and all instances share it.
     */
    static String mFolderPath = "";
    AIApplication app;
    AIHairDyeAnalyzerSetting setting;
    /**
     * Copied by reference into every frame parcel built by convert.
     */
    private List<Point> point;

    private AIHairDyeAnalyzer(AIApplication aIApplication, AIHairDyeAnalyzerSetting aIHairDyeAnalyzerSetting) {
        this.app = aIApplication;
        this.setting = aIHairDyeAnalyzerSetting;
    }

    /**
     * Copies width, height, format type and quadrant (as rotation) from the frame's property. The
     * bytes come from ByteBuffer.array(), which exposes the backing array without copying and
     * throws when the buffer has no accessible array; a null buffer leaves bytes unset.
     */
    private HairDyeFrameParcel convert(AIFrame aIFrame) {
        AIFrame.Property acquireProperty = aIFrame.acquireProperty();
        HairDyeFrameParcel hairDyeFrameParcel = new HairDyeFrameParcel();
        hairDyeFrameParcel.width = acquireProperty.getWidth();
        hairDyeFrameParcel.height = acquireProperty.getHeight();
        hairDyeFrameParcel.format = acquireProperty.getFormatType();
        hairDyeFrameParcel.rotation = acquireProperty.getQuadrant();
        ByteBuffer byteBuffer = aIFrame.getByteBuffer();
        if (byteBuffer != null) {
            hairDyeFrameParcel.bytes = byteBuffer.array();
        }
        if (aIFrame.readBitmap() == null) {
            hairDyeFrameParcel.bitmap = null;
        } else {
            hairDyeFrameParcel.bitmap = aIFrame.readBitmap();
        }
        hairDyeFrameParcel.point = this.point;
        return hairDyeFrameParcel;
    }

    /**
     * Synchronized on the class, the same lock stop takes, so the cache map is never read here
     * while stop clears it. When the local model manager returns no file, no engine setup runs and
     * the cached analyzer, or null, is returned.
     */
    protected static synchronized AIHairDyeAnalyzer create(AIApplication aIApplication, AIHairDyeAnalyzerSetting settings) {
        SmartLog.i(TAG, "create|Enter!");
        AppSettingHolder holder = AppSettingHolder.create(aIApplication.getUniqueKey(), settings);
        AIHairDyeAnalyzer analyzer = appSettingAnalyzerMap.get(holder);
        // Each call replaces the shared model and manager references.
        mLocalModel = new AIDownloadModel.Factory(MODEL_NAME).create();
        mLocalModelManager = AILocalModelManager.getInstance();
        try {
            File syncRecentModelFile = mLocalModelManager.getSyncRecentModelFile(mLocalModel);
            if (syncRecentModelFile != null) {
                // Canonical path resolution can throw IOException, which the catch below turns
                // into IllegalArgumentException, as it does AIException.
                mFolderPath = syncRecentModelFile.getCanonicalPath();
                SmartLog.i(TAG, "mFolderPath= " + mFolderPath);
                if (analyzer == null) {
                    analyzer = new AIHairDyeAnalyzer(aIApplication, settings);
                    appSettingAnalyzerMap.put(holder, analyzer);
                }
                // The engine is prepared and its options initialized on every call, even when a
                // cached analyzer is reused.
                RemoteOnDeviceHairDye.getInstance().prepare(aIApplication.getAppContext());
                Bundle bundle = aIApplication.toBundle();
                bundle.putString(METADATA_NAME, METADATA_VALUE);
                HairDyeOptionsParcel hairDyeOptionsParcel = new HairDyeOptionsParcel(bundle, settings.getDegree(), settings.getColorBitmap(), settings.getMode(), settings.getIsChangeColorBitmap(), mFolderPath);
                // A negative result from initOptions is only logged; the analyzer is still
                // returned.
                if (RemoteOnDeviceHairDye.getInstance().initOptions(hairDyeOptionsParcel) < 0) {
                    SmartLog.e(TAG, "create|Initial failed.");
                }
            }
            return analyzer;
        } catch (AIException | IOException e) {
            SmartLog.e(TAG, TextBuilder.create("create AIHairDyeAnalyzer error: ").append(e.getMessage()).toString());
            throw new IllegalArgumentException("Missing model.");
        }
    }

    /**
     * Keeps the engine's order, wrapping each parcel's bitmap in one AIHairDyeing; a null list
     * gives an empty list, not null.
     */
    private static final List<AIHairDyeing> convert(List<HairDyeParcel> list) {
        ArrayList arrayList = new ArrayList();
        if (list == null) {
            SmartLog.w(TAG, "convert|result is null!");
            return new ArrayList();
        }
        for (int i = 0; i < list.size(); i++) {
            HairDyeParcel hairDyeParcel = list.get(i);
            arrayList.add(new AIHairDyeing(hairDyeParcel.bitmap));
        }
        return arrayList;
    }

    /**
     * Returns null after logging; the overload that takes a bitmap, mode and flag does the work.
     */
    @Override
    public SparseArray<AIHairDyeing> analyseFrame(AIFrame aIFrame) {
        SmartLog.e(TAG, "Interface abandoned, need more parameter!");
        return null;
    }

    /**
     * Requires a non-null frame, a resolved mFolderPath and a non-null isChangeColorBitmap, which is unboxed.
     * Bitmap, mode and flag go to the engine with this call only; the setting, which is the
     * analyzer's cache key, stays as it is. Results are keyed
     * 0..n-1 in detection order, and an empty result gives an empty array.
     */
    public SparseArray<AIHairDyeing> analyseFrame(AIFrame aIFrame, Bitmap bitmap, int mode, Boolean isChangeColorBitmap) {
        SmartLog.d(TAG, "analyseFrame|Enter!");
        if (aIFrame == null) {
            SmartLog.e(TAG, "analyseFrame|frame is null!");
            throw new IllegalArgumentException("Missing frame.");
        } else if (TextUtils.isEmpty(mFolderPath)) {
            SmartLog.e(TAG, "asyncAnalyseFrame|model is null!");
            throw new IllegalArgumentException("Missing model.");
        } else {
            // initialize runs before getFrame, and only the frame returned by getFrame is
            // converted and sent to the engine.
            aIFrame.initialize();
            AIFrame frame = aIFrame.getFrame(false, true);
            SparseArray<AIHairDyeing> sparseArray = new SparseArray<>();
            Bundle bundle = this.app.toBundle();
            bundle.putString(METADATA_NAME, METADATA_VALUE);
            HairDyeOptionsParcel hairDyeOptionsParcel = new HairDyeOptionsParcel(bundle, this.setting.getDegree(), bitmap, mode, isChangeColorBitmap.booleanValue(), mFolderPath);
            List<HairDyeParcel> parcels = RemoteOnDeviceHairDye.getInstance().detect(this.app.getAppContext(), convert(frame), hairDyeOptionsParcel);
            List<AIHairDyeing> results = convert(parcels);
            if (results.isEmpty()) {
                SmartLog.e(TAG, "analyseFrame|results is empty!");
            }
            for (int i = 0; i < results.size(); i++) {
                sparseArray.put(i, results.get(i));
            }
            return sparseArray;
        }
    }

    /**
     * Frame initialization runs on the caller's thread and detection runs in a background task. A
     * null isChangeColorBitmap fails the returned task instead of throwing here. mFolderPath is read when the
     * task runs.
     */
    public Task<List<AIHairDyeing>> asyncAnalyseFrame(AIFrame aIFrame, Bitmap bitmap, int mode, Boolean isChangeColorBitmap) {
        SmartLog.d(TAG, "asyncAnalyseFrame|Enter!");
        if (aIFrame != null) {
            aIFrame.initialize();
            // The returned frame is captured and converted only when the task runs, so changes the
            // caller makes to it in the meantime can reach the engine.
            final AIFrame frame = aIFrame.getFrame(false, true);
            return Tasks.callInBackground(new Callable<List<AIHairDyeing>>() {

                @Override
                public List<AIHairDyeing> call() throws Exception {
                    Bundle bundle = AIHairDyeAnalyzer.this.app.toBundle();
                    bundle.putString(AIHairDyeAnalyzer.METADATA_NAME, AIHairDyeAnalyzer.METADATA_VALUE);
                    HairDyeOptionsParcel hairDyeOptionsParcel = new HairDyeOptionsParcel(bundle, AIHairDyeAnalyzer.this.setting.getDegree(), bitmap, mode, isChangeColorBitmap.booleanValue(), AIHairDyeAnalyzer.mFolderPath);
                    List<HairDyeParcel> parcels = RemoteOnDeviceHairDye.getInstance().detect(AIHairDyeAnalyzer.this.app.getAppContext(), convert(frame), hairDyeOptionsParcel);
                    List<AIHairDyeing> results = convert(parcels);
                    if (results.isEmpty()) {
                        SmartLog.e(AIHairDyeAnalyzer.TAG, "asyncAnalyseFrame|results is empty!");
                    }
                    // Unlike analyseFrame, the result is the plain list, with no SparseArray keys.
                    return results;
                }
            });

        }
        SmartLog.e(TAG, "asyncAnalyseFrame|frame is null!");
        // A null frame throws here, on the caller's thread, rather than failing a task.
        throw new IllegalArgumentException("Missing frame.");
    }

    /**
     * Sends the frame parcel, bitmap and degree straight to the engine's setDegree, with no
     * options parcel and no mFolderPath check. Results are keyed 0..n-1 in the engine's order, and
     * the setting's final degree stays as it was.
     */
    public SparseArray<AIHairDyeing> setDegree(AIFrame aIFrame, Bitmap bitmap, int degree) {
        SmartLog.d(TAG, "setDegree|Enter!");
        if (aIFrame == null) {
            SmartLog.e(TAG, "setDegree|frame is null!");
            throw new IllegalArgumentException("Missing frame.");
        }
        aIFrame.initialize();
        AIFrame frame = aIFrame.getFrame(false, true);
        SparseArray<AIHairDyeing> sparseArray = new SparseArray<>();
        List<HairDyeParcel> parcels = RemoteOnDeviceHairDye.getInstance().setDegree(convert(frame), bitmap, degree);
        List<AIHairDyeing> results = convert(parcels);
        if (results.isEmpty()) {
            SmartLog.e(TAG, "analyseFrame|results is empty!");
        }
        for (int i = 0; i < results.size(); i++) {
            sparseArray.put(i, results.get(i));
        }
        return sparseArray;
    }

    /**
     * Clears the whole cache, not just this instance's entry, so the next create builds a fresh
     * analyzer for every key; then releases the engine singleton with this app's context.
     * mFolderPath keeps its value.
     */
    public void stop() {
        SmartLog.i(TAG, "stop|Enter!");
        synchronized (AIHairDyeAnalyzer.class) {
            appSettingAnalyzerMap.clear();
        }
        RemoteOnDeviceHairDye.getInstance().release(this.app.getAppContext());
    }
}
