/*
 * Tests the video selection analyzer on a generated Y4M clip after downloading its model from a
 * local ModelServer. The clip is still except for a moving square from frame 15, so every
 * highlight API must report 1500 ms. The same answer is checked through the synchronous call, the
 * Task-returning call, the callback call and analyzeVideo followed by getTrimIn. The feature tests
 * store one vector from a bitmap and one from the video and read them back concatenated. An empty
 * path yields 0, and a missing server yields an error.
 */
package com.huawei.hms.videoeditor.ai.sdk.videoselection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.download.AILocalModelManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
public class AIVideoSelectionAnalyzerTest {
    private ModelServer server;
    /**
     * Written into the same temporary directory as the model zip.
     */
    private File video;

    @Before
    public void setUp() throws Exception {
        AIApplication.initialize(RuntimeEnvironment.getApplication());
        File models = Files.createTempDirectory("models").toFile();
        File zip = new File(models, "videoselection-kit/2.0.0.zip");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("aive.model"));
            out.write(1);
        }
        server = new ModelServer(models);
        System.setProperty(AILocalModelManager.SERVER_PROPERTY, server.getBaseUrl());
        video = new File(models, "clip.y4m");
        writeVideo(video);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void findsTheHighlightAndFeatures() throws Exception {
        // Null until a download has put the model on the device.
        assertNull(AIVideoSelectionAnalyzerFactory.getInstance().getVideoSelectionAnalyzer());
        AIVideoSelectionAnalyzer analyzer = getAnalyzer().get(30, TimeUnit.SECONDS);
        assertNotNull(AIVideoSelectionAnalyzerFactory.getInstance().getVideoSelectionAnalyzer());
        // the 3 s video at 10 fps is still but for a square crossing it from 1.5 s to 2.4 s
        String path = video.getPath();
        // The motion begins at frame 15, and at 10 fps that is 15 * 100 = 1500 ms; 500 is passed
        // alike to every highlight call.
        assertEquals(1500, analyzer.analyzeVideoAndTrim(path, 500));
        // await bridges the returned Task to a future.
        assertEquals(1500L, (long) await(analyzer.asyncAnalyzeVideoAndTrim(path, 500)));
        CompletableFuture<Long> highlight = new CompletableFuture<>();
        analyzer.getHighlight(path, 500, highlight::complete);
        assertEquals(1500L, (long) highlight.get(30, TimeUnit.SECONDS));
        // analyzeVideo must run before getTrimIn, which then gives the same 1500.
        analyzer.analyzeVideo(path);
        assertEquals(1500, analyzer.getTrimIn(path, 500));

        Bitmap black = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        black.eraseColor(Color.BLACK);
        // Stores one feature under the key "black"; extractFeatureFromVideo stores another under
        // the video path, giving two features of dimension 8.
        analyzer.extractFeature(black, "black", 0);
        analyzer.extractFeatureFromVideo(path);
        assertEquals(2, analyzer.getFeatureNum());
        assertEquals(8, analyzer.getFeatureDim());
        // Vectors come back concatenated in key order: black's occupies indices 0-7 and the
        // video's starts at 8.
        float[] features = analyzer.getFeature(new String[] {"black", path});
        assertArrayEquals(new float[] {1, 0, 0, 0, 0, 0, 0, 0}, java.util.Arrays.copyOf(features, 8), 0.001f);
        assertEquals(1, features[8 + 2], 0.05f);
        analyzer.stop();
    }

    @Test
    public void failuresGiveZero() throws Exception {
        AIVideoSelectionAnalyzer analyzer = getAnalyzer().get(30, TimeUnit.SECONDS);
        CompletableFuture<Long> highlight = new CompletableFuture<>();
        // An empty path makes the callback deliver 0 instead of failing.
        analyzer.getHighlight("", 500, highlight::complete);
        assertEquals(0L, (long) highlight.get(30, TimeUnit.SECONDS));
        analyzer.stop();
    }

    @Test
    public void usesModelOnDeviceWithoutCallback() throws Exception {
        // The model is downloaded first; the listener is then driven with a null callback, and the
        // test passes if nothing throws.
        getAnalyzer().get(30, TimeUnit.SECONDS).stop();
        // a request without a callback finds the model on the device and leaves it there
        new LocalModelExistListener(new DownloadFailureListener(AIVideoSelectionAnalyzerFactory.getInstance(),
            new AIVideoSelectionAnalyzerSetting.Factory().create(), null)).onSuccess(true);
    }

    @Test
    public void reportsErrorWithoutServerOrModel() throws Exception {
        server.stop();
        try {
            getAnalyzer().get(30, TimeUnit.SECONDS);
            throw new AssertionError("no error");
        } catch (ExecutionException e) {
            assertEquals("0 Model not exist", e.getCause().getMessage());
        }
    }

    /** 16x8 grey frames, 10 fps, 30 frames; a white 4x4 square moves 1 pixel right in frames 15-24 */
    private static void writeVideo(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Header: 16x8, 10:1 frame rate, progressive, 4:2:0 chroma.
            out.write("YUV4MPEG2 W16 H8 F10:1 Ip A1:1 C420jpeg\n".getBytes(StandardCharsets.US_ASCII));
            for (int i = 0; i < 30; i++) {
                // 4:2:0 needs 16 * 8 luma bytes plus a quarter of that for each of two chroma
                // planes: 192 bytes.
                byte[] frame = new byte[16 * 8 * 3 / 2];
                java.util.Arrays.fill(frame, (byte) 80);
                // Only frames 15-24 and luma rows 2-5 are touched, so the square exists only from
                // 1.5 s to 2.4 s.
                for (int y = 2; i >= 15 && i < 25 && y < 6; y++) {
                    // The square starts at x = i - 15 and is 4 wide; at frame 24 it reaches x 12
                    // at most, so % 16 never wraps.
                    for (int x = i - 15; x < i - 11; x++) {
                        frame[y * 16 + x % 16] = (byte) 255;
                    }
                }
                out.write("FRAME\n".getBytes(StandardCharsets.US_ASCII));
                out.write(frame);
            }
        }
    }

    /**
     * Completes on success or failure of the Task and waits up to 30 seconds.
     */
    private static <T> T await(com.huawei.hmf.tasks.Task<T> task) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        task.addOnSuccessListener(result::complete).addOnFailureListener(result::completeExceptionally);
        return result.get(30, TimeUnit.SECONDS);
    }

    /**
     * Completes with the analyzer, or fails with "code message"; progress and success callbacks
     * are ignored.
     */
    private CompletableFuture<AIVideoSelectionAnalyzer> getAnalyzer() {
        CompletableFuture<AIVideoSelectionAnalyzer> result = new CompletableFuture<>();
        AIVideoSelectionAnalyzerFactory.getInstance().getVideoSelectionAnalyzer(new AIVideoSelectionAnalyzerSetting.Factory().create(),
            new AIVideoSelectionAnalyzerFactory.AIVideoSelectionCallback() {
                public void createVideoSelectionAnalyzer(AIVideoSelectionAnalyzer analyzer) {
                    result.complete(analyzer);
                }

                public void onDownloadProgress(int progress) {
                }

                public void onDownloadSuccess() {
                }

                public void onError(int code, String message) {
                    result.completeExceptionally(new Exception(code + " " + message));
                }
            });
        return result;
    }
}
