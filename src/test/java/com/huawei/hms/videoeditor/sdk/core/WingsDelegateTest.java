/*
 * Exercises a delegate that runs AI effects on one 4000 ms visible asset. Both callbacks append to
 * one events list, so the test can assert the order of callbacks by comparing its string form. One
 * test covers a wings run that succeeds followed by one that fails. The others cover replacing a
 * wings effect while keeping a live engine, removing wings effects but not others, and
 * body-segmentation callbacks that complete or fail. Each test gets a fresh asset, delegate and
 * list, because JUnit builds a new instance per test.
 */
package com.huawei.hms.videoeditor.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.ai.HVEAIInitialCallback;
import com.huawei.hms.videoeditor.sdk.ai.HVEAIProcessCallback;
import com.huawei.hms.videoeditor.sdk.asset.HVEVisibleAsset;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.effect.impl.WingsEffect;
import com.huawei.hms.videoeditor.sdk.engine.ai.SegmentationEngine;
import com.huawei.hms.videoeditor.sdk.engine.ai.WingsEngine;
import com.huawei.hms.videoeditor.sdk.lane.HVELane;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WingsDelegateTest {
    /**
     * The 4000 ms length shows up again as the end time expected of the new wings effect.
     */
    private final HVEVisibleAsset asset = new HVEVisibleAsset("/clips/a.mp4", 4000, new HVELane());
    private final WingsDelegate delegate = new WingsDelegate(asset);
    /**
     * Compared through toString, so an expected value reads like "[init, progress 100, success]".
     */
    private final List<String> events = new ArrayList<>();

    private final HVEAIProcessCallback process = new HVEAIProcessCallback() {
        @Override
        public void onProgress(int progress) {
            events.add("progress " + progress);
        }

        @Override
        public void onSuccess() {
            events.add("success");
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            events.add("error " + errorCode);
        }
    };

    private final HVEAIInitialCallback init = new HVEAIInitialCallback() {
        @Override
        public void onSuccess() {
            events.add("init");
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            events.add("init error " + errorCode);
        }
    };

    @Test
    public void wingsRunCompletesTheAssetAndReleasesItsEngine() throws Exception {
        File image = File.createTempFile("wings", ".png");
        // One byte is enough for the image file to exist with content. The second run points at
        // the same path plus ".missing", a file that does not exist.
        Files.write(image.toPath(), new byte[] {1});
        delegate.initAi(init);
        // The engine is kept here because the delegate's field is expected to be null after the
        // run; this reference lets the test still check that the engine was released.
        WingsEngine engine = delegate.aiEngine;
        delegate.processWings(0, 1000, image.getPath(), process);
        delegate.processWings(0, 1000, image.getPath() + ".missing", process);
        // Order: the init callback, then the first run's progress and success, then the second
        // run's error 20101 for the missing file.
        assertEquals("[init, progress 100, success, error 20101]", events.toString());
        assertTrue(asset.wingsComplete && engine.isReleased());
        assertNull(delegate.aiEngine);
    }

    @Test
    public void addingWingsReplacesTheOldOneAndHandsOverALiveEngine() {
        WeakReference<HuaweiVideoEditor> editor = new WeakReference<>(new HuaweiVideoEditor(4000));
        List<HVEEffect> effects = asset.getEffects();
        effects.add(new HVEEffect(new HVEEffect.Options("filter", "", ""), HVEEffect.HVEEffectType.NORMAL));
        // The first add happens before any engine exists. initAi then creates one, and the second
        // add is expected to replace the first wings effect.
        assertTrue(delegate.addWingsEffect(editor, "/w1.png", effects));
        delegate.initAi(init);
        WingsEngine engine = delegate.aiEngine;
        assertTrue(delegate.addWingsEffect(editor, "/w2.png", effects));

        // Two means the filter plus a single wings effect; the earlier one is gone.
        assertEquals(2, effects.size());
        WingsEffect wings = (WingsEffect) effects.get(1);
        // The new effect must hold the same engine the delegate created, and that engine must not
        // be released during the handover.
        assertSame(engine, wings.getWingsEngine());
        assertFalse(engine.isReleased());
        assertEquals(4000, wings.getEndTime());
    }

    @Test
    public void removingWingsKeepsOtherEffects() {
        List<HVEEffect> effects = asset.getEffects();
        effects.add(new WingsEffect(new HVEEffect.Options("wings", "", "")));
        effects.add(new HVEEffect(new HVEEffect.Options("filter", "", ""), HVEEffect.HVEEffectType.NORMAL));
        effects.add(new WingsEffect(new HVEEffect.Options("wings", "", "")));
        asset.markEffectsChanged();
        // With null passed, both WingsEffects are expected to go, and the call must report true.
        assertTrue(delegate.removeWingsEffects(null));
        assertEquals(1, effects.size());
        // The NORMAL filter that sat between the two wings effects is the only one left.
        assertEquals(HVEEffect.HVEEffectType.NORMAL, effects.get(0).getEffectType());
    }

    @Test
    public void bodySegCompletesOrFailsAndReleasesTheEngine() {
        BodySegDelegate owner = new BodySegDelegate(asset, "AiBodySeg");
        SegmentationEngine engine = new SegmentationEngine();
        // The engine is set directly so the callback has one to release.
        owner.engine = engine;
        // Completion is expected to send success to the process callback, mark the asset's body
        // segmentation complete, release the engine and clear the owner's field.
        new BodySegCallback(owner, process, System.currentTimeMillis()).onComplete(0, 900);
        assertTrue(asset.bodySegComplete && engine.isReleased());
        assertNull(owner.engine);
        owner.engine = new SegmentationEngine();
        // The failure carries code "7", yet the process callback is expected to get error 20101,
        // and the owner's engine field is still cleared.
        new BodySegCallback(owner, process, System.currentTimeMillis()).onFail("7", "no body");
        assertEquals("[success, error 20101]", events.toString());
        assertNull(owner.engine);
    }
}
