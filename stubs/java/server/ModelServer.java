// Stand-in for the video-editor AI model server (POST /v1/model/queryModel, then the package download).
// Serves the model packages of a folder: <folder>/<modelName>/<version>.zip, newest version first.
// Started on 127.0.0.1 by the tests and the example; AILocalModelManager finds it through the system
// property videoeditor.ai.modelServer.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves model packages from a folder on a free loopback port, from construction until stop: a
 * query POST names modelName, and the highest <version>.zip under folder/modelName wins, compared
 * part by part on dots as integers with missing parts as zero (so 1.10 beats 1.9). The answer
 * gives that package's download URL, SHA-256 hex and size, and the download path returns the
 * file's bytes or 404.
 */
public class ModelServer {
    private final File folder;
    private final HttpServer http;

    public ModelServer(File folder) throws IOException {
        this.folder = folder;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/v1/model/queryModel", this::query);
        http.createContext("/models/", this::send);
        http.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void query(HttpExchange exchange) throws IOException {
        JsonObject request = new Gson().fromJson(
            new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        String name = request.get("modelName").getAsString();
        File newest = null;
        File[] packages = new File(folder, name).listFiles((dir, file) -> file.endsWith(".zip"));
        for (File file : packages == null ? new File[0] : packages) {
            if (newest == null || compareVersions(version(file), version(newest)) > 0) {
                newest = file;
            }
        }
        Map<String, Object> answer = new HashMap<>();
        List<Map<String, Object>> data = new ArrayList<>();
        if (newest == null) {
            answer.put("retCode", "1");
            answer.put("retMsg", "no model " + name);
        } else {
            byte[] bytes = Files.readAllBytes(newest.toPath());
            Map<String, Object> model = new HashMap<>();
            model.put("modelName", name);
            model.put("modelSource", request.has("modelSource") ? request.get("modelSource").getAsString() : name);
            model.put("modelAccuracyLevel", request.get("modelAccuracyLevel").getAsString());
            model.put("modelVersion", version(newest));
            model.put("downloadUrl", getBaseUrl() + "/models/" + name + "/" + newest.getName());
            model.put("contentSha256", sha256(bytes));
            model.put("modelSize", bytes.length);
            data.add(model);
            answer.put("retCode", "0");
            answer.put("retMsg", "success");
        }
        answer.put("data", data);
        reply(exchange, 200, new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange exchange) throws IOException {
        File file = new File(folder, exchange.getRequestURI().getPath().substring("/models/".length()));
        if (file.isFile() && file.getCanonicalPath().startsWith(folder.getCanonicalPath())) {
            reply(exchange, 200, Files.readAllBytes(file.toPath()));
        } else {
            reply(exchange, 404, new byte[0]);
        }
    }

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String version(File file) {
        return file.getName().substring(0, file.getName().length() - ".zip".length());
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static String sha256(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
