/*
 * Runs separate parts of the render core one after another. It builds a service URL, then runs an
 * export pipeline over a time range and waits on a latch. Next come font file lookup, a
 * StateReader over an int stream, a cached HTTP response read and a cache clean. Last, it checks
 * colour filters whose uniforms the UniformRecorder shadow captures, prints shader snippets and
 * prints a GRS record. Each part takes its input from a system property with a default.
 */
package examples;

import com.huawei.hms.framework.network.grs.GrsSdkVersionData;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.BaseRequest;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.BaseResponse;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.transport.HttpRequest;
import com.huawei.hms.videoeditor.sdk.DrawFrameInfo;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.core.Bt2020ToBt709Shader;
import com.huawei.hms.videoeditor.sdk.core.CacheFileManager;
import com.huawei.hms.videoeditor.sdk.core.ColorFadeFilter;
import com.huawei.hms.videoeditor.sdk.core.ColorTempFilter;
import com.huawei.hms.videoeditor.sdk.core.DiskCacheManager;
import com.huawei.hms.videoeditor.sdk.core.ExportPipeline;
import com.huawei.hms.videoeditor.sdk.core.HttpCacheLoader;
import com.huawei.hms.videoeditor.sdk.core.LuminanceFilter;
import com.huawei.hms.videoeditor.sdk.core.NetworkInitializer;
import com.huawei.hms.videoeditor.sdk.core.OesTextureSampler;
import com.huawei.hms.videoeditor.sdk.core.RequestConfig;
import com.huawei.hms.videoeditor.sdk.core.ServiceUrlBuilder;
import com.huawei.hms.videoeditor.sdk.core.ShaderSnippet;
import com.huawei.hms.videoeditor.sdk.core.StateInputStream;
import com.huawei.hms.videoeditor.sdk.core.StateReader;
import com.huawei.hms.videoeditor.sdk.core.StateStream;
import com.huawei.hms.videoeditor.sdk.core.UniformRecorder;
import com.huawei.hms.videoeditor.sdk.engine.word.FontFileManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Example: the render core's parts that run without a GPU, each on the input given to it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UniformRecorder.class)
public class RenderCoreExample {
    @Test
    public void run() throws Exception {
        // The network layer is initialised before any URL is built or any cache request is made.
        NetworkInitializer.initialize(RuntimeEnvironment.getApplication());
        // The GRS root is set before buildServiceUrl, so the URL is built on this root; the
        // default is a local address.
        System.setProperty("grs.com.huawei.cloud.videoeditorkit.ROOT",
            System.getProperty("example.grsRoot", "http://127.0.0.1:8080/"));
        String path = System.getProperty("example.interface", "v1/materials/query");
        System.out.println("service URL      " + ServiceUrlBuilder.getInstance().buildServiceUrl(new BaseRequest(path)));

        // Export: -Dexample.export=start,end,frameDuration on a timeline of -Dexample.timeline ms
        long[] range = Arrays.stream(System.getProperty("example.export", "0,1000,200").split(","))
            .mapToLong(Long::parseLong).toArray();
        // The count is 1, and either completeExport or the error callback counts it down, so
        // whichever comes first ends the wait.
        CountDownLatch done = new CountDownLatch(1);
        HuaweiVideoEditor editor = new HuaweiVideoEditor(Long.getLong("example.timeline", 3000L)) {
            @Override
            public void completeExport(long start, long end, int frameDuration) {
                System.out.println("export complete  " + start + "-" + end + " ms");
                done.countDown();
            }
        };
        // The frame duration is narrowed to int, so values beyond int range wrap.
        ExportPipeline pipeline = new ExportPipeline(editor, range[0], range[1], (int) range[2], 1, (code, msg) -> {
            System.out.println("export error     " + code + " " + msg);
            done.countDown();
        });
        // The work starts before the seek renders the first frame; the pipeline then decodes the range
        pipeline.startWork();
        editor.seekTimeLine(range[0]);
        // await returns false after 20 seconds without throwing, and the frame count is printed
        // either way.
        done.await(20, TimeUnit.SECONDS);
        System.out.println("frames rendered  " + editor.renderedFrames);

        String fonts = System.getProperty("example.fonts", "/usr/share/fonts/truetype/dejavu");
        // Looks up a font with the folder path, before setDefaultFontFile below changes the
        // default used by the later missing-font lookup.
        System.out.println("font folder      " + fonts + " -> " + FontFileManager.locateFontFile(fonts));
        FontFileManager.setDefaultFontFile(fonts);
        System.out.println("missing font     -> " + FontFileManager.locateFontFile("/fonts/none.ttf"));
        System.out.println("system fonts     " + Arrays.toString(FontFileManager.getFontPaths()));

        // The state ints default to 7,8,100,9. Any non-integer throws NumberFormatException.
        int[] values = Arrays.stream(System.getProperty("example.state", "7,8,100,9").split(","))
            .mapToInt(Integer::parseInt).toArray();
        StringBuilder state = new StringBuilder();
        new StateReader() {
            @Override
            protected void readExtra(StateStream reader) {
                // Appends the next value the stream yields at this point, which depends on what
                // readFrom has already consumed.
                state.append("extra=").append(((StateInputStream) reader).readNext());
            }
        }.readFrom(new StateInputStream(values));
        System.out.println("state            " + Arrays.toString(values) + " payload read: " + state);

        String cached = new String(Files.readAllBytes(Paths.get(
            System.getProperty("example.cache", "examples/data/render/cached-response.json"))), "UTF-8");
        // The response body is written to the cache file for key "materials?page=1" before the
        // loader is built with the same key, so convertWithCache can read it.
        File cacheFile = DiskCacheManager.getInstance().getCache().getCacheFile("materials?page=1");
        cacheFile.getParentFile().mkdirs();
        Files.write(cacheFile.toPath(), cached.getBytes("UTF-8"));
        BaseResponse resp = new HttpCacheLoader<BaseRequest, BaseResponse>(
            new HttpRequest("materials?page=1", false), new RequestConfig()).convertWithCache(json -> new BaseResponse());
        System.out.println("cache read       " + cacheFile.getName() + " body " + resp.getBodySize() + " bytes");
        // old.mp4 goes in cache/first, two folders above the response cache file, and is created
        // empty.
        File old = new File(cacheFile.getParentFile().getParentFile(), "cache/first/old.mp4");
        old.getParentFile().mkdirs();
        old.createNewFile();
        // removeCache returns a future. get blocks until it is done, so the exists check sees the
        // result.
        CacheFileManager.getInstance().removeCache("old.mp4").get();
        System.out.println("cache clean      old.mp4 left: " + old.exists());

        ColorFadeFilter fade = new ColorFadeFilter(1);
        ColorTempFilter temp = new ColorTempFilter(1);
        // The three values fall below 0, between 0 and 1, and above 1, so the printed uniforms
        // show each filter's output across those ranges.
        for (float v : new float[] {-0.5f, 0.6f, 1.4f}) {
            // Cleared each pass so the printed list holds only the uniforms from this pass's two
            // draws.
            UniformRecorder.UNIFORMS.clear();
            fade.setFade(v);
            fade.draw(16, 16, new DrawFrameInfo(1, 16, 16, 0));
            temp.setTemperature(v);
            temp.draw(16, 16, new DrawFrameInfo(1, 16, 16, 0));
            System.out.println("filters at " + v + "  fade, kelvin, tint, exposure = " + UniformRecorder.UNIFORMS);
        }
        // Each snippet prints its name, its uniform samplers and its shader body with surrounding
        // whitespace trimmed.
        for (ShaderSnippet s : new ShaderSnippet[] {new OesTextureSampler(), new LuminanceFilter(80f),
            new Bt2020ToBt709Shader()}) {
            System.out.println("snippet " + s.getName() + ": " + s.getUniformSamplers() + " " + s.getShaderBody().trim());
        }
        System.out.println("GRS record       " + new GrsSdkVersionData().get());
    }
}
