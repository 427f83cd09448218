/*
 * Stand-in for the Juhe "history today" server (/todayOnhistory/queryEvent.php and queryDetail.php, query
 * parameter date as M/d). It answers the events and event details of that date from the data file it is
 * given: a JSON array of {day, date, title, e_id, content, picNo, picUrl[]}, read at each request.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class JhServer {
    private static final String[] EVENT = {"day", "date", "title", "e_id"};
    private static final String[] DETAIL = {"e_id", "title", "content", "picNo", "picUrl"};

    private final File dataFile;

    public JhServer(File dataFile) {
        this.dataFile = dataFile;
    }

    public void register(HttpServer server) {
        server.createContext("/todayOnhistory/queryEvent.php", ex -> LocalHttp.send(ex, answer(ex, EVENT)));
        server.createContext("/todayOnhistory/queryDetail.php", ex -> LocalHttp.send(ex, answer(ex, DETAIL)));
    }

    private JsonObject answer(HttpExchange ex, String[] fields) throws IOException {
        String date = LocalHttp.query(ex).get("date");
        JsonArray result = new JsonArray();
        if (date != null) {
            for (JsonElement e : JsonParser.parseString(Files.readString(dataFile.toPath(), StandardCharsets.UTF_8)).getAsJsonArray()) {
                JsonObject record = e.getAsJsonObject();
                if (!date.equals(record.get("day").getAsString())) continue;
                JsonObject item = new JsonObject();
                for (String field : fields) {
                    if (record.has(field)) item.add(field, record.get(field));
                }
                result.add(item);
            }
        }
        JsonObject ret = new JsonObject();
        if (date == null || date.isEmpty()) {
            ret.addProperty("reason", "date is required");
            ret.addProperty("error_code", 10001);
        } else if (result.size() == 0) {
            ret.addProperty("reason", "no events on " + date);
            ret.addProperty("error_code", 112);
        } else {
            ret.addProperty("reason", "success");
            ret.add("result", result);
            ret.addProperty("error_code", 0);
        }
        return ret;
    }
}
