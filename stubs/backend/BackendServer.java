// Stand-in for the app's backend (every *.example base URL, GitHub's /users and the wallpaper file
// host): a small HTTP server on 127.0.0.1 answering from the JSON files in stubs/backend/data.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Endpoints are matched on the path's end, so any prefix (/one-ps/...) works. Every string in the
 * data that starts with "files/" is a file this server hosts; answers turn it into an absolute URL
 * on the Host the request came to.
 */
public class BackendServer {
    private static final File DATA = new File(System.getProperty("backend.data", "stubs/backend/data"));

    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final JsonElement version, adConfig, channels, wallpapers, banners, users;
    private final Set<String> files = new HashSet<>();
    /** Headers of the latest request to each path, for tests to see what the app sent. */
    public final Map<String, Headers> lastHeaders = new ConcurrentHashMap<>();

    private BackendServer(int port) throws IOException {
        version = load("version.json");
        adConfig = load("ad_config.json");
        channels = load("channels.json");
        wallpapers = load("wallpapers.json");
        banners = load("banners.json");
        users = load("users.json");
        for (JsonElement e : new JsonElement[]{version, channels, wallpapers, banners, users}) collectFiles(e);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Serves on the given port (0: any free port) until stop(). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/ */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in serving on " + s.getBaseUrl());
    }

    private static JsonElement load(String name) throws IOException {
        try (Reader r = Files.newBufferedReader(new File(DATA, name).toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        }
    }

    private void collectFiles(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) collectFiles(c);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) collectFiles(c.getValue());
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("files/")) {
            files.add(e.getAsString());
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            lastHeaders.put(path, ex.getRequestHeaders());
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            JsonElement body;
            if (path.endsWith("api/app/appVersionControl")) body = ok(version);
            else if (path.endsWith("api/app/switchOpen")) body = ok(adConfig);
            else if (path.endsWith("api/app/list")) body = ok(channels(ex.getRequestHeaders().getFirst("language")));
            else if (path.endsWith("api/app/getContentPage")) body = ok(contentPage(q, "1".equals(ex.getRequestHeaders().getFirst("openRestrict"))));
            else if (path.endsWith("api/app/banner")) body = ok(banners);
            else if (path.endsWith("/users")) body = users(num(q, "since", 0), num(q, "per_page", 30));
            else if (path.contains("/files/")) {
                sendFile(ex, path.substring(path.indexOf("/files/") + 1));
                return;
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", absolute(body, base).toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The app's envelope: code "0" is success. */
    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("msg", "success");
        o.add("data", data);
        return o;
    }

    /** Channel names follow the language header: nameZh for "zh", else the default name. */
    private JsonArray channels(String language) {
        JsonArray out = new JsonArray();
        for (JsonElement e : channels.getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            JsonElement zh = c.remove("nameZh");
            if ("zh".equals(language) && zh != null) c.add("backClassificationName", zh);
            out.add(c);
        }
        return out;
    }

    /**
     * type 1 is the hot feed (wallpapers marked hot), type 0 every wallpaper; a channel id above 0
     * keeps that channel only; restricted ones only with openRestrict. Pages count from 1.
     */
    private JsonObject contentPage(Map<String, String> q, boolean openRestrict) {
        int page = num(q, "pageCurrent", 1), limit = num(q, "limit", 20), type = num(q, "type", 0);
        long channel = num(q, "backClassificationId", -1);
        JsonArray all = new JsonArray();
        for (JsonElement e : wallpapers.getAsJsonArray()) {
            JsonObject w = e.getAsJsonObject();
            if (flag(w, "restrict") && !openRestrict) continue;
            if (type == 1 && !flag(w, "hot")) continue;
            if (channel > 0 && w.get("backClassificationId").getAsLong() != channel) continue;
            all.add(w);
        }
        JsonArray records = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(page * limit, all.size()); i++) records.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("records", records);
        o.addProperty("total", all.size());
        o.addProperty("size", limit);
        o.addProperty("current", page);
        o.addProperty("pages", (all.size() + limit - 1) / limit);
        return o;
    }

    /** GitHub's list: users with an id above since, at most perPage of them, ids ascending. */
    private JsonArray users(int since, int perPage) {
        JsonArray out = new JsonArray();
        for (JsonElement e : users.getAsJsonArray()) {
            // GitHub caps per_page at 100 and links the next page in a Link header; this stub
            // takes any per_page as given and sends no Link header.
            if (out.size() < perPage && e.getAsJsonObject().get("id").getAsInt() > since) out.add(e);
        }
        return out;
    }

    /** A hosted file gets the placeholder bytes of its extension (data/files/placeholder.EXT). */
    private void sendFile(HttpExchange ex, String rel) throws IOException {
        String ext = rel.substring(rel.lastIndexOf('.') + 1);
        File f = new File(DATA, "files/placeholder." + ext);
        if (!files.contains(rel) || !f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = ext.equals("jpg") ? "image/jpeg" : ext.equals("png") ? "image/png" : ext.equals("mp4") ? "video/mp4" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement c : e.getAsJsonArray()) a.add(absolute(c, base));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) o.add(c.getKey(), absolute(c.getValue(), base));
            return o;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("files/")) {
            return new JsonPrimitive(base + e.getAsString());
        }
        return e;
    }

    private static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static int num(Map<String, String> q, String key, int def) {
        String v = q.get(key);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
