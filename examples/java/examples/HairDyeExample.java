/*
 * Serves a generated hair-dye model zip and gets an analyzer through the factory callback. It dyes
 * one picture with a single-colour bitmap, writes the output to a PNG with ImageIO and counts the
 * pixels that differ from the input. The server stops once the analyzer is delivered. The picture
 * and colour come from system properties.
 */
package examples;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.SparseArray;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.AIFrame;
import com.huawei.hms.videoeditor.ai.download.AILocalModelManager;
import com.huawei.hms.videoeditor.ai.sdk.hairdyeing.AIHairDyeAnalyzer;
import com.huawei.hms.videoeditor.ai.sdk.hairdyeing.AIHairDyeAnalyzerFactory;
import com.huawei.hms.videoeditor.ai.sdk.hairdyeing.AIHairDyeing;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.ModelServer;

/**
 * Example: hair dye downloads its model from the model server stand-in, then dyes the hair of a
 * picture (-Dexample.portrait=..., default examples/data/portrait.png) with a colour
 * (-Dexample.color=#RRGGBB, default #C2185B) in image mode; the result goes to
 * target/examples/hairdye.png.
 */
@RunWith(RobolectricTestRunner.class)
public class HairDyeExample {
    @Test
    public void run() throws Exception {
        File models = Files.createTempDirectory("models").toFile();
        // Reuses FacePrivacyExample.writePackage to build the four-entry package at
        // hairdye-app/3.0.0.zip.
        FacePrivacyExample.writePackage(new File(models, "hairdye-app/3.0.0.zip"),
            "hair_seg.ms", "hair_dyeing.ms", "model_parameter.bin", "source.bin");
        ModelServer server = new ModelServer(models);
        System.setProperty(AILocalModelManager.SERVER_PROPERTY, server.getBaseUrl());
        AIApplication.initialize(RuntimeEnvironment.getApplication());
        CompletableFuture<AIHairDyeAnalyzer> analyzer = new CompletableFuture<>();
        AIHairDyeAnalyzerFactory.getInstance().getImageSegAnalyzer(new AIHairDyeAnalyzerFactory.AIDownloadCallback() {
            public void createAnalyzer(AIHairDyeAnalyzer created) {
                analyzer.complete(created);
            }

            public void onDownloadProgress(int progress) {
            }

            public void onDownloadSuccess() {
                System.out.println("model downloaded");
            }

            public void onError(int code, String message) {
                analyzer.completeExceptionally(new IllegalStateException(message));
            }
        });
        // Waits at most 60 seconds. An onError callback makes this throw an ExecutionException
        // carrying the message.
        AIHairDyeAnalyzer hairDye = analyzer.get(60, TimeUnit.SECONDS);
        server.stop();
        File input = new File(System.getProperty("example.portrait", "examples/data/portrait.png"));
        Bitmap picture = BitmapFactory.decodeFile(input.getPath());
        // The colour is passed as a uniformly filled 8x8 bitmap. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        Bitmap color = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        color.eraseColor(Color.parseColor(System.getProperty("example.color", "#C2185B")));
        SparseArray<AIHairDyeing> result = hairDye.analyseFrame(AIFrame.fromBitmap(picture), color, 0, false);
        // Only the entry at key 0 is read, and its masks bitmap is treated as the dyed picture.
        Bitmap dyed = result.get(0).getMasks();
        int w = dyed.getWidth();
        int h = dyed.getHeight();
        // Both arrays take the output's size, so the input picture must be at least w by h, or
        // picture.getPixels throws.
        int[] before = new int[w * h];
        int[] after = new int[w * h];
        picture.getPixels(before, 0, w, 0, 0, w, h);
        dyed.getPixels(after, 0, w, 0, 0, w, h);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        // Android colour ints and TYPE_INT_ARGB share the same alpha, red, green, blue packing, so
        // the array goes in without conversion.
        image.setRGB(0, 0, w, h, after, 0, w);
        File output = new File("target/examples/hairdye.png");
        output.getParentFile().mkdirs();
        ImageIO.write(image, "png", output);
        // A pixel counts as dyed when any channel differs, alpha included. For example, if 300 of
        // 10000 pixels differ, the line reads "300 of 10000".
        int changed = 0;
        for (int i = 0; i < before.length; i++) {
            changed += before[i] != after[i] ? 1 : 0;
        }
        System.out.printf("%s: %d of %d pixels dyed, written to %s%n", input.getName(), changed, w * h, output);
        hairDye.stop();
    }
}
