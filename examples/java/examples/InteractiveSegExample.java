/*
 * Serves a generated one-entry model zip and gets an interactive segmentation analyzer through the
 * callback. A 5x5 mark on a 512x512 byte mask selects an object in the first picture. The
 * resulting mask is memorized with that picture, and the second picture is then segmented from raw
 * RGBA bytes. The mask area and state are printed after each step.
 */
package examples;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.download.AILocalModelManager;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.AIInteractiveSeg;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.AIInteractiveSegAnalyzer;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.AIInteractiveSegAnalyzerFactory;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.ModelServer;

/**
 * Example: interactive segmentation downloads its model from the model server stand-in, marks the
 * object at a point of a picture (-Dexample.mark=x,y on the 512x512 mask, default 160,200 of
 * -Dexample.picture, default examples/data/interactiveseg/picture1.png), then finds it in a second
 * picture (-Dexample.next, default picture2.png there), printing the mask's area each time.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractiveSegExample {
    @Test
    public void run() throws Exception {
        File models = Files.createTempDirectory("models").toFile();
        FacePrivacyExample.writePackage(new File(models, "interactiveseg-kit/1.0.0.zip"), "interactiveSeg.ms");
        ModelServer server = new ModelServer(models);
        System.setProperty(AILocalModelManager.SERVER_PROPERTY, server.getBaseUrl());
        AIApplication.initialize(RuntimeEnvironment.getApplication());
        CompletableFuture<AIInteractiveSegAnalyzer> created = new CompletableFuture<>();
        AIInteractiveSegAnalyzerFactory.getInstance().getInteractiveSegAnalyzer(new AIInteractiveSegAnalyzerFactory.AIInteractiveSegCallback() {
            public void createInteractiveSegAnalyzer(AIInteractiveSegAnalyzer analyzer) {
                created.complete(analyzer);
            }

            public void onError(int code, String message) {
                created.completeExceptionally(new IllegalStateException(message));
            }

            public void onDownloadSuccess() {
            }

            public void onDownloadProgress(int progress) {
            }
        });
        AIInteractiveSegAnalyzer analyzer = created.get(60, TimeUnit.SECONDS);
        server.stop();
        String dir = "examples/data/interactiveseg/";
        Bitmap picture = BitmapFactory.decodeFile(System.getProperty("example.picture", dir + "picture1.png"));
        // The mark needs a comma, or reading mark[1] throws ArrayIndexOutOfBoundsException.
        // Non-numbers throw NumberFormatException.
        String[] mark = System.getProperty("example.mark", "160,200").split(",");
        int x = Integer.parseInt(mark[0].trim());
        int y = Integer.parseInt(mark[1].trim());
        // Row-major mask: cell (row i, column j) is at index i*512+j.
        byte[] marks = new byte[512 * 512];
        // Marks a 5x5 square clamped to 0..511. At 160,200 this sets rows 198..202 and columns
        // 158..162, which is 25 cells. At 0,0 only 3x3 = 9 cells are set. At an x of 514 or more,
        // the column loop never runs and the mask stays empty.
        for (int i = Math.max(0, y - 2); i <= Math.min(511, y + 2); i++) {
            for (int j = Math.max(0, x - 2); j <= Math.min(511, x + 2); j++) {
                marks[i * 512 + j] = 1;
            }
        }
        AIInteractiveSeg marked = analyzer.process(picture, marks).get(0);
        System.out.println("marked at " + x + "," + y + ": mask area " + area(marked.getMask()) + " of 512x512, state " + marked.state);
        // Memorize must come before segment, which receives no mark and relies on what is
        // memorized here.
        analyzer.memorize(picture, marked.getMask());
        Bitmap next = BitmapFactory.decodeFile(System.getProperty("example.next", dir + "picture2.png"));
        int[] pixels = new int[next.getWidth() * next.getHeight()];
        next.getPixels(pixels, 0, next.getWidth(), 0, 0, next.getWidth(), next.getHeight());
        ByteBuffer rgba = ByteBuffer.allocate(pixels.length * 4);
        for (int pixel : pixels) {
            // Turns Android ARGB into RGBA. Shifting left by 8 moves RGB up, and >>> 24 brings
            // alpha to the low byte. With ByteBuffer's big-endian default, 0xFF112233 becomes the
            // bytes 11 22 33 FF.
            rgba.putInt(pixel << 8 | pixel >>> 24);
        }
        AIInteractiveSeg found = analyzer.segment(rgba.array(), next.getWidth(), next.getHeight()).get(0);
        System.out.println("next picture: mask area " + area(found.getMask()) + ", state " + found.state);
        analyzer.stop();
    }

    /**
     * Counts the non-zero bytes, so any marked value counts once whatever its size.
     */
    private static int area(byte[] mask) {
        int n = 0;
        for (byte b : mask) {
            n += b != 0 ? 1 : 0;
        }
        return n;
    }
}
