/*
 * Exercises the hair-dye analyzer on a 40x40 picture whose top 15 rows are hair and the rest skin,
 * with a package served by a local ModelServer. setUp builds the package, starts the server and
 * gets one analyzer that tearDown stops. The tests check picture mode and a 50 degree blend, video
 * mode's kept colour, behaviour after stop, and the download strategies on replies built in code.
 * Colour swatches are 4x4 bitmaps made by color.
 */
package com.huawei.hms.videoeditor.ai.sdk.hairdyeing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseArray;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.AIException;
import com.huawei.hms.videoeditor.ai.common.AIFrame;
import com.huawei.hms.videoeditor.ai.download.AILocalModelManager;
import com.huawei.hms.videoeditor.ai.download.impl.ModelResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.ModelServer;

// video mode scales frames with a Matrix, which only native graphics draws
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class AIHairDyeAnalyzerTest {
    /**
     * Rows 0 to 14 of the picture.
     */
    private static final int HAIR = Color.rgb(40, 30, 20);
    private static final int SKIN = Color.rgb(240, 190, 130);

    private ModelServer server;
    /**
     * Shared by every test; tearDown stops it even after a test has stopped it.
     */
    private AIHairDyeAnalyzer analyzer;

    @Before
    public void setUp() throws Exception {
        AIApplication.initialize(RuntimeEnvironment.getApplication());
        File models = Files.createTempDirectory("models").toFile();
        File zip = new File(models, "hairdye-app/3.0.0.zip");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[] {"hair_seg.ms", "hair_dyeing.ms", "model_parameter.bin", "source.bin"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes());
            }
        }
        server = new ModelServer(models);
        System.setProperty(AILocalModelManager.SERVER_PROPERTY, server.getBaseUrl());
        analyzer = getAnalyzer();
    }

    @After
    public void tearDown() {
        analyzer.stop();
        server.stop();
    }

    @Test
    public void dyesPictureAndChangesDegree() throws Exception {
        // Mode 0 with no change flag dyes hair pixel (20,5) fully red and leaves skin pixel
        // (20,30) alone.
        Bitmap dyed = analyzer.analyseFrame(AIFrame.fromBitmap(picture()), color(Color.RED), 0, false).get(0).getMasks();
        assertEquals(Color.RED, dyed.getPixel(20, 5));
        assertEquals(SKIN, dyed.getPixel(20, 30));
        // A fresh picture still holds the hair colour.
        assertEquals(Color.rgb(40, 30, 20), picture().getPixel(20, 5));
        Bitmap half = analyzer.setDegree(AIFrame.fromBitmap(picture()), color(Color.RED), 50).get(0).getMasks();
        // Degree 50 goes halfway from hair to red: 40+(255-40)/2 = 40+107 = 147, 30/2 = 15, 20/2 =
        // 10.
        assertEquals(Color.rgb(40 + 215 / 2, 15, 10), half.getPixel(20, 5));
        // the setting stays the analyzer's cache key, so the same analyzer comes back
        assertSame(analyzer, getAnalyzer());
    }

    @Test
    public void videoModeKeepsColourUntilItChanges() throws Exception {
        // Mode 1 with the change flag makes red the current colour.
        assertEquals(Color.RED, video(Color.RED, true).getPixel(20, 5));
        // Without the flag the blue swatch is ignored and red stays.
        assertEquals(Color.RED, video(Color.BLUE, false).getPixel(20, 5));
        assertEquals(Color.BLUE, video(Color.BLUE, true).getPixel(20, 5));
        // Skin stays as it was in video mode too.
        assertEquals(SKIN, video(Color.BLUE, false).getPixel(20, 30));
        // a change to no colour: the grid is not updated, so no frame comes back
        assertEquals(0, analyzer.analyseFrame(AIFrame.fromBitmap(picture()), null, 1, true).size());
    }

    @Test
    public void stopReleasesTheEngine() {
        analyzer.stop();
        // After stop the engine is released and no frame comes back.
        assertEquals(0, analyzer.setDegree(AIFrame.fromBitmap(picture()), color(Color.RED), 50).size());
    }

    @Test
    public void downloadStrategiesReadServerReplies() throws Exception {
        // a model name without a hyphen: the package's name gives the path its version gives
        AIDownloadModel model = new AIDownloadModel.Factory("hairdye").create();
        // The reply's version 10.0.0 gives the package file name.
        String fileName = model.getDownloadStrategy().getModelFileName(new ModelResponse(200,
            "{\"retCode\":\"0\",\"data\":[{\"modelName\":\"hairdye\",\"modelAccuracyLevel\":\"f32\",\"modelVersion\":\"10.0.0\"}]}"));
        Map<String, String> config = new HashMap<>(Collections.singletonMap("hairdye-model-version", "10.0.0"));
        assertEquals(model.getFileStrategy().getModelFilePath(model, config), model.getFileStrategy().getModelFilePath(model, fileName));
        // version 10 is above model level 2
        config.put("hairdye-hash", "ab");
        config.put("currentHash", "ab");
        assertFalse(model.getConfigStrategy().isModelFileNeedUpdate(model, config));
        // an entry without a download address; a failure without a body
        assertNull(model.getDownloadStrategy().getDownloadUrl(new ModelResponse(200, "{\"retCode\":\"0\",\"data\":[{\"modelName\":\"hairdye\"}]}")));
        try {
            model.getDownloadStrategy().handleRequestFail(new ModelResponse(500, ""));
            throw new AssertionError("failure not reported");
        } catch (AIException e) {
            // A 500 reply with an empty body is reported as error code 2.
            assertEquals(2, e.getErrCode());
        }
    }

    /**
     * Runs video mode (1) on a fresh picture and returns the first result's dyed bitmap.
     */
    private Bitmap video(int color, boolean changed) {
        SparseArray<AIHairDyeing> result = analyzer.analyseFrame(AIFrame.fromBitmap(picture()), color(color), 1, changed);
        return result.get(0).getMasks();
    }

    /**
     * Waits up to 30 seconds; only the error message goes into the exception.
     */
    private AIHairDyeAnalyzer getAnalyzer() throws Exception {
        CompletableFuture<AIHairDyeAnalyzer> result = new CompletableFuture<>();
        AIHairDyeAnalyzerFactory.getInstance().getImageSegAnalyzer(new AIHairDyeAnalyzerFactory.AIDownloadCallback() {
            public void createAnalyzer(AIHairDyeAnalyzer created) {
                result.complete(created);
            }

            public void onDownloadProgress(int progress) {
            }

            public void onDownloadSuccess() {
            }

            public void onError(int code, String message) {
                result.completeExceptionally(new Exception(message));
            }
        });
        return result.get(30, TimeUnit.SECONDS);
    }

    private static Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(SKIN);
        int[] hair = new int[40 * 15];
        java.util.Arrays.fill(hair, HAIR);
        bitmap.setPixels(hair, 0, 40, 0, 0, 40, 15);
        return bitmap;
    }

    /**
     * A 4x4 swatch filled with the dye colour.
     */
    private static Bitmap color(int color) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
