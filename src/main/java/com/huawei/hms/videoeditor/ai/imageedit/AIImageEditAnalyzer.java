package com.huawei.hms.videoeditor.ai.imageedit;

import android.util.SparseArray;

import com.huawei.hms.mlsdk.imageedit.remote.RemoteOnDeviceImageEdit;
import com.huawei.hms.videoeditor.ai.common.AIAnalyzer;
import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.AIException;
import com.huawei.hms.videoeditor.ai.common.AIFrame;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.imageedit.common.ImageEditOptionsParcel;
import com.huawei.hms.videoeditor.ai.imageedit.common.ImageEditParcel;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Image edit analyzer over the remote on-device engine. setImageParameter chooses what the next
 * frames get; each result holds the edited picture, the filter bytes a generate mode made, or the
 * texture path's success.
 */
public class AIImageEditAnalyzer extends AIAnalyzer<ImageEditParcel> {
    private static final String TAG = "ImageEdit_SDK_AIImageEditAnalyzer";
    private final AIApplication application;
    private final ImageEditOptionsParcel options;

    private AIImageEditAnalyzer(AIApplication application, ImageEditOptionsParcel options) {
        this.application = application;
        this.options = options;
    }

    /**
     * Initializes the engine with the model on the device; throws IllegalArgumentException when
     * there is none.
     */
    static AIImageEditAnalyzer create(AIApplication application, AIImageEditAnalyzerSetting setting) {
        File folder;
        try {
            folder = AIImageEditAnalyzerFactory.mLocalModelManager.getSyncRecentModelFile(AIImageEditAnalyzerFactory.mLocalModel);
            if (folder == null) {
                throw new IOException("no model on the device");
            }
            ImageEditOptionsParcel options = new ImageEditOptionsParcel(application.toBundle(), 0, folder.getCanonicalPath());
            RemoteOnDeviceImageEdit.getInstance().prepare(application.getAppContext());
            if (RemoteOnDeviceImageEdit.getInstance().initialize(options) < 0) {
                SmartLog.e(TAG, "create|Initial failed.");
            }
            return new AIImageEditAnalyzer(application, options);
        } catch (AIException | IOException e) {
            SmartLog.e(TAG, "create AIImageEditAnalyzer error: " + e.getMessage());
            throw new IllegalArgumentException("Missing model.");
        }
    }

    /**
     * The mode goes both to the frames (for every mode but the texture one) and to the options
     * (the texture mode, whose filter, level and size it also carries).
     */
    public void setImageParameter(AIImageParameter parameter) {
        RemoteOnDeviceImageEdit.getInstance().setImageParameter(parameter);
        options.filterMode = parameter.getFilterMode();
        options.filterBytes = parameter.getFilterBytes();
        options.degree = parameter.getDegree();
    }

    /**
     * Filters the given texture of the given size in the texture mode (7).
     */
    public SparseArray<ImageEditParcel> analyseTexture(int textureId, int width, int height) {
        options.textureId = textureId;
        options.width = width;
        options.height = height;
        return analyseFrame(null);
    }

    @Override
    public SparseArray<ImageEditParcel> analyseFrame(AIFrame frame) {
        List<ImageEditParcel> results = RemoteOnDeviceImageEdit.getInstance().detect(application.getAppContext(), frame, options);
        SparseArray<ImageEditParcel> array = new SparseArray<>();
        for (int i = 0; results != null && i < results.size(); i++) {
            array.put(i, results.get(i));
        }
        return array;
    }

    public void stop() {
        RemoteOnDeviceImageEdit.getInstance().release(application.getAppContext());
    }
}
