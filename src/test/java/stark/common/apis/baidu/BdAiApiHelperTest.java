/*
 * Tests the image, human and speech helpers against a local BdAiServer registered with the key
 * "key" and the secret "secret". Each helper is initialised with credentials and then called with
 * a null first argument and a callback, and await turns that callback into a {success, msg, data}
 * array. The inputs are made in memory, a base64 PNG for pictures and raw PCM for speech, so the
 * expected results can be worked out exactly.
 */
package stark.common.apis.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.BdAiServer;
import server.LocalHttp;
import stark.common.base.IReqRetCallback;
import stark.common.basic.retrofit.BaseApiSub;

@RunWith(RobolectricTestRunner.class)
public class BdAiApiHelperTest {
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalHttp.create();
        new BdAiServer("key", "secret").register(server);
        server.start();
        System.setProperty(BaseApiSub.KEY_API_HOST, LocalHttp.url(server));
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        System.clearProperty(BaseApiSub.KEY_API_HOST);
    }

    /** Runs a call and loops the main thread until its callback has answered: {success, msg, data}. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object[] await(Call call) throws Exception {
        // A one-element holder lets the lambda store the result, since a lambda cannot assign a
        // local variable.
        Object[][] ret = new Object[1][];
        call.run((IReqRetCallback) (success, msg, data) -> ret[0] = new Object[]{success, msg, data});
        // Polls up to 1000 times at 10 ms, about 10 s. If no answer came in time, it returns null,
        // and the caller's first index access then fails.
        for (int i = 0; i < 1000 && ret[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return ret[0];
    }

    /**
     * Call lets the lambda throw checked exceptions, such as the one picture declares.
     */
    public interface Call {
        @SuppressWarnings("rawtypes")
        void run(IReqRetCallback callback) throws Exception;
    }

    /** A white picture with a green square of side {@code side} at (10, 10). */
    static String picture(int side) throws Exception {
        // The image is 40 by 40. With side 30, 900 of its 1600 pixels are green, which is 0.5625,
        // the score asserted in the plant test.
        BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 40; x++) {
                boolean in = x >= 10 && x < 10 + side && y >= 10 && y < 10 + side;
                img.setRGB(x, y, in ? 0x2E7D32 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    @Test
    public void identifyPlantNeedsTheRightKeyAndAPicture() throws Exception {
        // A wrong secret makes authentication fail before any picture is looked at.
        BdAiImgApiHelper.init("key", "wrong");
        Object[] refused = await(cb -> BdAiImgApiHelper.identifyPlant(null, picture(30), cb));
        assertEquals(false, refused[0]);
        assertEquals("Client authentication failed", refused[1]);

        BdAiImgApiHelper.init("key", "secret");
        Object[] ret = await(cb -> BdAiImgApiHelper.identifyPlant(null, picture(30), cb));
        assertEquals(true, ret[0]);
        String json = new Gson().toJson(ret[2]);
        assertTrue(json, json.contains("\"name\":\"green plant\"") && json.contains("\"score\":0.5625"));

        // The server rejects this payload as no picture, and no data comes back.
        Object[] bad = await(cb -> BdAiImgApiHelper.identifyPlant(null, "bm90IGEgcGljdHVyZQ==", cb));
        assertEquals(false, bad[0]);
        assertEquals("image format error", bad[1]);
        assertNull(bad[2]);
    }

    @Test
    public void hmBodySegGivesThePixelsOffTheBorderColour() throws Exception {
        BdAiHumanApiHelper.init("key", "secret");
        // With side 12, the green square has 144 pixels, which are the only ones that differ from
        // the white border.
        Object[] ret = await(cb -> BdAiHumanApiHelper.hmBodySeg(null, picture(12), cb));
        assertEquals(true, ret[0]);
        String fg = new Gson().toJsonTree(ret[2]).getAsJsonObject().get("foreground").getAsString();
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(fg)));
        int opaque = 0;
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 40; x++) {
                // The alpha value sits in the top byte, and a non-zero alpha means the pixel was
                // kept in the foreground.
                if (img.getRGB(x, y) >>> 24 != 0) opaque++;
            }
        }
        assertEquals(144, opaque);
        // The point (15, 15) lies inside the square, so it keeps the green colour.
        assertEquals(0x2E7D32, img.getRGB(15, 15) & 0xffffff);
    }

    @Test
    public void shortSpeechRecCountsTheSoundsInTheFile() throws Exception {
        // 1 s of 16 kHz PCM: tones in 0.1-0.3 s and 0.6-0.7 s, silence between
        byte[] pcm = new byte[32000];
        // There are 16000 samples of 16 bits each, hence 32000 bytes. The tones last 0.2 s and 0.1
        // s, which gives the expected two segments and 0.30 s of sound.
        for (int i = 0; i < 16000; i++) {
            double t = i / 16000.0;
            short s = (short) ((t >= 0.1 && t < 0.3) || (t >= 0.6 && t < 0.7) ? 8000 * Math.sin(2 * Math.PI * 440 * t) : 0);
            // Each sample is stored low byte first, that is, as little-endian 16-bit PCM.
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        File file = File.createTempFile("speech", ".pcm");
        Files.write(file.toPath(), pcm);
        BdAiSpeechApiHelper.init("key", "secret");
        Object[] ret = await(cb -> BdAiSpeechApiHelper.shortSpeechRec(null, "pcm", 16000, file.getPath(), cb));
        assertEquals(true, ret[0]);
        assertEquals("2 sound segment(s), 0.30 s of sound in 1.00 s", ((stark.common.apis.baidu.bean.BdAiSpeechRet) ret[2]).result.get(0));
    }
}
