/*
 * Runs the image time-lapse analyzer under Robolectric against a local ModelServer that serves a
 * zipped model, then checks segmentation, rendered motion and error reporting. setUp writes the
 * zip into a temporary directory, starts the server there and points AILocalModelManager at it
 * through a system property. getAnalyzer turns the factory's download callback into a future, and
 * each test waits up to 30 seconds on it. picture() paints the same synthetic 40x30 scene for
 * every call, so any movement in the results comes from the analyzer's own state between calls.
 */
package com.huawei.hms.videoeditor.ai.sdk.imagetimelapse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.AIFrame;
import com.huawei.hms.videoeditor.ai.download.AILocalModelManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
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
public class AIImageTimeLapseAnalyzerTest {
    /**
     * Colours painted by picture() and looked for in the rendered bitmaps; STREAK differs from
     * WATER so the streak's row can be tracked as it moves.
     */
    private static final int SKY = Color.rgb(135, 206, 235);
    private static final int WATER = Color.rgb(30, 90, 160);
    private static final int STREAK = Color.rgb(100, 170, 240);

    /**
     * Started fresh in setUp and stopped in tearDown; reportsErrorWithoutServerOrModel stops it
     * early to force a failed download.
     */
    private ModelServer server;

    @Before
    public void setUp() throws Exception {
        // The application is registered before any factory or download call runs.
        AIApplication.initialize(RuntimeEnvironment.getApplication());
        File models = Files.createTempDirectory("models").toFile();
        // The zip sits at kit name / version below the directory the server is built over.
        File zip = new File(models, "imagetimelapse-kit/1.0.0.zip");
        // FileOutputStream does not create missing parent directories, so they are made first.
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Each entry holds the bytes of its own name.
            for (String name : new String[] {"MTI_seg5c_v1.ms", "GenOptFLow.ms"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes());
            }
        }
        server = new ModelServer(models);
        // Sends model downloads to this local server's base URL.
        System.setProperty(AILocalModelManager.SERVER_PROPERTY, server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void segmentsThenRendersMovingSky() throws Exception {
        // The test later assigns fields on this same setting object, and the analyzer's output
        // follows those changes.
        AIImageTimeLapseAnalyzerSetting setting = new AIImageTimeLapseAnalyzerSetting.Factory()
            .setSkySpeed(2).setWaterSpeed(1).setWaterAngle(90).create();
        // without a model on the device there is no analyzer until it is downloaded
        assertNull(AIImageTimeLapseAnalyzerFactory.getInstance().getImageTimeLapseAnalyzer(setting));
        // Triggers the download; the future completes in createImageTimeLapseAnalyzer or fails
        // through onError.
        AIImageTimeLapseAnalyzer analyzer = getAnalyzer(setting).get(30, TimeUnit.SECONDS);
        assertNotNull(AIImageTimeLapseAnalyzerFactory.getInstance().getImageTimeLapseAnalyzer(setting));

        // The call with true returns the segmentation; the call with false further down renders a
        // moved frame.
        AIImageTimeLapse found = analyzer.analyseFrame(picture(), null, null, true).get(0);
        assertEquals(3, found.getClassType());
        // Sky is rows 0-9, so 10 high and 40 wide; its centre (20, 5) is where the first motion
        // point starts.
        assertEquals(40, found.getSkyWidth());
        assertEquals(10, found.getSkyHeight());
        assertEquals(15, found.getWaterHeight());
        // Row 9 is the last sky row and row 10 the first land row, so the sky mask ends between
        // them; row 29 is the last water row.
        assertEquals(Color.WHITE, found.getSkyBitmap().getPixel(0, 9));
        assertEquals(Color.TRANSPARENT, found.getSkyBitmap().getPixel(0, 10));
        assertEquals(Color.WHITE, found.getWaterBitmap().getPixel(0, 29));
        // default motion: one pixel per frame to the right, from each region's centre
        assertArrayEquals(new float[] {20, 5, 21, 5}, found.getMotionPoints().get(0), 0.001f);

        // the cloud (x 5-9) moves 2 pixels right per frame, the water's light streak (row 20) 1 pixel up
        AIImageTimeLapse moved = analyzer.analyseFrame(picture(), null, null, false).get(0);
        Bitmap first = moved.getResultBitmap();
        // With sky speed 2 the cloud (x 5-9) moves to x 7-11, leaving sky at x 6 and white at x
        // 11; with water speed 1 at angle 90 the streak goes from row 20 to row 19.
        assertEquals(SKY, first.getPixel(6, 4));
        assertEquals(Color.WHITE, first.getPixel(11, 4));
        assertEquals(STREAK, first.getPixel(5, 19));
        assertArrayEquals(new float[] {20, 5, 22, 5}, moved.getMotionPoints().get(0), 0.001f);
        // The water spans rows 15-29, so its centre y is 15 + 15/2 = 22.5, and one pixel up gives
        // 21.5; the sky point goes from x 20 to 22 at speed 2.
        assertArrayEquals(new float[] {20, 22.5f, 20, 21.5f}, moved.getMotionPoints().get(1), 0.001f);
        // A second frame doubles the shift: the cloud covers x 9-13 and the streak reaches row 18.
        Bitmap second = render(analyzer);
        assertEquals(SKY, second.getPixel(8, 4));
        assertEquals(Color.WHITE, second.getPixel(13, 4));
        assertEquals(STREAK, second.getPixel(5, 18));

        // a changed speed starts the motion again at the new speed
        setting.skySpeed = 0;
        // After the speed change the cloud is back at x 5 and the streak at row 19, one step from
        // its start, so both regions restart.
        Bitmap still = render(analyzer);
        assertEquals(Color.WHITE, still.getPixel(5, 4));
        assertEquals(STREAK, still.getPixel(5, 19));
        // an unknown motion type renders nothing
        setting.motionType = 7;
        // Motion type 7 yields an empty list.
        assertEquals(0, analyzer.analyseFrame(picture(), null, null, false).size());
        analyzer.stop();
    }

    @Test
    public void reportsErrorWithoutServerOrModel() throws Exception {
        // With the server down and no model on the device, onError reports code 0, and getAnalyzer
        // turns that into "0 Model not exist".
        server.stop();
        try {
            getAnalyzer(new AIImageTimeLapseAnalyzerSetting.Factory().create()).get(30, TimeUnit.SECONDS);
            // Reached only if the future completed normally.
            throw new AssertionError("no error");
        } catch (ExecutionException e) {
            assertEquals("0 Model not exist", e.getCause().getMessage());
        }
    }

    /**
     * Renders one more frame from a fresh, identical picture and returns only its result bitmap.
     */
    private static Bitmap render(AIImageTimeLapseAnalyzer analyzer) {
        return analyzer.analyseFrame(picture(), null, null, false).get(0).getResultBitmap();
    }

    /** 40x30: sky (rows 0-9) with a white cloud, green land (rows 10-14), water (rows 15-29) with a light streak */
    private static AIFrame picture() {
        // Later fills overwrite earlier ones: the cloud is drawn over the sky and the streak over
        // the water.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        fill(bitmap, SKY, 0, 0, 40, 10);
        // Cloud: x 5-9, y 3-5.
        fill(bitmap, Color.WHITE, 5, 3, 5, 3);
        fill(bitmap, Color.rgb(34, 139, 34), 0, 10, 40, 5);
        fill(bitmap, WATER, 0, 15, 40, 15);
        fill(bitmap, STREAK, 0, 20, 40, 1);
        return AIFrame.fromBitmap(bitmap);
    }

    /**
     * Writes a w x h block of one colour at (x, y); the stride w matches the packed array.
     */
    private static void fill(Bitmap bitmap, int color, int x, int y, int w, int h) {
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, color);
        bitmap.setPixels(pixels, 0, w, x, y, w, h);
    }

    /**
     * Completes with the analyzer, or fails with an exception whose message is "code message";
     * progress and success callbacks are ignored.
     */
    private CompletableFuture<AIImageTimeLapseAnalyzer> getAnalyzer(AIImageTimeLapseAnalyzerSetting setting) {
        CompletableFuture<AIImageTimeLapseAnalyzer> result = new CompletableFuture<>();
        AIImageTimeLapseAnalyzerFactory.getInstance().getImageTimeLapseAnalyzer(setting,
            new AIImageTimeLapseAnalyzerFactory.AIImageTimeLapseCallback() {
                public void createImageTimeLapseAnalyzer(AIImageTimeLapseAnalyzer analyzer) {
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
