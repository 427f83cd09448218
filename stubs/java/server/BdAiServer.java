/*
 * Stand-in for the Baidu AI REST servers: OAuth token (/oauth/2.0/token), plant identification and body
 * segmentation (/rest/2.0/image-classify/v1/plant, v1/body_seg) and short speech recognition (/server_api).
 * The recognition models can't be had, so each answer is computed from the request itself:
 * - token: issued for the key and secret this server is given, refused for others;
 * - plant: "green plant" when at least a third of the pixels are green-dominant, else "non-plant"
 *   (score: that share), with the share and mean colour as the baike description;
 * - body_seg: the foreground PNG keeps the pixels that differ from the picture's border colour;
 * - speech (16-bit PCM or WAV): the count of sound segments and seconds of sound in the audio.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class BdAiServer {
    private final String apiKey;
    private final String apiSecret;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    public BdAiServer(String apiKey, String apiSecret) {
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
    }

    public void register(HttpServer server) {
        server.createContext("/oauth/2.0/token", ex -> LocalHttp.send(ex, token(LocalHttp.query(ex))));
        server.createContext("/rest/2.0/image-classify/v1/plant", ex -> LocalHttp.send(ex, image(ex, true)));
        server.createContext("/rest/2.0/image-classify/v1/body_seg", ex -> LocalHttp.send(ex, image(ex, false)));
        server.createContext("/server_api", ex -> LocalHttp.send(ex, speech(ex)));
    }

    private Map<String, Object> token(Map<String, String> query) {
        Map<String, Object> ret = new LinkedHashMap<>();
        if (!"client_credentials".equals(query.get("grant_type"))) {
            ret.put("error", "unsupported_grant_type");
            ret.put("error_description", "The authorization grant type is not supported");
        } else if (!apiKey.equals(query.get("client_id")) || !apiSecret.equals(query.get("client_secret"))) {
            ret.put("error", "invalid_client");
            ret.put("error_description", apiKey.equals(query.get("client_id")) ? "Client authentication failed" : "unknown client id");
        } else {
            String token = "24." + UUID.randomUUID().toString().replace("-", "");
            tokens.add(token);
            ret.put("access_token", token);
            // The token is stored with no expiry, so it stays accepted for the life of this object
            // even though expires_in promises 30 days, whereas the real service's tokens lapse
            // after that time. The real token answer also carries refresh_token, scope and session
            // fields, which this stub leaves out.
            ret.put("expires_in", 2592000);
        }
        return ret;
    }

    private static Map<String, Object> error(String codeKey, int code, String msgKey, String msg) {
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put(codeKey, code);
        ret.put(msgKey, msg);
        return ret;
    }

    private Map<String, Object> image(HttpExchange ex, boolean plant) throws IOException {
        if (!tokens.contains(LocalHttp.query(ex).get("access_token"))) {
            return error("error_code", 110, "error_msg", "Access token invalid or no longer valid");
        }
        Map<String, String> form = LocalHttp.params(new String(LocalHttp.body(ex), StandardCharsets.UTF_8));
        BufferedImage img;
        try {
            img = form.containsKey("image")
                    ? ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(form.get("image"))))
                    : form.containsKey("url") ? ImageIO.read(new URL(form.get("url"))) : null;
        } catch (IllegalArgumentException | IOException e) {
            img = null;
        }
        if (img == null) {
            return error("error_code", 216201, "error_msg", "image format error");
        }
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("log_id", System.nanoTime());
        int w = img.getWidth(), h = img.getHeight();
        if (plant) {
            long green = 0, r = 0, g = 0, b = 0;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int c = img.getRGB(x, y), cr = c >> 16 & 0xff, cg = c >> 8 & 0xff, cb = c & 0xff;
                    if (cg > cr && cg > cb) green++;
                    r += cr;
                    g += cg;
                    b += cb;
                }
            }
            long n = (long) w * h;
            double share = (double) green / n;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", share >= 1 / 3.0 ? "green plant" : "non-plant");
            item.put("score", share >= 1 / 3.0 ? share : 1 - share);
            if (!"0".equals(form.getOrDefault("baike_num", "0"))) {
                Map<String, Object> baike = new HashMap<>();
                baike.put("description", String.format(Locale.ROOT, "%d of %d pixels are green-dominant; mean colour #%02X%02X%02X",
                        green, n, r / n, g / n, b / n));
                item.put("baike_info", baike);
            }
            ret.put("result", List.of(item));
            return ret;
        }
        Map<Integer, Integer> border = new HashMap<>();
        for (int x = 0; x < w; x++) {
            border.merge(img.getRGB(x, 0) & 0xffffff, 1, Integer::sum);
            border.merge(img.getRGB(x, h - 1) & 0xffffff, 1, Integer::sum);
        }
        for (int y = 0; y < h; y++) {
            border.merge(img.getRGB(0, y) & 0xffffff, 1, Integer::sum);
            border.merge(img.getRGB(w - 1, y) & 0xffffff, 1, Integer::sum);
        }
        int bg = border.entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey();
        BufferedImage fg = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        int count = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = img.getRGB(x, y) & 0xffffff;
                if (Math.abs((c >> 16 & 0xff) - (bg >> 16 & 0xff)) + Math.abs((c >> 8 & 0xff) - (bg >> 8 & 0xff))
                        + Math.abs((c & 0xff) - (bg & 0xff)) > 48) {
                    fg.setRGB(x, y, 0xff000000 | c);
                    count++;
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(fg, "png", png);
        // person_num here is only 0 or 1, depending on whether any pixel differs from the border
        // colour, while the real body segmentation counts the people it detects. The real service
        // also returns labelmap, scoremap and person_info, which this stub omits.
        ret.put("person_num", count > 0 ? 1 : 0);
        ret.put("foreground", Base64.getEncoder().encodeToString(png.toByteArray()));
        return ret;
    }

    private Map<String, Object> speech(HttpExchange ex) throws IOException {
        if (!tokens.contains(LocalHttp.query(ex).get("token"))) {
            return error("err_no", 3302, "err_msg", "authentication failed.");
        }
        // Only a raw audio body is read, with its format and rate taken from Content-Type. The
        // real short-speech API also accepts a JSON body carrying base64 speech, and it supports
        // the amr and m4a formats, which this stub rejects with error 3312.
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).replace(" ", "");
        String format = type.replaceAll("^audio/([^;]*).*$", "$1");
        int rate = type.matches(".*;rate=\\d+.*") ? Integer.parseInt(type.replaceAll(".*;rate=(\\d+).*", "$1")) : 0;
        if (!format.equals("pcm") && !format.equals("wav")) {
            return error("err_no", 3312, "err_msg", "audio format error.");
        }
        if (rate != 8000 && rate != 16000) {
            return error("err_no", 3311, "err_msg", "rate not supported.");
        }
        byte[] audio = LocalHttp.body(ex);
        int start = 0;
        if (format.equals("wav")) {
            start = new String(audio, StandardCharsets.ISO_8859_1).indexOf("data") + 8;
        }
        int samples = (audio.length - start) / 2, frame = rate / 50, segments = 0, voicedFrames = 0;
        boolean inSound = false;
        for (int f = 0; f + frame <= samples; f += frame) {
            double sum = 0;
            for (int i = f; i < f + frame; i++) {
                short s = (short) ((audio[start + 2 * i] & 0xff) | audio[start + 2 * i + 1] << 8);
                sum += (double) s * s;
            }
            boolean sound = Math.sqrt(sum / frame) > 1000;
            if (sound && !inSound) segments++;
            if (sound) voicedFrames++;
            inSound = sound;
        }
        if (segments == 0) {
            return error("err_no", 3301, "err_msg", "speech quality error.");
        }
        Map<String, Object> ret = error("err_no", 0, "err_msg", "success.");
        ret.put("corpus_no", String.valueOf(System.currentTimeMillis()));
        ret.put("sn", UUID.randomUUID().toString());
        ret.put("result", List.of(String.format(Locale.ROOT, "%d sound segment(s), %.2f s of sound in %.2f s",
                segments, voicedFrames / 50.0, (double) samples / rate)));
        return ret;
    }
}
