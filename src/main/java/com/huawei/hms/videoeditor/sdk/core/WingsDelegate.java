package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.EffectFactory;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.ai.HVEAIInitialCallback;
import com.huawei.hms.videoeditor.sdk.ai.HVEAIProcessCallback;
import com.huawei.hms.videoeditor.sdk.asset.HVEVisibleAsset;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.effect.impl.WingsEffect;
import com.huawei.hms.videoeditor.sdk.engine.ai.WingsEngine;
import com.huawei.hms.videoeditor.sdk.lane.HVELane;
import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsConfig;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.sdk.util.StringSplitUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds an optional WingsEngine for one asset. Each path that finishes with the engine releases it
 * and sets the field to null, so null means no engine is held.
 */
public class WingsDelegate {
    final HVEVisibleAsset asset;

    protected WingsEngine aiEngine;

    public WingsDelegate(HVEVisibleAsset asset) {
        this.asset = asset;
    }

    /**
     * Release ai engine
     */
    public void releaseAi() {
        WingsEngine aiInstance = this.aiEngine;
        if (aiInstance != null) {
            // release ai
            aiInstance.release();
            this.aiEngine = null;
        }
    }

    /**
     * Release ai engine and check lane
     *
     * @return the asset's lane state result when the asset is on a lane, otherwise {@link Boolean#FALSE}
     */
    public boolean releaseAndCheckLane() {
        // The lane is read before the engine is released. The lane state is refreshed only when
        // the asset sits on a lane.
        HVELane lane = this.asset.getLane();

        if (this.aiEngine != null) {
            // release ai
            this.aiEngine.release();
            this.aiEngine = null;
        }

        if (lane != null) {
            return asset.refreshLaneState();
        }

        return false;
    }

    /**
     *  Init ai engine
     *
     * @param callback {@link HVEAIInitialCallback}
     */
    public void initAi(HVEAIInitialCallback callback) {
        // An existing engine is reused. The start time is taken just before initialization so the
        // callback can measure its duration.
        if (this.aiEngine == null) {
            this.aiEngine = new WingsEngine();
        }

        long startTime = System.currentTimeMillis();
        this.aiEngine.initialize(new InitAiCallback(this, callback, startTime));
    }

    /**
     *  Cancel ai engine
     */
    public void cancelAi() {
        if (this.aiEngine != null) {
            // The running flag is cleared before release, and the field is nulled so later calls
            // create a new engine.
            this.aiEngine.setRunning(false);
            this.aiEngine.release();
            this.aiEngine = null;
        }
    }

    /**
     *  Process wings
     *
     * @param startTime start time
     * @param endTime end time
     * @param wingsImagePath wings image path
     * @param callback {@link HVEAIProcessCallback}, the wings process result notifier
     */
    public void processWings(long startTime, long endTime, String wingsImagePath,
        HVEAIProcessCallback callback) {
        // callback post time
        long postTime = System.currentTimeMillis();

        // The engine is created lazily here. WingsCallback releases it when the run completes or
        // fails.
        if (null == this.aiEngine) {
            this.aiEngine = new WingsEngine();
        }

        // Speed change, need to recalculate start time and end time
        startTime = asset.toSpeedAdjustedTime(startTime, asset.getSpeed());
        endTime = asset.toSpeedAdjustedTime(endTime, asset.getSpeed());
        // The running flag is set on every call, and cancelAi clears it.
        this.aiEngine.setRunning(true);
        // The callback is given postTime, so the reported cost covers the time from this call to
        // completion.
        this.aiEngine.process(wingsImagePath, startTime, endTime, new WingsCallback(this, callback, postTime));
    }

    /**
     * Add a wings effect
     *
     * @param editorWRF {@link WeakReference <HuaweiVideoEditor>}
     * @param wingsImagePath wings image path
     * @param effectList the effect list
     * @return return {@link Boolean#TRUE} when add success, otherwise return {@link Boolean#FALSE}
     */
    public boolean addWingsEffect(WeakReference<HuaweiVideoEditor> editorWRF, String wingsImagePath, List<HVEEffect> effectList) {
        // Model files from the "wings" asset folder are copied into the model path before the
        // effect is created.
        String filePath = MaterialsConfig.modelPath;
        StringSplitUtil.copyAssetFiles(HVEEditorLibraryApplication.getContext(), "wings", filePath);

        // Build an Options instance
        HVEEffect.Options options = new HVEEffect.Options("wings", "", asset.getPath());
        if (!options.getEffectName().equals("wings")) {
            SmartLog.e("ARWingsDelegate", "WingsEffect failed");
            return false;
        }
        // Create the wings effect
        HVEEffect effect = EffectFactory.createEffect(editorWRF, options);
        if (null == effect) {
            SmartLog.e("ARWingsDelegate", "WingsEffect failed");
            return false;
        }
        // Only a WingsEffect receives the image path and the engine. Other effect types are added
        // without them.
        boolean isWingsEffect = effect instanceof WingsEffect;
        if (isWingsEffect) {
            // Set the path of the wings picture
            ((WingsEffect) effect).setPath(wingsImagePath);
        }

        // The new effect lasts until the asset's end time.
        effect.setEndTime(asset.getEndTime());
        // Check include wings effect, if already exists, replace it; otherwise add it
        boolean replaced = false;
        for (int i = 0; i < effectList.size(); i++) {
            HVEEffect tmpEffect = effectList.get(i);
            if (tmpEffect.getEffectType() == HVEEffect.HVEEffectType.WINGS) {
                effectList.set(i, effect);
                replaced = true;
                asset.markEffectsChanged();
            }
        }
        if (!replaced) {
            effectList.add(effect);
        }
        asset.markEffectsChanged();
        // The editor is seeked only while the weak reference still resolves. Seeking to the
        // current time applies the changed effects at the position the timeline already shows.
        if (null != editorWRF) {
            HuaweiVideoEditor editor = editorWRF.get();
            if (null != editor) {
                // SeekTimeline
                editor.seekTimeLine(editor.getTimeLine().getCurrentTime());
            }
        }
        // Hand the ai engine to the wings effect, which keeps it
        if (isWingsEffect) {
            ((WingsEffect) effect).setWingsEngine(aiEngine);
            this.aiEngine = null;
        }

        if (this.aiEngine != null) {
            // release ai
            this.aiEngine.release();
            this.aiEngine = null;
        }

        return true;
    }

    /**
     *  Delete wings effect
     *
     * @param editorWRF {@link WeakReference <HuaweiVideoEditor>}
     * @return  return {@link Boolean#TRUE}
     */
    public boolean removeWingsEffects(WeakReference<HuaweiVideoEditor> editorWRF) {
        // Always returns true, even when no wings effect is present.
        List<HVEEffect> list = asset.getEffects();
        // Check include wings effect, if already exists, remove it
        for (HVEEffect tmpEffect : new ArrayList<>(list)) {
            if (tmpEffect.getEffectType() == HVEEffect.HVEEffectType.WINGS) {
                asset.removeEffect(tmpEffect.getIndex());
                asset.markEffectsChanged();
            }
        }
        if (null != editorWRF) {
            HuaweiVideoEditor editor = editorWRF.get();
            if (null != editor) {
                // SeekTimeline
                editor.seekTimeLine(editor.getTimeLine().getCurrentTime());
            }
        }

        // The engine is released even when no effect was removed.
        if (this.aiEngine != null) {
            // release ai
            this.aiEngine.release();
            this.aiEngine = null;
        }

        return true;
    }
}
