/*
 * Wraps the on-device video selection engine reached through the RemoteOnDeviceVideoSelection
 * singleton. createAnalyzer finds the newest local copy of the "videoselection-kit" model, caches
 * one analyzer per pair of application key and setting, and prepares and initializes the engine
 * with that model folder. Every other method forwards to the same singleton, so all analyzers
 * share one engine, and stop on any of them releases it. Apart from stop and the asynchronous
 * methods, each public method first writes a service name entry into the application bundle.
 * getHighlight runs the trim analysis as a background task and reports through the trim listener
 * classes.
 */
package com.huawei.hms.videoeditor.ai.sdk.videoselection;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.AIException;
import com.huawei.hms.videoeditor.ai.common.AppSettingHolder;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AILocalModelManager;
import com.huawei.hms.videoeditor.ai.sdk.videoselection.remote.RemoteOnDeviceVideoSelection;
import com.huawei.hms.videoeditor.ai.sdk.videoselection.remote.StringBuilderUtils;
import com.huawei.hms.videoeditor.ai.videoselection.common.VideoSelectionOptionsParcel;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AIVideoSelectionAnalyzer {
    /**
     * The cache is keyed by AppSettingHolder, which combines the application's unique key with the
     * setting object, so a hit depends on AppSettingHolder's equals and hashCode. It is read and
     * written only inside the synchronized createAnalyzer.
     */
    private static Map<AppSettingHolder<AIVideoSelectionAnalyzerSetting>, AIVideoSelectionAnalyzer> analyzers = new HashMap<>();
    private static AIDownloadModel downloadModel;
    /**
     * Holds the canonical path of the last model folder found; it starts empty and is overwritten
     * by each createAnalyzer call that finds a model file.
     */
    private static String folderPath = "";
    private static AILocalModelManager localModelManager;
    private AIApplication application;

    public interface SelectionCallback {
        void onResult(long result);
    }

    /**
     * If no local model file is found, no engine setup happens and the result is the analyzer
     * already cached for this key, or null when there is none.
     */
    protected static synchronized AIVideoSelectionAnalyzer createAnalyzer(AIApplication application, AIVideoSelectionAnalyzerSetting setting) {
        SmartLog.i("VideoSelection_SDK_MLVideoSelectionAnalyzer", "create|Enter!");
        AppSettingHolder holder = AppSettingHolder.create(application.getUniqueKey(), setting);
        AIVideoSelectionAnalyzer analyzer = analyzers.get(holder);
        // A new model descriptor is built on every call; because equality is by name, each one
        // names the same model.
        AIDownloadModel model = new AIDownloadModel.Factory("videoselection-kit").create();
        downloadModel = model;
        AILocalModelManager manager = AILocalModelManager.getInstance();
        localModelManager = manager;
        try {
            // An AIException from this lookup or an IOException from getCanonicalPath both end in
            // the catch below, so callers see a single exception type for a missing or unreadable
            // model.
            File syncRecentModelFile = manager.getSyncRecentModelFile(model);
            if (syncRecentModelFile != null) {
                folderPath = syncRecentModelFile.getCanonicalPath();
                SmartLog.d("VideoSelection_SDK_MLVideoSelectionAnalyzer", "mFolderPath= " + folderPath);
                if (analyzer == null) {
                    analyzer = new AIVideoSelectionAnalyzer(application, setting);
                    analyzers.put(holder, analyzer);
                }
                // Preparation and initialization run on every call that finds a model, including
                // calls that reuse a cached analyzer, so the shared engine is initialized again
                // each time.
                RemoteOnDeviceVideoSelection.getInstance().prepareDelegate(application.getAppContext());
                Bundle bundle = application.toBundle();
                bundle.putString("com.huawei.hms.client.service.name:video-editor-ai", "video-editor-ai-VideoSelection:1.5.0.301");
                // A negative return code is only logged; the analyzer is still returned to the
                // caller.
                if (RemoteOnDeviceVideoSelection.getInstance().initialize(new VideoSelectionOptionsParcel(bundle, folderPath)) < 0) {
                    SmartLog.e("VideoSelection_SDK_MLVideoSelectionAnalyzer", "create|Initial failed.");
                }
            }
            return analyzer;
        } catch (AIException | IOException e) {
            SmartLog.e("VideoSelection_SDK_MLVideoSelectionAnalyzer", StringBuilderUtils.newBuilder("create AIFacePrivacyAnalyzer error: ").append(e.getMessage()).toString());
            // The caught exception's message survives only in the log line above; the thrown
            // exception carries a fixed message and no cause.
            throw new IllegalArgumentException("Missing model.");
        }
    }

    /**
     * Exceptions from release are logged and swallowed, so stop never throws.
     */
    public void stop() {
        // Any exception from release is logged and not rethrown.
        SmartLog.i("VideoSelection_SDK_MLVideoSelectionAnalyzer", "stop|Enter!");
        try {
            RemoteOnDeviceVideoSelection.getInstance().release(this.application.getAppContext());
        } catch (Exception e) {
            SmartLog.e("VideoSelection_SDK_MLVideoSelectionAnalyzer", "exception:" + e);
        }
    }

    public void analyzeVideo(String videoPath) {
        SmartLog.i("VideoSelection_SDK_MLVideoSelectionAnalyzer", "analyzeVideoForVideoShotSelection|Enter!");
        this.application.toBundle().putString("com.huawei.hms.client.service.name:video-editor-ai", "video-editor-ai-VideoSelection:1.5.0.301");
        // Passes the path and the application context to the engine; nothing is returned to the
        // caller.
        RemoteOnDeviceVideoSelection.getInstance().analyzeVideo(this.application.getAppContext(), videoPath);
    }

    /**
     * Runs analyzeVideoAndTrim on a background thread. The task's value is the boxed long result.
     */
    public Task<Long> asyncAnalyzeVideoAndTrim(String videoPath, long trimPosition) {
        return Tasks.callInBackground(new TrimTask(this, videoPath, trimPosition));
    }

    public long analyzeVideoAndTrim(String videoPath, long trimPosition) {
        SmartLog.i("VideoSelection_SDK_MLVideoSelectionAnalyzer", "analyzeVideoAndTrim|Enter!");
        this.application.toBundle().putString("com.huawei.hms.client.service.name:video-editor-ai", "video-editor-ai-VideoSelection:1.5.0.301");
        // Blocks the calling thread until the engine returns. Unlike the other forwarding methods,
        // this call passes no application context.
        return RemoteOnDeviceVideoSelection.getInstance().analyzeVideoAndTrim(videoPath, trimPosition);
    }

    public void extractFeatureFromVideo(String videoPath) {
        this.application.toBundle().putString("com.huawei.hms.client.service.name:video-editor-ai", "video-editor-ai-VideoSelection:1.5.0.301");
        RemoteOnDeviceVideoSelection.getInstance().extractFeatureFromVideo(this.application.getAppContext(), videoPath);
    }

    public void extractFeature(Bitmap bitmap, String key, int frameNum) {
        this.application.toBundle().putString("com.huawei.hms.client.service.name:video-editor-ai", "video-editor-ai-VideoSelection:1.5.0.301");
        // The bitmap is forwarded together with its key and frame number; getFeature later takes
        // an array of keys.
        RemoteOnDeviceVideoSelection.getInstance().extractFeature(this.application.getAppContext(), bitmap, key, frameNum);
    }

    public float[] getFeature(String[] keys) {
        this.application.toBundle().putString("com.huawei.hms.client.service.name:video-editor-ai", "video-editor-ai-VideoSelection:1.5.0.301");
        return RemoteOnDeviceVideoSelection.getInstance().getFeature(this.application.getAppContext(), keys);
    }

    public int getFeatureDim() {
        this.application.toBundle().putString("com.huawei.hms.client.service.name:video-editor-ai", "video-editor-ai-VideoSelection:1.5.0.301");
        return RemoteOnDeviceVideoSelection.getInstance().getFeatureDim(this.application.getAppContext());
    }

    public int getFeatureNum() {
        this.application.toBundle().putString("com.huawei.hms.client.service.name:video-editor-ai", "video-editor-ai-VideoSelection:1.5.0.301");
        return RemoteOnDeviceVideoSelection.getInstance().getFeatureNum(this.application.getAppContext());
    }

    public void getHighlight(String videoPath, long trimPosition, SelectionCallback selectionCallback) {
        // Both listeners are attached to the same task. On success the callback receives the long
        // from the engine; on any failure it receives 0, so a real result of 0 looks the same as a
        // failure.
        asyncAnalyzeVideoAndTrim(videoPath, trimPosition).addOnSuccessListener(new TrimSuccessListener(this, selectionCallback)).addOnFailureListener(new TrimFailureListener(this, selectionCallback));
    }

    public long getTrimIn(String videoPath, long trimPosition) {
        SmartLog.i("VideoSelection_SDK_MLVideoSelectionAnalyzer", "getTrimIn|Enter!");
        this.application.toBundle().putString("com.huawei.hms.client.service.name:video-editor-ai", "video-editor-ai-VideoSelection:1.5.0.301");
        return RemoteOnDeviceVideoSelection.getInstance().getTrimIn(this.application.getAppContext(), videoPath, trimPosition);
    }

    /**
     * The setting is not stored; it affects only the cache key built in createAnalyzer.
     */
    private AIVideoSelectionAnalyzer(AIApplication application, AIVideoSelectionAnalyzerSetting setting) {
        this.application = application;
    }
}
