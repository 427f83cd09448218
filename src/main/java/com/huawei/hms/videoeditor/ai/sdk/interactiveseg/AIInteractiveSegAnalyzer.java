/*
 * Gives callers an analyzer for interactive segmentation that runs in a remote module. create
 * finds the locally stored model, prepares and initializes RemoteOnDeviceInteractiveSeg with the
 * model folder, and stores an options parcel in a static field; memorize, process and segment then
 * pack their input into a frame parcel, send it with those options, and turn the returned parcels
 * into a SparseArray keyed by position. stop releases the remote engine. The model, model manager,
 * folder path and options are static, so each create call replaces the values that every existing
 * analyzer uses.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.huawei.hms.videoeditor.ai.common.AIAnalyzer;
import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.AIException;
import com.huawei.hms.videoeditor.ai.common.AIFrame;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AILocalModelManager;
import com.huawei.hms.videoeditor.ai.interactiveseg.common.InteractiveSegFrameParcel;
import com.huawei.hms.videoeditor.ai.interactiveseg.common.InteractiveSegOptionsParcel;
import com.huawei.hms.videoeditor.ai.interactiveseg.common.InteractiveSegParcel;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.remote.RemoteOnDeviceInteractiveSeg;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.remote.StringBuilderHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AIInteractiveSegAnalyzer
        extends AIAnalyzer<AIInteractiveSeg> {
    private AIApplication application;
    /**
     * Holds the canonical path of the last model folder found by create; empty until then.
     */
    private static String modelFolderPath = "";

    private static AIDownloadModel downloadModel;

    private static AILocalModelManager localModelManager;

    /**
     * Set only at the end of a successful create; the three analysis methods pass it to the remote
     * engine, and since the constructor is private, any analyzer a caller holds came through
     * create.
     */
    private static InteractiveSegOptionsParcel optionsParcel;

    private AIInteractiveSegAnalyzer(AIApplication application) {
        this.application = application;
    }

    /**
     * Creates the analyzer and initializes the remote engine with the local model.
     */
    protected static synchronized AIInteractiveSegAnalyzer create(
            AIApplication application
    ) {
        // Throws IllegalArgumentException when the model lookup fails or no model folder is
        // found.
        SmartLog.i("InteractiveSeg_SDK_MLInteractiveSegAnalyzer", "create|Enter!");

        File modelFolder = null;

        downloadModel = new AIDownloadModel.Factory("interactiveseg-kit").create();

        localModelManager = AILocalModelManager.getInstance();
        try {
            // A null result means no local model, which leads to the IllegalArgumentException
            // below.
            modelFolder = localModelManager.getSyncRecentModelFile(downloadModel);
            AIInteractiveSegAnalyzer analyzer = null;
            if (modelFolder != null) {
                modelFolderPath = modelFolder.getCanonicalPath();
                SmartLog.d("InteractiveSeg_SDK_MLInteractiveSegAnalyzer", "mFolderPath= " + modelFolderPath);
                analyzer = new AIInteractiveSegAnalyzer(application);
                // prepare runs before initialize, so the remote loader has the app context before
                // the engine receives its options.
                RemoteOnDeviceInteractiveSeg.getInstance().prepare(application.getAppContext());
                Bundle options = application.toBundle();
                options.putString("com.huawei.hms.client.service.name:video-editor-ai", "video-editor-ai-InteractiveSeg:1.6.0.300");
                // This local parcel shadows the static field; the static one is filled later from
                // options built the same way.
                InteractiveSegOptionsParcel optionsParcel = new InteractiveSegOptionsParcel(options, modelFolderPath);
                int ret = RemoteOnDeviceInteractiveSeg.getInstance().initialize(optionsParcel);
                // A failed initialize is only logged; the analyzer is still created and returned.
                if (ret < 0) {
                    SmartLog.e("InteractiveSeg_SDK_MLInteractiveSegAnalyzer", "create|Initial failed.");
                }
            }

            if (analyzer == null) {
                SmartLog.e("InteractiveSeg_SDK_MLInteractiveSegAnalyzer", "asyncAnalyseFrame|model is null!");
                // This exception is neither an AIException nor an IOException, so it passes
                // through the catch below unchanged.
                throw new IllegalArgumentException("Missing model.");
            }

            Bundle options = application.toBundle();
            options.putString("com.huawei.hms.client.service.name:video-editor-ai", "video-editor-ai-InteractiveSeg:1.6.0.300");
            optionsParcel = new InteractiveSegOptionsParcel(options, modelFolderPath);
            return analyzer;
        } catch (AIException | IOException ex) {
            SmartLog.e("InteractiveSeg_SDK_MLInteractiveSegAnalyzer", StringBuilderHelper.createBuilder("create AIInteractiveSegAnalyzer error: ").append(ex.getMessage()).toString());
            throw new IllegalArgumentException("Missing model.");
        }
    }

    @Override
    public SparseArray<AIInteractiveSeg> analyseFrame(AIFrame frame) {
        SmartLog.i("InteractiveSeg_SDK_MLInteractiveSegAnalyzer", "analyseFrame is not used!");
        // Always returns null; memorize, process and segment are the working entry points.
        return null;
    }

    /**
     * memorize
     * @return Results array of interactive segmentation.
     */
    public SparseArray<AIInteractiveSeg> memorize(Bitmap bitmap, byte[] mask) {

        SmartLog.i("InteractiveSeg_SDK_MLInteractiveSegAnalyzer", "analyseFrame|Enter!");
        InteractiveSegFrameParcel frame = new InteractiveSegFrameParcel(bitmap, mask);
        // convert turns a null remote result into an empty list, so results is never null here.
        List<AIInteractiveSeg> results = convert(RemoteOnDeviceInteractiveSeg.getInstance().memorize(application.getAppContext(), frame, optionsParcel));
        if (results.isEmpty()) {
            SmartLog.e("InteractiveSeg_SDK_MLInteractiveSegAnalyzer", "analyseFrame|results is empty!");
        }

        SparseArray<AIInteractiveSeg> mlResult = new SparseArray<>();
        // Keys run from 0 to size minus 1 in the order returned, e.g. two parcels give keys 0 and
        // 1; an empty list gives an empty, non-null SparseArray.
        for(int i = 0; i < results.size(); i++) {
            mlResult.put(i, results.get(i));
        }

        return mlResult;
    }

    /**
     * process
     * @return Results array of interactive segmentation.
     */
    public SparseArray<AIInteractiveSeg> process(Bitmap bitmap, byte[] mask) {

        SmartLog.i("InteractiveSeg_SDK_MLInteractiveSegAnalyzer", "analyseFrame|Enter!");
        InteractiveSegFrameParcel frame = new InteractiveSegFrameParcel(bitmap, mask);
        // Same flow as memorize, but the frame goes to the remote process call.
        List<AIInteractiveSeg> results = convert(RemoteOnDeviceInteractiveSeg.getInstance().process(application.getAppContext(), frame, optionsParcel));
        if (results.isEmpty()) {
            SmartLog.e("InteractiveSeg_SDK_MLInteractiveSegAnalyzer", "analyseFrame|results is empty!");
        }

        SparseArray<AIInteractiveSeg> mlResult = new SparseArray<>();
        for(int i = 0; i < results.size(); i++) {
            mlResult.put(i, results.get(i));
        }

        return mlResult;
    }

    /**
     * segment
     * @return Results array of interactive segmentation.
     */
    public SparseArray<AIInteractiveSeg> segment(byte[] frame, int width, int height) {

        SmartLog.i("InteractiveSeg_SDK_MLInteractiveSegAnalyzer", "analyseFrame|Enter!");
        // Unlike the other two methods, the frame is built from raw bytes with width and height
        // rather than from a Bitmap and a mask.
        InteractiveSegFrameParcel frameParcel = new InteractiveSegFrameParcel(frame, width, height);
        List<AIInteractiveSeg> results = convert(RemoteOnDeviceInteractiveSeg.getInstance().segment(application.getAppContext(), frameParcel, optionsParcel));
        if (results.isEmpty()) {
            SmartLog.e("InteractiveSeg_SDK_MLInteractiveSegAnalyzer", "analyseFrame|results is empty!");
        }

        SparseArray<AIInteractiveSeg> mlResult = new SparseArray<>();
        for(int i = 0; i < results.size(); i++) {
            mlResult.put(i, results.get(i));
        }

        return mlResult;
    }

    /**
     * called when the stop function is invoked
     */
    public void stop() {
        SmartLog.i("InteractiveSeg_SDK_MLInteractiveSegAnalyzer", "stop|Enter!");
        try {
            // Any exception from the release is logged and swallowed, so stop does not throw it
            // on.
            RemoteOnDeviceInteractiveSeg.getInstance().release(application.getAppContext());
        } catch (Exception ex) {
            SmartLog.e("InteractiveSeg_SDK_MLInteractiveSegAnalyzer", "exception:" + ex);
        }
    }

    /**
     * Copies each parcel's mask and state into a new AIInteractiveSeg in the same order; the mask
     * array is passed by reference, not copied.
     */
    private static List<AIInteractiveSeg> convert(List<InteractiveSegParcel> results) {
        List<AIInteractiveSeg> segResults = new ArrayList<>();
        // Null input returns a fresh empty list rather than the segResults list built above.
        if (results == null) {
            SmartLog.w("InteractiveSeg_SDK_MLInteractiveSegAnalyzer", "convert|result is null!");
            return new ArrayList<>();
        } else {
            for (int i = 0; i < results.size(); i++) {
                segResults.add( new AIInteractiveSeg(results.get(i).mask, results.get(i).state));
            }
            return segResults;
        }

    }
}
