/*
 * Tests the interactive segmentation analyzer after downloading its one-entry model zip from a
 * local ModelServer. A 512x512 picture holds a red and a blue square. User marks inside the red
 * square must produce exactly that square's mask, and after memorize the mask must follow the red
 * square into a shifted frame. Further tests cover failure paths, the local fallback listener,
 * result equality, and the download strategies' reading of server JSON. getAnalyzer adapts the
 * factory callback into a future and records download progress in order.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseArray;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.AIException;
import com.huawei.hms.videoeditor.ai.download.AILocalModelManager;
import com.huawei.hms.videoeditor.ai.download.impl.ModelResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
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
public class AIInteractiveSegAnalyzerTest {
    /**
     * Kept so failurePaths can start a second server over the same directory.
     */
    private File models;
    private ModelServer server;
    /**
     * Percentages in the order onDownloadProgress reports them; the download is expected to end at
     * 100.
     */
    private final List<Integer> progress = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AIApplication.initialize(RuntimeEnvironment.getApplication());
        models = Files.createTempDirectory("models").toFile();
        File zip = new File(models, "interactiveseg-kit/1.0.0.zip");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("interactiveSeg.ms"));
            // A single-byte model entry.
            out.write(1);
        }
        server = new ModelServer(models);
        System.setProperty(AILocalModelManager.SERVER_PROPERTY, server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void segmentsMarkedObjectAndFollowsItInLaterFrames() throws Exception {
        AIInteractiveSegAnalyzer analyzer = getAnalyzer().get(30, TimeUnit.SECONDS);
        assertEquals(100, (int) progress.get(progress.size() - 1));
        // Red square covers x and y 100-199; blue covers 300-379.
        Bitmap picture = picture(100, 100);
        // Marks share the picture's 512x512 layout, indexed y * 512 + x; the 10x10 block at
        // 140-149 lies inside the red square.
        byte[] marks = new byte[512 * 512];
        for (int y = 140; y < 150; y++) {
            Arrays.fill(marks, y * 512 + 140, y * 512 + 150, (byte) 1);
        }
        SparseArray<AIInteractiveSeg> processed = analyzer.process(picture, marks);
        byte[] mask = processed.get(0).getMask();
        assertEquals(512 * 512, mask.length);
        // 100 * 100 = 10000 set bytes, exactly the red square: (199, 199) is its last pixel and
        // (200, 200) is just outside it.
        assertEquals(100 * 100, area(mask));
        assertEquals(1, mask[199 * 512 + 199]);
        assertEquals(0, mask[200 * 512 + 200]);
        // memorize stores the mask so that segment can follow the object later; state 0 is
        // expected.
        assertEquals(0, analyzer.memorize(picture, mask).get(0).state);

        // the red square moved by (50, 30): the mask follows it, the blue one stays out
        int[] pixels = new int[512 * 512];
        picture(150, 130).getPixels(pixels, 0, 512, 0, 0, 512, 512);
        ByteBuffer rgba = ByteBuffer.allocate(512 * 512 * 4);
        for (int pixel : pixels) {
            rgba.putInt(pixel << 8 | pixel >>> 24);
        }
        AIInteractiveSeg segmented = analyzer.segment(rgba.array(), 512, 512).get(0);
        assertEquals(0, segmented.state);
        assertEquals(100 * 100, area(segmented.getMask()));
        // The red square now spans x 150-249 and y 130-229, so (249, 229) is its last pixel; (120,
        // 120) was inside the old square but is outside the new one.
        assertEquals(1, segmented.getMask()[229 * 512 + 249]);
        assertEquals(0, segmented.getMask()[120 * 512 + 120]);

        // the model is on the device now: the analyzer is had without a download too
        AIInteractiveSegAnalyzer local = AIInteractiveSegAnalyzerFactory.getInstance().getInteractiveSegAnalyzer();
        local.stop();
        assertEquals(0, local.process(picture, marks).size());
    }

    @Test
    public void failurePaths() throws Exception {
        // With the server down, the download fails with code 0, and the synchronous getter throws
        // because no model was ever stored.
        server.stop();
        try {
            getAnalyzer().get(30, TimeUnit.SECONDS);
            throw new AssertionError("analyzer without a model");
        } catch (ExecutionException e) {
            assertEquals("0 Model not exist", e.getCause().getMessage());
        }
        try {
            AIInteractiveSegAnalyzerFactory.getInstance().getInteractiveSegAnalyzer();
            throw new AssertionError("analyzer without a model");
        } catch (IllegalArgumentException e) {
            assertEquals("Missing model.", e.getMessage());
        }
        // A new server over the same files, with the property updated to its base URL, so the
        // download can succeed.
        server = new ModelServer(models);
        System.setProperty(AILocalModelManager.SERVER_PROPERTY, server.getBaseUrl());
        AIInteractiveSegAnalyzer analyzer = getAnalyzer().get(30, TimeUnit.SECONDS);
        // A null picture yields an empty result rather than an exception.
        assertEquals(0, analyzer.process(null, new byte[512 * 512]).size());
    }

    @Test
    public void localModelWithoutCallbackAndResultsInASet() throws Exception {
        // The download puts the model on the device before the listener is driven directly.
        getAnalyzer().get(30, TimeUnit.SECONDS);
        // a failed download falls back to the model on the device; no callback was given
        new ModelExistSuccessListener(new DownloadFailureListener(AIInteractiveSegAnalyzerFactory.getInstance(), null)).onSuccess(true);
        // results equal by their mask are one in a set, whatever their state
        byte[] mask = new byte[512 * 512];
        // Both results share one mask array, so the set holds one element despite states 0 and 1.
        assertEquals(1, new HashSet<>(Arrays.asList(new AIInteractiveSeg(mask, 0), new AIInteractiveSeg(mask, 1))).size());
    }

    @Test
    public void downloadStrategiesReadServerReplies() throws Exception {
        // a model name without a hyphen: the package's name gives the path its version gives
        AIDownloadModel model = new AIDownloadModel.Factory("seg").create();
        // The reply lists one entry with version 1.0.0; the path built from the returned file name
        // must equal the path built from the map "seg-model-version" -> "1.0.0".
        String fileName = model.getDownloadStrategy().getModelFileName(new ModelResponse(200,
            "{\"retCode\":\"0\",\"data\":[{\"modelName\":\"seg\",\"modelAccuracyLevel\":\"f32\",\"modelVersion\":\"1.0.0\"}]}"));
        assertEquals(model.getFileStrategy().getModelFilePath(model, Collections.singletonMap("seg-model-version", "1.0.0")),
            model.getFileStrategy().getModelFilePath(model, fileName));
        // an entry without a download address; a failure without a body
        assertNull(model.getDownloadStrategy().getDownloadUrl(new ModelResponse(200, "{\"retCode\":\"0\",\"data\":[{\"modelName\":\"seg\"}]}")));
        try {
            // A 500 reply with an empty body must raise AIException with code 2.
            model.getDownloadStrategy().handleRequestFail(new ModelResponse(500, ""));
            throw new AssertionError("failure not reported");
        } catch (AIException e) {
            assertEquals(2, e.getErrCode());
        }
    }

    /**
     * Completes with the analyzer, or fails with "code message"; each progress percent is appended
     * to progress.
     */
    private CompletableFuture<AIInteractiveSegAnalyzer> getAnalyzer() {
        CompletableFuture<AIInteractiveSegAnalyzer> result = new CompletableFuture<>();
        AIInteractiveSegAnalyzerFactory.getInstance().getInteractiveSegAnalyzer(new AIInteractiveSegAnalyzerFactory.AIInteractiveSegCallback() {
            public void createInteractiveSegAnalyzer(AIInteractiveSegAnalyzer analyzer) {
                result.complete(analyzer);
            }

            public void onError(int code, String message) {
                result.completeExceptionally(new Exception(code + " " + message));
            }

            public void onDownloadSuccess() {
            }

            public void onDownloadProgress(int percent) {
                progress.add(percent);
            }
        });
        return result;
    }

    /**
     * White 512x512 with the blue square drawn first and the red one over it.
     */
    private static Bitmap picture(int redX, int redY) {
        Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        fill(bitmap, Color.BLUE, 300, 300, 80, 80);
        fill(bitmap, Color.RED, redX, redY, 100, 100);
        return bitmap;
    }

    private static void fill(Bitmap bitmap, int color, int x, int y, int w, int h) {
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, color);
        bitmap.setPixels(pixels, 0, w, x, y, w, h);
    }

    /**
     * Counts non-zero bytes, so any marked value counts once.
     */
    private static int area(byte[] mask) {
        int n = 0;
        for (byte b : mask) {
            n += b != 0 ? 1 : 0;
        }
        return n;
    }
}
