/*
 * Writes a small model zip into a temporary folder, serves that folder through ModelServer and
 * points AILocalModelManager at it with a system property. It then asks the factory for a face
 * privacy analyzer and waits for the callback to deliver it. Once the analyzer exists, the server
 * is stopped and every frame file is fed through it in name order with growing timestamps.
 * Per-frame results are printed, followed by the face templates and the faces added back later.
 * writePackage is also used by the other examples here to build their model zips.
 */
package examples;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.download.AILocalModelManager;
import com.huawei.hms.videoeditor.ai.sdk.faceprivacy.AIFacePrivacy;
import com.huawei.hms.videoeditor.ai.sdk.faceprivacy.AIFacePrivacyAnalyzer;
import com.huawei.hms.videoeditor.ai.sdk.faceprivacy.AIFacePrivacyAnalyzerFactory;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.ModelServer;

/**
 * Example: face privacy downloads its model from the model server stand-in, then finds the faces
 * in a series of frames (-Dexample.faces=folder of PNGs, default examples/data/faces), keeping
 * each face's id from frame to frame.
 */
@RunWith(RobolectricTestRunner.class)
public class FacePrivacyExample {
    @Test
    public void run() throws Exception {
        File models = Files.createTempDirectory("models").toFile();
        // The zip's path under the temporary folder, here faceprivacy/3.0.0.zip, is the relative
        // path the server offers for download.
        writePackage(new File(models, "faceprivacy/3.0.0.zip"), "FaceDetection.model", "FaceFeature.model", "FaceAngle.model");
        ModelServer server = new ModelServer(models);
        // This is set before the factory call below, so the download it starts is aimed at this
        // server's base URL.
        System.setProperty(AILocalModelManager.SERVER_PROPERTY, server.getBaseUrl());
        AIApplication.initialize(RuntimeEnvironment.getApplication());
        // The callback completes this future. onError completes it exceptionally, so the later get
        // throws an ExecutionException that wraps the IllegalStateException.
        CompletableFuture<AIFacePrivacyAnalyzer> analyzer = new CompletableFuture<>();
        AIFacePrivacyAnalyzerFactory.getInstance().getFacePrivacyAnalyzer(new AIFacePrivacyAnalyzerFactory.AIFacePrivacyCallback() {
            public void createFacePrivacyAnalyzer(AIFacePrivacyAnalyzer created) {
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
        // Blocks for at most 60 seconds, then throws TimeoutException if no callback has fired.
        AIFacePrivacyAnalyzer faces = analyzer.get(60, TimeUnit.SECONDS);
        server.stop();
        // listFiles returns null for a missing folder, in which case the sort on the next line
        // throws NullPointerException.
        File[] frames = new File(System.getProperty("example.faces", "examples/data/faces")).listFiles();
        // listFiles gives no fixed order, so sorting by name fixes which frame comes first and
        // keeps face ids stable from run to run.
        Arrays.sort(frames);
        for (int i = 0; i < frames.length; i++) {
            Bitmap bitmap = BitmapFactory.decodeFile(frames[i].getPath());
            // Frame i gets timestamp i*40000; for example, the third file (i = 2) is analysed at
            // 80000, in the same units as the keys printed for late-added faces.
            System.out.println(frames[i].getName() + ": " + describe(faces.analyseFrame(bitmap, i * 40000L)));
        }
        System.out.println("templates: " + describe(faces.getAllFaceTemplates()));
        for (Map.Entry<String, ? extends List<AIFacePrivacy>> added : faces.getBackAddFaces().entrySet()) {
            System.out.println("added late, at " + added.getKey() + "us: " + describe(added.getValue()));
        }
        faces.stop();
    }

    /**
     * Builds one bracketed entry per face with id, box corners, crop size, first angle as yaw (0
     * when getAngle is null) and any merged ids. An empty list gives "no faces".
     */
    private static String describe(List<AIFacePrivacy> faces) {
        StringBuilder text = new StringBuilder();
        for (AIFacePrivacy face : faces) {
            float[] box = face.getBox();
            text.append(String.format("[id %d box %.2f,%.2f-%.2f,%.2f crop %dx%d yaw %.0f%s] ", face.getId(), box[0], box[1], box[2], box[3],
                face.getFaceImg().getWidth(), face.getFaceImg().getHeight(), face.getAngle() == null ? 0f : face.getAngle()[0],
                face.getExtIds().isEmpty() ? "" : " merged " + face.getExtIds()));
        }
        return faces.isEmpty() ? "no faces" : text.toString();
    }

    /**
     * Shared zip builder: it creates the parent folders, then writes one entry per name. Repeating
     * a name makes putNextEntry throw ZipException. Closing the stream through try-with-resources
     * finishes the zip.
     */
    static void writePackage(File zip, String... names) throws Exception {
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                // An entry's bytes are its name after "model ", for example "model
                // FaceDetection.model" in UTF-8.
                out.write(("model " + name).getBytes(StandardCharsets.UTF_8));
            }
        }
    }
}
