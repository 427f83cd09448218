/*
 * Serves a generated image-edit model zip and gets an analyzer with default settings through the
 * callback. It makes two analyseFrame calls under different parameters. The first, on the style
 * picture, yields filter bytes. The second, on the photo with those bytes, yields a filtered
 * bitmap. It then prints mean colours and saves the result as a PNG.
 */
package examples;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.AIFrame;
import com.huawei.hms.videoeditor.ai.download.AILocalModelManager;
import com.huawei.hms.videoeditor.ai.imageedit.AIImageEditAnalyzer;
import com.huawei.hms.videoeditor.ai.imageedit.AIImageEditAnalyzerFactory;
import com.huawei.hms.videoeditor.ai.imageedit.AIImageEditAnalyzerSetting;
import com.huawei.hms.videoeditor.ai.imageedit.AIImageParameter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.ModelServer;

/**
 * Example: image edit downloads its model from the model server stand-in, generates a filter from
 * one picture (-Dexample.style, default examples/data/imageedit/style.png), applies it to another
 * (-Dexample.photo, default photo.png there) and writes the result to
 * target/examples/imageedit.png, printing each picture's mean colour.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageEditExample {
    @Test
    public void run() throws Exception {
        File models = Files.createTempDirectory("models").toFile();
        FacePrivacyExample.writePackage(new File(models, "imageedit/3.0.0.zip"), "base.model", "generate.model", "imitate.model");
        ModelServer server = new ModelServer(models);
        System.setProperty(AILocalModelManager.SERVER_PROPERTY, server.getBaseUrl());
        AIApplication.initialize(RuntimeEnvironment.getApplication());
        CompletableFuture<AIImageEditAnalyzer> created = new CompletableFuture<>();
        AIImageEditAnalyzerFactory.getInstance().getImageEditAnalyzer(new AIImageEditAnalyzerSetting(), new AIImageEditAnalyzerFactory.AIImageEditCallback() {
            public void createImageEditAnalyzer(AIImageEditAnalyzer analyzer) {
                created.complete(analyzer);
            }

            public void onDownloadSuccess() {
            }

            public void onError(int code, String message) {
                created.completeExceptionally(new IllegalStateException(message));
            }

            public void onDownloadProgress(int progress) {
            }
        });
        // Throws ExecutionException if onError fired, or TimeoutException after 60 seconds.
        AIImageEditAnalyzer analyzer = created.get(60, TimeUnit.SECONDS);
        server.stop();
        // The folder is only used to build the defaults. Properties given for style and photo are
        // full paths.
        String dir = "examples/data/imageedit/";
        Bitmap style = BitmapFactory.decodeFile(System.getProperty("example.style", dir + "style.png"));
        Bitmap photo = BitmapFactory.decodeFile(System.getProperty("example.photo", dir + "photo.png"));
        // With first argument 1 and no filter, the result of the next analyseFrame is read for
        // filterBytes.
        analyzer.setImageParameter(new AIImageParameter(1, null, null, 0));
        byte[] filter = analyzer.analyseFrame(AIFrame.fromBitmap(style)).get(0).filterBytes;
        // The parameter is set again with first argument 0 and the filter just made, and this time
        // the result is read for its bitmap. So the two setImageParameter calls must stay in this
        // order around their analyseFrame calls.
        analyzer.setImageParameter(new AIImageParameter(0, filter, null, 0));
        Bitmap result = analyzer.analyseFrame(AIFrame.fromBitmap(photo)).get(0).bitmap;
        // The analyzer is stopped before the printing and saving below, which use only the bitmaps
        // and bytes already returned.
        analyzer.stop();
        System.out.println("style mean colour " + mean(style) + ", filter " + filter.length + " bytes");
        System.out.println("photo mean colour " + mean(photo) + " -> filtered " + mean(result));
        File out = new File("target/examples/imageedit.png");
        out.getParentFile().mkdirs();
        try (OutputStream stream = new FileOutputStream(out)) {
            // Compresses to PNG with quality 100 into the stream, which try-with-resources closes.
            result.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("written " + out);
    }

    /**
     * Averages red, green and blue over all pixels and ignores alpha. Sums are longs so large
     * pictures do not overflow. Division truncates; for example, red values 255, 255, 0, 0 give
     * 510 / 4 = 127, which is 7F. A bitmap with no pixels makes the division throw
     * ArithmeticException.
     */
    private static String mean(Bitmap bitmap) {
        long[] sum = new long[3];
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int pixel : pixels) {
            // Masking with 255 matters because >> keeps the sign, and alpha above 127 makes the
            // int negative.
            sum[0] += (pixel >> 16) & 255;
            sum[1] += (pixel >> 8) & 255;
            sum[2] += pixel & 255;
        }
        return String.format("#%02X%02X%02X", sum[0] / pixels.length, sum[1] / pixels.length, sum[2] / pixels.length);
    }
}
