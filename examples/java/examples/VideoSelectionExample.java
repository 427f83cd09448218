/*
 * Gets a video selection analyzer from its factory, which fetches the model package from a local
 * model server, then runs a highlight search and a feature extraction on one video. Each callback
 * result is carried into a CompletableFuture, so the test thread can wait on it with a 60-second
 * limit. The analyzer is stopped at the end.
 */
package examples;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.download.AILocalModelManager;
import com.huawei.hms.videoeditor.ai.sdk.videoselection.AIVideoSelectionAnalyzer;
import com.huawei.hms.videoeditor.ai.sdk.videoselection.AIVideoSelectionAnalyzerFactory;
import com.huawei.hms.videoeditor.ai.sdk.videoselection.AIVideoSelectionAnalyzerSetting;
import java.io.File;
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
 * Example: video selection downloads its model from the model server stand-in, then asks where the
 * highlight of -Dexample.clip ms (default 1000) starts in -Dexample.video (a .y4m video, default
 * examples/data/clip.y4m), and prints the video's feature.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoSelectionExample {
    @Test
    public void run() throws Exception {
        File models = Files.createTempDirectory("models").toFile();
        // The package is written as videoselection-kit/2.0.0.zip inside a fresh temporary
        // directory that the server serves from.
        FacePrivacyExample.writePackage(new File(models, "videoselection-kit/2.0.0.zip"), "aive.model");
        ModelServer server = new ModelServer(models);
        // AILocalModelManager reads this property on every download, so it must be set before the
        // analyzer is requested.
        System.setProperty(AILocalModelManager.SERVER_PROPERTY, server.getBaseUrl());
        // Model downloads take their context from AIApplication.getInstance, which throws until
        // this call has run.
        AIApplication.initialize(RuntimeEnvironment.getApplication());
        CompletableFuture<AIVideoSelectionAnalyzer> analyzer = new CompletableFuture<>();
        AIVideoSelectionAnalyzerFactory.getInstance().getVideoSelectionAnalyzer(new AIVideoSelectionAnalyzerSetting.Factory().create(),
            new AIVideoSelectionAnalyzerFactory.AIVideoSelectionCallback() {
                public void createVideoSelectionAnalyzer(AIVideoSelectionAnalyzer created) {
                    analyzer.complete(created);
                }

                public void onDownloadProgress(int progress) {
                    System.out.println("download " + progress + "%");
                }

                public void onDownloadSuccess() {
                }

                // An error fails the future, so the get below throws ExecutionException instead of
                // waiting out the timeout.
                public void onError(int code, String message) {
                    analyzer.completeExceptionally(new IllegalStateException(message));
                }
            });
        // Blocks for up to 60 seconds, and a TimeoutException ends the test if no callback fires.
        AIVideoSelectionAnalyzer selection = analyzer.get(60, TimeUnit.SECONDS);
        server.stop();
        String video = new File(System.getProperty("example.video", "examples/data/clip.y4m")).getAbsolutePath();
        long clip = Long.parseLong(System.getProperty("example.clip", "1000"));
        CompletableFuture<Long> highlight = new CompletableFuture<>();
        // The highlight start, in ms, arrives through the callback and completes the future.
        selection.getHighlight(video, clip, highlight::complete);
        System.out.println(video + ": the best " + clip + " ms start at " + highlight.get(60, TimeUnit.SECONDS) + " ms");
        selection.extractFeatureFromVideo(video);
        System.out.println("feature (" + selection.getFeatureDim() + " luma bins): "
            + Arrays.toString(selection.getFeature(new String[] {video})));
        selection.stop();
    }
}
