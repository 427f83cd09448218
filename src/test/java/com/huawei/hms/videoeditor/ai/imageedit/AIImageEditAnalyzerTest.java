/*
 * Exercises the image-edit analyzer with packages served from a temp folder by a local
 * ModelServer. setUp also clears the engine's static model fields so no test sees a model an
 * earlier one loaded. One test runs the editing modes on small two-colour pictures and checks
 * exact pixel results. Another covers a missing server, a partial package, a later full package
 * and parameters missing their inputs. The third calls the download, file and config strategies
 * directly with server replies built in code. edit sets a parameter and expects exactly one
 * result, and writePackage writes a version's zip under imageedit.
 */
package com.huawei.hms.videoeditor.ai.imageedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseArray;

import com.huawei.hms.mlkit.imageedit.ImageEditImpl;
import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.AIException;
import com.huawei.hms.videoeditor.ai.common.AIFrame;
import com.huawei.hms.videoeditor.ai.download.AILocalModelManager;
import com.huawei.hms.videoeditor.ai.download.impl.ModelResponse;
import com.huawei.hms.videoeditor.ai.imageedit.common.ImageEditParcel;
import com.huawei.hms.videoeditor.ai.imageedit.download.utils.ModelLevelUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ModelServer;

@RunWith(RobolectricTestRunner.class)
public class AIImageEditAnalyzerTest {
    /**
     * Kept so a test can restart the server on the same packages.
     */
    private File models;
    private ModelServer server;
    /**
     * Holds only the last percent the download callback reported.
     */
    private int progress;

    @Before
    public void setUp() throws Exception {
        AIApplication.initialize(RuntimeEnvironment.getApplication());
        models = Files.createTempDirectory("models").toFile();
        server = new ModelServer(models);
        System.setProperty(AILocalModelManager.SERVER_PROPERTY, server.getBaseUrl());
        // the engine keeps its models for the process: start each test without them
        for (String name : new String[] {"baseVariables", "modelBufferGenerateFilter", "modelBufferImitateFilter", "modelBufferArtGenerateFilter"}) {
            // The fields are static, so set takes a null target; a renamed field makes
            // getDeclaredField throw and fails setUp.
            Field field = ImageEditImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void generatesImitatesAppliesRegulatesAndArt() throws Exception {
        // Unlike the other tests in this set, setUp writes no package, so each test writes the
        // entries it needs.
        writePackage("3.0.0", "base.png", "generate.model", "imitate.model", "art.model");
        AIImageEditAnalyzer analyzer = getAnalyzer().get(30, TimeUnit.SECONDS);
        assertEquals(100, progress);
        // The level reported once the 3.0.0 package is loaded.
        assertEquals(3, ModelLevelUtils.getModelLevel());
        Bitmap warm = picture(Color.rgb(200, 120, 80), Color.rgb(200, 120, 80));
        Bitmap grey = picture(Color.rgb(100, 100, 100), Color.rgb(100, 100, 100));

        // the warm picture's colour cast (1.5, 0.9, 0.6 of its grey) onto the grey one
        byte[] cast = edit(analyzer, new AIImageParameter(1, null, null, 0), warm).filterBytes;
        // The warm picture's grey is (200+120+80)/3 ≈ 133.3, so the cast is 200/133.3=1.5,
        // 120/133.3=0.9 and 80/133.3=0.6; on grey 100 that gives (150,90,60).
        assertEquals(Color.rgb(150, 90, 60), edit(analyzer, new AIImageParameter(0, cast, null, 0), grey).bitmap.getPixel(3, 3));
        // the grey picture made to look like the warm one
        byte[] imitated = edit(analyzer, new AIImageParameter(2, null, warm, 0), grey).filterBytes;
        // Applying the imitation filter to the grey picture gives exactly the warm colour.
        assertEquals(Color.rgb(200, 120, 80), edit(analyzer, new AIImageParameter(0, imitated, null, 0), grey).bitmap.getPixel(0, 0));
        // a quarter of the way to the warm picture, given at another size
        Bitmap halfSize = Bitmap.createScaledBitmap(warm, 8, 8, false);
        // Mode 5 moves 0.25 of the way from grey to warm: 100+0.25*100=125, 100+0.25*20=105,
        // 100-0.25*20=95; the 8x8 second picture is accepted for a 16x16 frame.
        assertEquals(Color.rgb(125, 105, 95), edit(analyzer, new AIImageParameter(5, null, halfSize, 0.25f), grey).bitmap.getPixel(9, 9));
        // art: the palette of a red and blue picture paints a near-red pixel red
        byte[] art = edit(analyzer, new AIImageParameter(8, null, null, 0), picture(Color.RED, Color.BLUE)).filterBytes;
        // (230,30,20) on the left is nearest to palette red and (20,20,200) on the right nearest
        // to blue, so the two pixels become pure red and blue.
        Bitmap painted = edit(analyzer, new AIImageParameter(9, art, null, 0), picture(Color.rgb(230, 30, 20), Color.rgb(20, 20, 200))).bitmap;
        assertEquals(Color.RED, painted.getPixel(0, 0));
        assertEquals(Color.BLUE, painted.getPixel(15, 15));
        // texture mode: no frame, the filter and size go with the options
        analyzer.setImageParameter(new AIImageParameter(7, cast, null, 1f));
        assertTrue(analyzer.analyseTexture(5, 64, 64).get(0).isSuccess);
        analyzer.stop();
    }

    @Test
    public void errorPathsAndPartialModel() throws Exception {
        // No package has been written yet, so with the server down there is nothing to fall back
        // to.
        server.stop();
        try {
            getAnalyzer().get(30, TimeUnit.SECONDS);
            throw new AssertionError("analyzer without a model");
        } catch (ExecutionException e) {
            assertEquals("0 Model not exist", e.getCause().getMessage());
        }
        // A new server may listen on another address, so the property is set again.
        server = new ModelServer(models);
        System.setProperty(AILocalModelManager.SERVER_PROPERTY, server.getBaseUrl());
        // without the imitate model initialize fails and nothing is edited
        writePackage("3.0.0", "base.png", "generate.model");
        AIImageEditAnalyzer analyzer = getAnalyzer().get(30, TimeUnit.SECONDS);
        Bitmap grey = picture(Color.GRAY, Color.GRAY);
        analyzer.setImageParameter(new AIImageParameter(1, null, null, 0));
        // An empty result, not an exception, shows the failed initialise.
        assertEquals(0, analyzer.analyseFrame(AIFrame.fromBitmap(grey)).size());
        // the whole model, downloaded later, is loaded
        writePackage("3.1.0", "base.png", "generate.model", "imitate.model");
        analyzer = getAnalyzer().get(30, TimeUnit.SECONDS);
        assertNotNull(edit(analyzer, new AIImageParameter(1, null, null, 0), grey).filterBytes);
        // apply without filter bytes, imitate or regulate without a second picture: no result
        for (int mode : new int[] {0, 2, 5}) {
            analyzer.setImageParameter(new AIImageParameter(mode, null, null, 0));
            assertEquals(0, analyzer.analyseFrame(AIFrame.fromBitmap(grey)).size());
        }
        server.stop();
        // the server down: the model on the device is used
        assertNotNull(getAnalyzer().get(30, TimeUnit.SECONDS));
        analyzer.stop();
    }

    @Test
    public void downloadStrategiesReadServerReplies() throws Exception {
        // a model name with a hyphen: the package's name gives the path its version gives
        AIDownloadModel model = new AIDownloadModel("image-edit");
        String fileName = model.getDownloadStrategy().getModelFileName(new ModelResponse(200,
            "{\"retCode\":\"0\",\"data\":[{\"modelName\":\"image-edit\",\"modelAccuracyLevel\":\"f32\",\"modelVersion\":\"10.0.0\"}]}"));
        Map<String, String> config = new HashMap<>(Collections.singletonMap("image-edit-model-version", "10.0.0"));
        // Both paths must agree: one derived from the stored version key, one from the file name
        // the reply produced.
        assertEquals(model.getFileStrategy().getModelFilePath(model, config), model.getFileStrategy().getModelFilePath(model, fileName));
        // version 10 is above model level 3
        config.put("image-edit-hash", "ab");
        config.put("currentHash", "ab");
        // With matching hashes and version 10.0.0 stored, no update is reported.
        assertFalse(model.getConfigStrategy().isModelFileNeedUpdate(model, config));
        // an entry without a download address; a failure without a body
        assertNull(model.getDownloadStrategy().getDownloadUrl(new ModelResponse(200, "{\"retCode\":\"0\",\"data\":[{\"modelName\":\"image-edit\"}]}")));
        try {
            model.getDownloadStrategy().handleRequestFail(new ModelResponse(500, ""));
            throw new AssertionError("failure not reported");
        } catch (AIException e) {
            // A 500 reply with an empty body is reported as error code 2.
            assertEquals(2, e.getErrCode());
        }
    }

    private static ImageEditParcel edit(AIImageEditAnalyzer analyzer, AIImageParameter parameter, Bitmap bitmap) {
        analyzer.setImageParameter(parameter);
        SparseArray<ImageEditParcel> results = analyzer.analyseFrame(AIFrame.fromBitmap(bitmap));
        // Every mode in these tests yields one result under key 0.
        assertEquals(1, results.size());
        return results.get(0);
    }

    /**
     * Records each download percent into progress before the analyzer is handed over.
     */
    private CompletableFuture<AIImageEditAnalyzer> getAnalyzer() {
        CompletableFuture<AIImageEditAnalyzer> result = new CompletableFuture<>();
        AIImageEditAnalyzerFactory.getInstance().getImageEditAnalyzer(new AIImageEditAnalyzerSetting(), new AIImageEditAnalyzerFactory.AIImageEditCallback() {
            public void createImageEditAnalyzer(AIImageEditAnalyzer analyzer) {
                result.complete(analyzer);
            }

            public void onDownloadSuccess() {
            }

            public void onError(int code, String message) {
                result.completeExceptionally(new Exception(code + " " + message));
            }

            public void onDownloadProgress(int percent) {
                progress = percent;
            }
        });
        return result;
    }

    /** 16x16, the left half one colour and the right half another. */
    private static Bitmap picture(int left, int right) {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                // Columns 0 to 7 take the left colour and 8 to 15 the right, so pixel (0,0) is
                // left and (15,15) is right.
                bitmap.setPixel(x, y, x < 8 ? left : right);
            }
        }
        return bitmap;
    }

    /**
     * Each entry holds its own name as bytes; a new version writes a new zip beside the old one.
     */
    private void writePackage(String version, String... names) throws Exception {
        File zip = new File(models, "imageedit/" + version + ".zip");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes());
            }
        }
    }
}
