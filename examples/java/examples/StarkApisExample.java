/*
 * Calls each REST helper once against an in-process HTTP server and prints what comes back. Every
 * call goes through await, which turns the helper's callback into an Object[] that print reads.
 * The helpers are initialized before the first call. The finally block stops the server and clears
 * the host property even when a call throws.
 */
package examples;

import static stark.common.apis.baidu.BdAiApiHelperTest.await;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BdAiServer;
import server.JhServer;
import server.LocalHttp;
import stark.common.apis.HistoryTodayApi;
import stark.common.apis.baidu.BdAiHumanApiHelper;
import stark.common.apis.baidu.BdAiImgApiHelper;
import stark.common.apis.baidu.BdAiSpeechApiHelper;
import stark.common.basic.retrofit.BaseApiSub;

/**
 * Example: the REST helpers of stark.common.apis (Baidu AI plant identification, body segmentation and short
 * speech recognition; Juhe history today) on the given files, against the local server stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class StarkApisExample {
    @Test
    public void run() throws Exception {
        String dir = System.getProperty("example.data", "examples/data");
        // The pictures are sent as Base64 text of the whole file, while the speech below is passed
        // on as a path.
        String plant = base64(System.getProperty("example.plant", dir + "/plant.png"));
        String person = base64(System.getProperty("example.person", dir + "/person.png"));
        String speech = System.getProperty("example.speech", dir + "/speech.wav");
        String date = System.getProperty("example.date", "12/18");
        HttpServer server = LocalHttp.create();
        // The key and secret given to the server here are the same ones that each helper receives
        // in init below.
        new BdAiServer("example-key", "example-secret").register(server);
        new JhServer(new File(System.getProperty("example.history", dir + "/history_today.json"))).register(server);
        server.start();
        System.setProperty(BaseApiSub.KEY_API_HOST, LocalHttp.url(server));
        try {
            BdAiImgApiHelper.init("example-key", "example-secret");
            BdAiHumanApiHelper.init("example-key", "example-secret");
            BdAiSpeechApiHelper.init("example-key", "example-secret");
            print("plant identification", await(cb -> BdAiImgApiHelper.identifyPlant(null, plant, cb)));
            Object[] seg = await(cb -> BdAiHumanApiHelper.hmBodySeg(null, person, cb));
            // A present result has its Base64 foreground decoded into a file, and the JSON then
            // holds the file's path in its place, so the printout stays short.
            if (seg[2] != null) {
                JsonObject json = new Gson().toJsonTree(seg[2]).getAsJsonObject();
                File out = new File("target/examples/foreground.png");
                out.getParentFile().mkdirs();
                Files.write(out.toPath(), Base64.getDecoder().decode(json.remove("foreground").getAsString()));
                json.addProperty("foreground", "saved to " + out);
                seg[2] = json;
            }
            print("body segmentation", seg);
            print("short speech recognition", await(cb -> BdAiSpeechApiHelper.shortSpeechRec(null, "wav", 8000, speech, cb)));
            HistoryTodayApi history = new HistoryTodayApi();
            print("history today " + date, await(cb -> history.getHistoryTodayEvent(null, date, cb)));
            print("history today details " + date, await(cb -> history.getHistoryTodayEventDetail(null, date, cb)));
        } finally {
            // stop(0) closes the server without waiting for open exchanges, and clearing the
            // property keeps later code in the same JVM from using the old URL.
            server.stop(0);
            System.clearProperty(BaseApiSub.KEY_API_HOST);
        }
    }

    /**
     * Reads the whole file into memory and encodes it with the standard Base64 alphabet, padding
     * included.
     */
    private static String base64(String path) throws Exception {
        return Base64.getEncoder().encodeToString(Files.readAllBytes(new File(path).toPath()));
    }

    private static void print(String what, Object[] ret) {
        // Index 0 is the success flag and is compared with true. On success index 2 is printed as
        // JSON, otherwise index 1 is printed as the failure.
        System.out.println(what + ": " + (ret[0].equals(true) ? new Gson().toJson(ret[2]) : "failed: " + ret[1]));
    }
}
