/*
 * Runs on-device human tracking on video frames through the shared RemoteOnDeviceHumanTracking
 * instance. create, called once a model is available, finds the newest local model file, records
 * its path in the static mFolderPath, caches one analyzer per AppSettingHolder key and initializes
 * the remote engine. Each analyse call turns an AIFrame into a HumanTrackingFrameParcel and builds
 * options from the application bundle, the metadata entry and the model path. It then maps the
 * returned parcels to AIHumanTracking results. Synchronous calls return a SparseArray keyed from
 * 0, asynchronous calls do the same work in a background Task, and stop releases the engine.
 */
package com.huawei.hms.videoeditor.ai.humantracking;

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
import com.huawei.hms.videoeditor.ai.humantracking.common.HumanTrackingFrameParcel;
import com.huawei.hms.videoeditor.ai.humantracking.common.HumanTrackingOptionsParcel;
import com.huawei.hms.videoeditor.ai.humantracking.common.HumanTrackingParcel;
import com.huawei.hms.videoeditor.ai.humantracking.remote.RemoteOnDeviceHumanTracking;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AIHumanTrackingAnalyzer extends AIAnalyzer<AIHumanTracking> {
    /**
     * Added as a name/value entry to every options bundle, in create, in each analyse method and
     * in both background tasks.
     */
    public static final String METADATA_NAME = "com.huawei.hms.client.service.name:video-editor-ai";
    public static final String METADATA_VALUE = "video-editor-ai-HumanTracking:1.3.0.300";

    private static final String TAG = "HumanTracking_SDK_AIHumanTrackingAnalyzer";
    private static final String MODEL_NAME = "humantrack-app";
    /**
     * Both statics are rebuilt on each create call before the model lookup.
     */
    private static AILocalModelManager mLocalModelManager;
    private static AIDownloadModel mLocalModel;
    /**
     * Analyzer cache keyed by the application's unique key plus the setting; create adds entries
     * and nothing here removes them, so repeated create calls with an equal key return the same
     * instance.
     */
    private static Map<AppSettingHolder<AIHumanTrackingAnalyzerSetting>, AIHumanTrackingAnalyzer> appSettingHumanTrackingMap = new HashMap<>();
    /**
     * Model folder path shared by every analyzer and read by FrameAnalysisTask and
     * PreFrameAnalysisTask when they run; it stays empty until create finds a model file, and
     * analyseFrame and asyncAnalyseFrame throw while it is empty.
     */
    static String mFolderPath = "";
    /**
     * Package-private so the background tasks can build the options bundle and reach the app
     * context.
     */
    AIApplication app;

    /**
     * Private, so instances come only from create.
     */
    private AIHumanTrackingAnalyzer(AIApplication aiApplication) {
        this.app = aiApplication;
    }

    /**
     * Copies size, format type and quadrant rotation from the frame's property into a new parcel,
     * together with the pixel data, the bitmap and an optional point hint.
     */
    final HumanTrackingFrameParcel convert(AIFrame frame, List<Point> point) {
        AIFrame.Property property = frame.acquireProperty();
        HumanTrackingFrameParcel frameParcel = new HumanTrackingFrameParcel();
        frameParcel.width = property.getWidth();
        frameParcel.height = property.getHeight();
        frameParcel.format = property.getFormatType();
        frameParcel.rotation = property.getQuadrant();
        ByteBuffer byteBuffer = frame.getByteBuffer();
        if (byteBuffer != null) {
            // The parcel takes the buffer's whole backing array, ignoring position and limit; with
            // no buffer, bytes keeps the parcel's default.
            frameParcel.bytes = byteBuffer.array();
        }
        if (frame.readBitmap() == null) {
            frameParcel.bitmap = null;
        } else {
            frameParcel.bitmap = frame.readBitmap();
        }
        // A null list means no position hint; analyseFrame and FrameAnalysisTask always pass null
        // here.
        if (point == null) {
            frameParcel.point = null;
        } else {
            frameParcel.point = point;
        }

        return frameParcel;
    }

    /**
     * Synchronized and static, so concurrent callers cannot interleave updates to the cache, the
     * model statics or mFolderPath.
     */
    protected static synchronized AIHumanTrackingAnalyzer create(AIApplication aiApplication, AIHumanTrackingAnalyzerSetting humanTrackingSetting) {

        SmartLog.i(TAG, "create|Enter!");
        AppSettingHolder tempKey = AppSettingHolder.create(aiApplication.getUniqueKey(), humanTrackingSetting);
        // Looked up before the model check, so when no model file exists the cached analyzer, or
        // null for a new key, is returned without any initialization.
        AIHumanTrackingAnalyzer analyzer = appSettingHumanTrackingMap.get(tempKey);
        mLocalModel = new AIDownloadModel.Factory(MODEL_NAME).create();
        mLocalModelManager = AILocalModelManager.getInstance();
        try {
            // Synchronous lookup of the most recent local copy; null means no model is on the
            // device.
            File modelFile = mLocalModelManager.getSyncRecentModelFile(mLocalModel);
            if (modelFile != null) {
                // getCanonicalPath can throw IOException, which the catch below turns into
                // IllegalArgumentException.
                mFolderPath = modelFile.getCanonicalPath();
                SmartLog.i(TAG, "mFolderPath= " + mFolderPath);
                if (analyzer == null) {
                    analyzer = new AIHumanTrackingAnalyzer(aiApplication);
                    appSettingHumanTrackingMap.put(tempKey, analyzer);
                }
                // The delegate is set up with the app context before initialize receives the
                // options.
                RemoteOnDeviceHumanTracking.getInstance().initializeDelegate(aiApplication.getAppContext());

                Bundle bundle = aiApplication.toBundle();
                bundle.putString(METADATA_NAME, METADATA_VALUE);

                HumanTrackingOptionsParcel options = new HumanTrackingOptionsParcel(bundle, mFolderPath);
                // Runs on every call, even for a cached analyzer; a negative result is only logged
                // and the analyzer is still returned.
                int result = RemoteOnDeviceHumanTracking.getInstance().initialize(options);
                if (result < 0) {
                    SmartLog.e(TAG, "create|Initial failed.");
                }
            }
        } catch (AIException | IOException ae) {
            SmartLog.e(TAG, "create AIFacePrivacyAnalyzer error: " + ae.getMessage());
            // Model and path errors both reach callers as IllegalArgumentException; the cause
            // survives only in the log.
            throw new IllegalArgumentException("Missing model.");
        }
        return analyzer;
    }

    /**
     * 同步接口
     * 对输入的帧数据进行人体检测，获得人体对应的mask
     */
    @Override
    public SparseArray<AIHumanTracking> analyseFrame(AIFrame frame) {
        SmartLog.d(TAG, "analyseFrame|Enter!");
        if (frame == null) {
            SmartLog.e(TAG, "analyseFrame|frame is null!");
            throw new IllegalArgumentException("Missing frame.");
        }
        if (TextUtils.isEmpty(mFolderPath)) {
            SmartLog.e(TAG, "analyseFrame|model is null!");
            throw new IllegalArgumentException("Missing model.");
        }
        // The frame is initialized before getFrame derives the copy that gets converted.
        frame.initialize();
        AIFrame aiFrame = frame.getFrame(false, true);
        SparseArray sparseArray = new SparseArray();
        Bundle bundle = app.toBundle();
        bundle.putString(METADATA_NAME, METADATA_VALUE);
        HumanTrackingOptionsParcel options = new HumanTrackingOptionsParcel(bundle, mFolderPath);
        // The inner convert builds the parcel with no point hint; the outer one maps parcels to
        // results and gives an empty list when detect returns null.
        List<AIHumanTracking> results = convert(RemoteOnDeviceHumanTracking.getInstance().detect(app.getAppContext(), convert(aiFrame, null), options));
        if (results.isEmpty()) {
            SmartLog.e(TAG, "analyseFrame|results is empty!");
        }
        // Keys follow result order, so three detected bodies give keys 0, 1 and 2; an empty result
        // yields an empty SparseArray, not an exception.
        for (int i = 0; i < results.size(); i++) {
            sparseArray.put(i, results.get(i));
        }
        return sparseArray;
    }

    /**
     * Same flow as analyseFrame, but the point list is passed to preDetect as a hint.
     */
    public SparseArray<AIHumanTracking> analysePreFrame(AIFrame frame, List<Point> list) {
        SmartLog.d(TAG, "analyseFrame|Enter!");
        if (frame == null) {
            SmartLog.e(TAG, "analyseFrame|frame is null!");
            throw new IllegalArgumentException("Missing frame.");
        }
        frame.initialize();
        AIFrame aiFrame = frame.getFrame(false, true);
        SparseArray sparseArray = new SparseArray();
        Bundle bundle = app.toBundle();
        bundle.putString(METADATA_NAME, METADATA_VALUE);
        HumanTrackingOptionsParcel options = new HumanTrackingOptionsParcel(bundle, mFolderPath);
        // The list may be null, in which case the parcel carries no hint.
        List<AIHumanTracking> results = convert(RemoteOnDeviceHumanTracking.getInstance().preDetect(app.getAppContext(), convert(aiFrame, list), options));
        if (results.isEmpty()) {
            SmartLog.e(TAG, "analyseFrame|results is empty!");
        }
        for (int i = 0; i < results.size(); i++) {
            sparseArray.put(i, results.get(i));
        }
        return sparseArray;
    }

    /**
     * 异步接口
     * 对输入的帧数据进行人体检测，获得人体对应的mask
     */
    public Task<List<AIHumanTracking>> asyncAnalyseFrame(AIFrame frame) {
        SmartLog.d(TAG, "asyncAnalyseFrame|Enter!");
        if (frame == null) {
            SmartLog.e(TAG, "asyncAnalyseFrame|frame is null!");
            throw new IllegalArgumentException("Missing frame.");
        }
        if (TextUtils.isEmpty(mFolderPath)) {
            SmartLog.e(TAG, "asyncAnalyseFrame|model is null!");
            throw new IllegalArgumentException("Missing model.");
        }

        // Validation and frame preparation happen on the calling thread, so a null frame or a
        // missing model throws here instead of failing the Task; only detect and conversion run in
        // the background.
        frame.initialize();
        AIFrame aiFrame = frame.getFrame(false, true);

        return Tasks.callInBackground(new FrameAnalysisTask(this, aiFrame));
    }

    public Task<List<AIHumanTracking>> asyncAnalysePreFrame(AIFrame frame, List<Point> list) {
        SmartLog.d(TAG, "asyncAnalyseFrame|Enter!");
        if (frame == null) {
            SmartLog.e(TAG, "asyncAnalyseFrame|frame is null!");
            throw new IllegalArgumentException("Missing frame.");
        }

        frame.initialize();
        AIFrame aiFrame = frame.getFrame(false, true);

        // The task keeps the caller's list reference and reads it only when it runs, so changes
        // the caller makes before then reach preDetect.
        return Tasks.callInBackground(new PreFrameAnalysisTask(this, aiFrame, list));
    }

    /**
     * 停止人体检测流程，释放资源。
     */
    public void stop() {
        // Any exception from release is logged and swallowed. The cached analyzer stays in the
        // map.
        SmartLog.i(TAG, "stop|Enter!");
        try {
            RemoteOnDeviceHumanTracking.getInstance().release(app.getAppContext());
        } catch (Exception e) {
            SmartLog.e(TAG, "exception:" + e);
        }
    }

    /**
     * Each parcel becomes one AIHumanTracking with its masks and its bounding box as minx, miny,
     * maxx, maxy, in list order; a null input gives a new empty list, so callers can call isEmpty
     * and size without a null check.
     */
    static final List<AIHumanTracking> convert(List<HumanTrackingParcel> results) {
        List<AIHumanTracking> aiResults = new ArrayList<AIHumanTracking>();
        if (results == null) {
            SmartLog.w(TAG, "convert|result is null!");
            return new ArrayList<AIHumanTracking>();
        }
        for (int i = 0; i < results.size(); ++i) {
            aiResults.add(new AIHumanTracking(results.get(i).masks, results.get(i).minx, results.get(i).miny, results.get(i).maxx, results.get(i).maxy));
        }

        return aiResults;
    }
}
