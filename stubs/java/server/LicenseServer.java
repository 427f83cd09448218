/*
 * Stand-in for the video-editor licence server (POST <serviceUrl>/v1/license/info, body {"licenseId","feature"}).
 * It always refuses: {"retCode":"2001","retMsg":"no licence for <licenseId> (<feature>)"}, which the SDK maps to
 * AUTH_ERROR; it never issues a licence. requests counts the requests it has answered.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public class LicenseServer {
    public final AtomicInteger requests = new AtomicInteger();

    public void register(HttpServer server) {
        server.createContext("/v1/license/info", ex -> {
            JsonObject request = JsonParser.parseString(new String(LocalHttp.body(ex), StandardCharsets.UTF_8)).getAsJsonObject();
            requests.incrementAndGet();
            JsonObject ret = new JsonObject();
            ret.addProperty("retCode", "2001");
            ret.addProperty("retMsg", "no licence for " + request.get("licenseId") + " (" + request.get("feature") + ")");
            LocalHttp.send(ex, ret);
        });
    }
}
