/*
 * Exercises the human-tracking analyzer end to end against a local model server. Each setUp writes
 * a version 3.0.0 package of three entries into a fresh temp folder, serves it with ModelServer
 * and points the download code at that server through a system property. The tests then track a
 * picked person across moving frames, fall back to the model already on the device when the server
 * is down, and expect an error when there is neither server nor model. getAnalyzer turns the
 * factory's callback into a future, and frame draws the synthetic scene each test reads.
 */
package com.huawei.hms.videoeditor.ai.humantracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.AIFrame;
import com.huawei.hms.videoeditor.ai.download.AILocalModelManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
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
public class AIHumanTrackingAnalyzerTest {
    /**
     * Started in setUp and stopped in tearDown; some tests also stop it early to cut off
     * downloads.
     */
    private ModelServer server;

    @Before
    public void setUp() throws Exception {
        AIApplication.initialize(RuntimeEnvironment.getApplication());
        File models = Files.createTempDirectory("models").toFile();
        // The package sits in the model's folder and is named by its version.
        File zip = new File(models, "humantrack-app/3.0.0.zip");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[] {"detection.ms", "reid.ms", "portraitSeg.ms"}) {
                out.putNextEntry(new ZipEntry(name));
                // Each entry holds just its own name as bytes.
                out.write(name.getBytes());
            }
        }
        server = new ModelServer(models);
        // Must be set before any analyzer is requested, or the download would not reach this
        // server.
        System.setProperty(AILocalModelManager.SERVER_PROPERTY, server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tracksThePickedPerson() throws Exception {
        // Blocks until the factory has downloaded the package and created the analyzer, for at
        // most 30 seconds.
        AIHumanTrackingAnalyzer analyzer = getAnalyzer().get(30, TimeUnit.SECONDS);
        // a red person stands at x 20-40, y 30-80; a blue one at x 100-120 is not picked
        List<AIHumanTracking> picked = list(analyzer.analysePreFrame(frame(0),
            Arrays.asList(new Point(22, 32), new Point(38, 79))));
        assertEquals(1, picked.size());
        // The box comes back as the two picked points: (22,32) to (38,79), 16 wide and 47 high.
        assertBox(picked.get(0), 22, 32, 38, 79);
        // the person walks 8 pixels right and 2 down each frame; the box keeps its size
        assertBox(list(analyzer.analyseFrame(frame(1))).get(0), 30, 34, 46, 81);
        CompletableFuture<List<AIHumanTracking>> next = new CompletableFuture<>();
        analyzer.asyncAnalyseFrame(frame(2)).addOnSuccessListener(next::complete);
        // Frame 2 moves the box another (8,2) from frame 1: 30+8=38, 34+2=36, 46+8=54, 81+2=83.
        assertBox(next.get(30, TimeUnit.SECONDS).get(0), 38, 36, 54, 83);
        analyzer.stop();
        // after stop the person has to be picked again
        assertEquals(0, analyzer.analyseFrame(frame(3)).size());
        // Given null points, the analyzer still picks one person on its own.
        assertEquals(1, analyzer.analysePreFrame(frame(3), null).size());
        analyzer.stop();
    }

    @Test
    public void usesModelOnDeviceWhenServerIsDown() throws Exception {
        // This first analyzer downloads the model onto the device, so the next request can work
        // with the server down.
        getAnalyzer().get(30, TimeUnit.SECONDS).stop();
        server.stop();
        AIHumanTrackingAnalyzer analyzer = getAnalyzer().get(30, TimeUnit.SECONDS);
        assertEquals(1, analyzer.analysePreFrame(frame(0), null).size());
        analyzer.stop();
        // a request without a callback finds the model on the device and leaves it there
        new LocalModelExistListener(new DownloadFailureListener(AIHumanTrackingAnalyzerFactory.getInstance(),
            new AIHumanTrackingAnalyzerSetting.Factory().create(), null)).onSuccess(true);
    }

    @Test
    public void reportsErrorWithoutServerOrModel() throws Exception {
        server.stop();
        try {
            // With no server and nothing downloaded, onError completes the future exceptionally,
            // and get wraps that in an ExecutionException.
            getAnalyzer().get(30, TimeUnit.SECONDS);
            throw new AssertionError("no error");
        } catch (ExecutionException e) {
            assertEquals("0 Model not exist", e.getCause().getMessage());
        }
    }

    /**
     * Each edge may be off by one pixel, but the size must be exactly 16 by 47, the size of the
     * first picked box.
     */
    private static void assertBox(AIHumanTracking box, float minx, float miny, float maxx, float maxy) {
        assertEquals(minx, box.getMinx(), 1f);
        assertEquals(miny, box.getMiny(), 1f);
        assertEquals(maxx, box.getMaxx(), 1f);
        assertEquals(maxy, box.getMaxy(), 1f);
        assertTrue(box.getMaxx() - box.getMinx() == 16 && box.getMaxy() - box.getMiny() == 47);
    }

    /**
     * Copies the values in key order; the Object array cast is unchecked, which works here because
     * T is erased at run time.
     */
    private static <T> List<T> list(android.util.SparseArray<T> array) {
        T[] items = (T[]) new Object[array.size()];
        for (int i = 0; i < array.size(); i++) {
            items[i] = array.valueAt(i);
        }
        return Arrays.asList(items);
    }

    /**
     * A 160x120 white frame with a 20x50 red person at (20+8*step, 30+2*step) and a 20x50 blue one
     * fixed at (100,30); at step 3 red starts at x 44.
     */
    private static AIFrame frame(int step) {
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        fill(bitmap, Color.RED, 20 + step * 8, 30 + step * 2, 20, 50);
        fill(bitmap, Color.BLUE, 100, 30, 20, 50);
        return AIFrame.fromBitmap(bitmap);
    }

    private static void fill(Bitmap bitmap, int color, int x, int y, int w, int h) {
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, color);
        // A stride of w makes the flat array fill a w by h block starting at (x,y).
        bitmap.setPixels(pixels, 0, w, x, y, w, h);
    }

    /**
     * Download progress and success are ignored; only the created analyzer or the error settles
     * the future.
     */
    private CompletableFuture<AIHumanTrackingAnalyzer> getAnalyzer() {
        CompletableFuture<AIHumanTrackingAnalyzer> result = new CompletableFuture<>();
        AIHumanTrackingAnalyzerFactory.getInstance().getHumanTrackingAnalyzer(new AIHumanTrackingAnalyzerFactory.AIHumanTrackingCallback() {
            public void createHumanTrackingAnalyzer(AIHumanTrackingAnalyzer analyzer) {
                result.complete(analyzer);
            }

            public void onError(int code, String message) {
                // Builds the message as "code message", the form the tests compare, such as "0
                // Model not exist".
                result.completeExceptionally(new Exception(code + " " + message));
            }

            public void onDownloadProgress(int progress) {
            }

            public void onDownloadSuccess() {
            }
        });
        return result;
    }
}
