/*
 * Exercises the face-privacy analyzer and the local model manager against a ModelServer serving
 * packages from a temp folder. setUp writes a 3.0.0 package before the server starts. One test
 * feeds six moving frames and checks that face ids stay stable, that a late face gets a new id,
 * and which faces are reported as added back. Others cover falling back to the model on the
 * device, erroring with neither server nor model, and the manager's download rules: version
 * replacement, hash check and an unknown model. getAnalyzer and await turn callbacks and tasks
 * into futures with a 30 second limit.
 */
package com.huawei.hms.videoeditor.ai.sdk.faceprivacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.AIException;
import com.huawei.hms.videoeditor.ai.download.AILocalModelManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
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
public class AIFacePrivacyAnalyzerTest {
    private File models;
    private ModelServer server;
    /**
     * Collects every reported percent in order, so the final one can be checked.
     */
    private final List<Integer> progress = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AIApplication.initialize(RuntimeEnvironment.getApplication());
        models = Files.createTempDirectory("models").toFile();
        writePackage("3.0.0");
        server = new ModelServer(models);
        System.setProperty(AILocalModelManager.SERVER_PROPERTY, server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void analysesFramesWithStableIdsAndLateFaces() throws Exception {
        AIFacePrivacyAnalyzer analyzer = getAnalyzer().get(30, TimeUnit.SECONDS);
        // The last reported percent must be 100.
        assertEquals(100, (int) progress.get(progress.size() - 1));
        List<List<AIFacePrivacy>> frames = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // red and blue faces move right; a green one comes in at frame 3, seen by the 5th frame's detection
            frames.add(analyzer.analyseFrame(frame(i, i >= 3), i * 40000L));
        }
        assertEquals("[1, 2]", ids(frames.get(0)));
        for (int i = 1; i < 5; i++) {
            // Frames 3 and 4 already draw the green face but still report only ids 1 and 2.
            assertEquals("[1, 2]", ids(frames.get(i)));
        }
        assertEquals("[1, 2, 3]", ids(frames.get(5)));
        AIFacePrivacy red = frames.get(4).stream().filter(f -> f.getId() == 1).findFirst().get();
        // In frame 4 red starts at x 12+4*4=28, and the box is in frame fractions: 28/160=0.175.
        assertEquals(28 / 160f, red.getBox()[0], 0.001f);
        assertNotNull(frames.get(0).get(0).getAngle());
        // The templates keep every face seen, including the late id 3.
        assertEquals("[1, 2, 3]", ids(analyzer.getAllFaceTemplates()));
        // The first entry of the added-back map holds only the late face.
        assertEquals("[3]", ids(analyzer.getBackAddFaces().values().iterator().next()));
        analyzer.stop();
        // After stop, a single frame still yields both faces; stop is then called again to end
        // this second run.
        assertEquals(2, analyzer.analyseFrame(frame(0, false), 0).size());
        analyzer.stop();
    }

    @Test
    public void usesModelOnDeviceWhenServerIsDown() throws Exception {
        // Downloads the model onto the device first, so the fallback below has something to find.
        getAnalyzer().get(30, TimeUnit.SECONDS).stop();
        server.stop();
        AIFacePrivacyAnalyzer analyzer = getAnalyzer().get(30, TimeUnit.SECONDS);
        assertEquals(2, analyzer.analyseFrame(frame(0, false), 0).size());
        analyzer.stop();
        // a request without a callback finds the model on the device and leaves it there
        new LocalModelExistListener(new DownloadFailureListener(AIFacePrivacyAnalyzerFactory.getInstance(),
            new AIFacePrivacyAnalyzerSetting.Factory().create(), null)).onSuccess(true);
    }

    @Test
    public void reportsErrorWithoutServerOrModel() throws Exception {
        server.stop();
        try {
            // Reaching the end of the try without an exception falls through to the AssertionError
            // below.
            getAnalyzer().get(30, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            assertEquals("0 Model not exist", e.getCause().getMessage());
            return;
        }
        throw new AssertionError("no error");
    }

    @Test
    public void downloadRules() throws Exception {
        AILocalModelManager manager = AILocalModelManager.getInstance();
        AIDownloadModel model = new AIDownloadModel.Factory("faceprivacy").create();
        // Null listener arguments are allowed; await only waits for the task's own success or
        // failure.
        await(manager.downloadModel(model, null, null));
        File first = manager.getSyncRecentModelFile(model);
        // The unpacked model is a folder named with a -3.0.0 suffix that holds FaceAngle.model.
        assertTrue(first.getName().endsWith("-3.0.0") && new File(first, "FaceAngle.model").isFile());
        // a newer version on the server replaces the one on the device
        writePackage("3.1.0");
        await(manager.downloadModel(model, null, null));
        assertTrue(manager.getSyncRecentModelFile(model).getName().endsWith("-3.1.0"));
        // Installing 3.1.0 removed the 3.0.0 folder.
        assertFalse(first.exists());
        // a package that no longer has its recorded hash is not used
        try (FileOutputStream out = new FileOutputStream(new File(first.getParentFile(), first.getName().replace("3.0.0", "3.1.0") + ".zip"), true)) {
            out.write(1);
        }
        assertNull(manager.getSyncRecentModelFile(model));
        assertFalse(await(manager.isModelExist(model)));
        // a model the server does not have fails the download
        try {
            await(manager.downloadModel(new AIDownloadModel.Factory("unknown").create(), null, null));
            throw new AssertionError("downloaded");
        } catch (ExecutionException e) {
            // The failure reaches await as an AIException with error code 2.
            assertEquals(2, ((AIException) e.getCause()).getErrCode());
        }
    }

    private CompletableFuture<AIFacePrivacyAnalyzer> getAnalyzer() {
        CompletableFuture<AIFacePrivacyAnalyzer> result = new CompletableFuture<>();
        AIFacePrivacyAnalyzerFactory.getInstance().getFacePrivacyAnalyzer(new AIFacePrivacyAnalyzerFactory.AIFacePrivacyCallback() {
            public void createFacePrivacyAnalyzer(AIFacePrivacyAnalyzer analyzer) {
                result.complete(analyzer);
            }

            public void onDownloadProgress(int percent) {
                progress.add(percent);
            }

            public void onDownloadSuccess() {
            }

            public void onError(int code, String message) {
                result.completeExceptionally(new Exception(code + " " + message));
            }
        });
        return result;
    }

    /**
     * Adapts a Task to a future; a failing task makes get throw an ExecutionException wrapping its
     * exception.
     */
    private static <T> T await(Task<T> task) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        task.addOnSuccessListener(result::complete).addOnFailureListener(result::completeExceptionally);
        return result.get(30, TimeUnit.SECONDS);
    }

    /**
     * A sorted set makes the text independent of face order and drops duplicate ids, e.g. "[1,
     * 2]".
     */
    private static String ids(List<AIFacePrivacy> faces) {
        TreeSet<Integer> ids = new TreeSet<>();
        faces.forEach(face -> ids.add(face.getId()));
        return ids.toString();
    }

    /**
     * Red and blue 30x40 faces start at x 12 and 110 and move 4 pixels towards each other per
     * step; green is 30x36 at (65,5).
     */
    private static Bitmap frame(int step, boolean withGreen) {
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        fill(bitmap, Color.RED, 12 + step * 4, 50, 30, 40);
        fill(bitmap, Color.BLUE, 110 - step * 4, 50, 30, 40);
        if (withGreen) {
            fill(bitmap, Color.GREEN, 65, 5, 30, 36);
        }
        return bitmap;
    }

    private static void fill(Bitmap bitmap, int color, int x, int y, int w, int h) {
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, color);
        bitmap.setPixels(pixels, 0, w, x, y, w, h);
    }

    private void writePackage(String version) throws Exception {
        File zip = new File(models, "faceprivacy/" + version + ".zip");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[] {"FaceDetection", "FaceFeature", "FaceAngle"}) {
                out.putNextEntry(new ZipEntry(name + ".model"));
                // Entry bytes include the version, so each version's zip has a different hash.
                out.write((name + version).getBytes());
            }
        }
    }
}
