// Stand-in for the app's template resource server (https://api.example/resource/...), which can't be had.
// It serves GET /resource/getChildTagList/<hashid>?pageNo=<from 0>&pageSize=<n> from a JSON data file that maps
// each tag's hashid to its children ([{"hashid":...,"name":...}, ...]), read on each request, answering
// {"code":0,"msg":"","data":[page of children]}, or code 404 for an unknown tag. Listens on 127.0.0.1.
// Start: java -cp target/classes server.ResourceServer <data.json> <port>
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts a loopback server whose one handler pages a tag's children from pageNo*pageSize, taking
 * up to pageSize of them, so pageNo=1&pageSize=10 gives items 10 to 19 and a missing pageSize
 * means the whole list; the unknown-tag reply is also sent with HTTP status 200.
 */
public class ResourceServer {
    private static final String CHILD_TAGS = "/resource/getChildTagList/";

    public static HttpServer start(File data, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(CHILD_TAGS, exchange -> {
            String hashid = exchange.getRequestURI().getPath().substring(CHILD_TAGS.length());
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(kv[0], kv.length > 1 ? kv[1] : "");
                }
            }
            JsonObject ret = new JsonObject();
            JsonArray children;
            try (Reader reader = Files.newBufferedReader(data.toPath())) {
                children = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray(hashid);
            }
            if (children == null) {
                ret.addProperty("code", 404);
                ret.addProperty("msg", "unknown tag " + hashid);
            } else {
                int size = Integer.parseInt(query.getOrDefault("pageSize", String.valueOf(children.size())));
                int from = Integer.parseInt(query.getOrDefault("pageNo", "0")) * size;
                JsonArray page = new JsonArray();
                for (int i = from; i < Math.min(from + size, children.size()); i++) {
                    page.add(children.get(i));
                }
                ret.addProperty("code", 0);
                ret.addProperty("msg", "");
                ret.add("data", page);
            }
            byte[] body = ret.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(new File(args[0]), Integer.parseInt(args[1]));
    }
}
