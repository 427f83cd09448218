/*
 * Serves a generated time-lapse model zip and builds the analyzer with fixed sky speed, water
 * speed and water angle. The first analyseFrame call, with true, reports the class type and the
 * sky and water sizes. Four more calls, with false, on the same frame each produce an animated
 * picture. Each picture is saved, compared with the original and printed with its motion points.
 */
package examples;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.AIFrame;
import com.huawei.hms.videoeditor.ai.download.AILocalModelManager;
import com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.AIImageTimeLapse;
import com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.AIImageTimeLapseAnalyzer;
import com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.AIImageTimeLapseAnalyzerFactory;
import com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.AIImageTimeLapseAnalyzerSetting;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.ModelServer;

/**
 * Example: image time-lapse downloads its model from the model server stand-in, finds the sky and
 * water of -Dexample.picture (default examples/data/landscape.png) and animates them (sky 2 pixels
 * per frame to the right, water 1 pixel per frame up), writing the frames to target/examples/.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageTimeLapseExample {
    @Test
    public void run() throws Exception {
        File models = Files.createTempDirectory("models").toFile();
        // The package is imagetimelapse-kit/1.0.0.zip with two model entries.
        FacePrivacyExample.writePackage(new File(models, "imagetimelapse-kit/1.0.0.zip"), "MTI_seg5c_v1.ms", "GenOptFLow.ms");
        ModelServer server = new ModelServer(models);
        System.setProperty(AILocalModelManager.SERVER_PROPERTY, server.getBaseUrl());
        AIApplication.initialize(RuntimeEnvironment.getApplication());
        // These values are fixed in code and not read from properties.
        AIImageTimeLapseAnalyzerSetting setting = new AIImageTimeLapseAnalyzerSetting.Factory()
            .setSkySpeed(2).setWaterSpeed(1).setWaterAngle(90).create();
        CompletableFuture<AIImageTimeLapseAnalyzer> analyzer = new CompletableFuture<>();
        AIImageTimeLapseAnalyzerFactory.getInstance().getImageTimeLapseAnalyzer(setting,
            new AIImageTimeLapseAnalyzerFactory.AIImageTimeLapseCallback() {
                public void createImageTimeLapseAnalyzer(AIImageTimeLapseAnalyzer created) {
                    analyzer.complete(created);
                }

                public void onDownloadProgress(int progress) {
                    System.out.println("download " + progress + "%");
                }

                public void onDownloadSuccess() {
                }

                public void onError(int code, String message) {
                    analyzer.completeExceptionally(new IllegalStateException(message));
                }
            });
        AIImageTimeLapseAnalyzer timeLapse = analyzer.get(60, TimeUnit.SECONDS);
        server.stop();
        String picture = System.getProperty("example.picture", "examples/data/landscape.png");
        AIFrame frame = AIFrame.fromBitmap(BitmapFactory.decodeFile(picture));
        // The last argument true marks the call whose result is read for class type and sky and
        // water dimensions.
        AIImageTimeLapse found = timeLapse.analyseFrame(frame, null, null, true).get(0);
        System.out.println(picture + ": class type " + found.getClassType() + ", sky " + found.getSkyWidth() + "x"
            + found.getSkyHeight() + ", water " + found.getWaterWidth() + "x" + found.getWaterHeight());
        File out = new File("target/examples");
        out.mkdirs();
        // Runs i = 1 to 4, writing timelapse-1.png to timelapse-4.png.
        for (int i = 1; i <= 4; i++) {
            // The same input frame is passed every time, so any change between the four outputs
            // comes from state the analyzer keeps across calls.
            AIImageTimeLapse next = timeLapse.analyseFrame(frame, null, null, false).get(0);
            File file = new File(out, "timelapse-" + i + ".png");
            try (FileOutputStream stream = new FileOutputStream(file)) {
                next.getResultBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            StringBuilder arrows = new StringBuilder();
            // Each motion point array is printed through Arrays.toString and followed by a space.
            next.getMotionPoints().forEach(arrow -> arrows.append(Arrays.toString(arrow)).append(' '));
            // Each output is compared with the original picture, not with the previous output, so
            // the count is the change since the start.
            System.out.println("frame " + i + ": " + changed(frame.readBitmap(), next.getResultBitmap())
                + " pixels moved, motion " + arrows + "-> " + file);
        }
        timeLapse.stop();
    }

    /**
     * Counts positions whose colour ints differ, scanning a's width and height. If b is smaller,
     * getPixel throws IllegalArgumentException.
     */
    private static int changed(Bitmap a, Bitmap b) {
        int count = 0;
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                count += a.getPixel(x, y) != b.getPixel(x, y) ? 1 : 0;
            }
        }
        return count;
    }
}
