/*
 * Serves a generated tracking model zip and gets a human tracking analyzer through the factory
 * callback. It parses the pick points from a property, then walks the sorted picture files. The
 * first picture picks a person at those points, and each later one reports the followed box. The
 * tracker keeps state between calls, so the picture order matters.
 */
package examples;

import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.SparseArray;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.AIFrame;
import com.huawei.hms.videoeditor.ai.download.AILocalModelManager;
import com.huawei.hms.videoeditor.ai.humantracking.AIHumanTracking;
import com.huawei.hms.videoeditor.ai.humantracking.AIHumanTrackingAnalyzer;
import com.huawei.hms.videoeditor.ai.humantracking.AIHumanTrackingAnalyzerFactory;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.ModelServer;

/**
 * Example: human tracking downloads its model from the model server stand-in, picks the person at
 * the points given (-Dexample.points="x,y;x,y", default the red person) on the first picture of
 * -Dexample.people (folder of PNGs, default examples/data/people) and follows the box through the
 * other pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class HumanTrackingExample {
    @Test
    public void run() throws Exception {
        File models = Files.createTempDirectory("models").toFile();
        // The package holds three entries under humantrack-app/3.0.0.zip, built by the shared zip
        // writer.
        FacePrivacyExample.writePackage(new File(models, "humantrack-app/3.0.0.zip"), "detection.ms", "reid.ms", "portraitSeg.ms");
        ModelServer server = new ModelServer(models);
        System.setProperty(AILocalModelManager.SERVER_PROPERTY, server.getBaseUrl());
        AIApplication.initialize(RuntimeEnvironment.getApplication());
        CompletableFuture<AIHumanTrackingAnalyzer> analyzer = new CompletableFuture<>();
        AIHumanTrackingAnalyzerFactory.getInstance().getHumanTrackingAnalyzer(new AIHumanTrackingAnalyzerFactory.AIHumanTrackingCallback() {
            public void createHumanTrackingAnalyzer(AIHumanTrackingAnalyzer created) {
                analyzer.complete(created);
            }

            public void onError(int code, String message) {
                analyzer.completeExceptionally(new IllegalStateException(message));
            }

            public void onDownloadProgress(int progress) {
                System.out.println("download " + progress + "%");
            }

            public void onDownloadSuccess() {
            }
        });
        AIHumanTrackingAnalyzer tracking = analyzer.get(60, TimeUnit.SECONDS);
        server.stop();
        List<Point> points = new ArrayList<>();
        // Points are separated by ";" and coordinates by ",". The default yields (22,32) and
        // (38,79). A non-number throws NumberFormatException, and a point without a comma throws
        // ArrayIndexOutOfBoundsException.
        for (String point : System.getProperty("example.points", "22,32;38,79").split(";")) {
            String[] xy = point.split(",");
            points.add(new Point(Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim())));
        }
        File[] frames = new File(System.getProperty("example.people", "examples/data/people")).listFiles();
        // Sorting by name decides which file is first, and only that file is used to pick the
        // person.
        Arrays.sort(frames);
        for (int i = 0; i < frames.length; i++) {
            AIFrame frame = AIFrame.fromBitmap(BitmapFactory.decodeFile(frames[i].getPath()));
            // analysePreFrame with the points must run before any analyseFrame call, because the
            // later frames pass no points and go on from what the first call chose.
            SparseArray<AIHumanTracking> boxes = i == 0 ? tracking.analysePreFrame(frame, points) : tracking.analyseFrame(frame);
            // An empty result prints "no person". Otherwise the box at key 0 is printed with
            // coordinates rounded to whole numbers.
            System.out.println(frames[i].getName() + (i == 0 ? " (picked " + points + ")" : "") + ": "
                + (boxes.size() == 0 ? "no person" : String.format("box %.0f,%.0f-%.0f,%.0f", boxes.get(0).getMinx(),
                boxes.get(0).getMiny(), boxes.get(0).getMaxx(), boxes.get(0).getMaxy())));
        }
        tracking.stop();
    }
}
