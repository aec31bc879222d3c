/*
 * Local replacement for the app's backend (the real one cannot be reached here): a JDK HttpServer
 * on 127.0.0.1 that answers every /api/... path the app calls with the {code, message, data}
 * envelope, keeps per-user state in memory (Store), reads its catalogue from catalogue.json
 * (Catalogue), and serves the media the catalogue names: solid-colour PNG covers and icons made
 * in code, tiny placeholder episode files with HTTP Range support, and a plain share page.
 * The app's base URL setting points at baseUrl(), e.g. "http://127.0.0.1:18080/".
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StubServer {

    private static final Pattern EPISODE = Pattern.compile("^/static/ep/(\\d+)/(\\d+)\\.mp4$");
    private static final Pattern SHARE = Pattern.compile("^/share/(\\d+)$");
    private static final int[] PALETTE = {0x5D6D7E, 0xA04000, 0x117A65, 0x1F618D, 0x884EA0, 0xB7950B};
    /** Placeholder episode: an mp4 "ftyp" box followed by a 1 KB "free" box. */
    private static final byte[] VIDEO = ByteBuffer.allocate(24 + 1024).putInt(24).put(ascii("ftypisom")).putInt(0x200)
            .put(ascii("isommp41")).putInt(1024).put(ascii("free")).array();

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final Store store = new Store();
    private final Catalogue catalogue;
    private final Api api;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        catalogue = new Catalogue(base);
        api = new Api(store, catalogue, base);
        // Rewarded ads verify on this server, as the ad network's callback would.
        com.google.android.gms.ads.rewarded.ServerSideVerificationOptions.receiver = api::rewardVerified;
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/": the app's API paths start with "/api/", so no path part. */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Read-only view of the server state, for tests. */
    public Store store() {
        return store;
    }

    public Catalogue catalogue() {
        return catalogue;
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server listening at " + s.baseUrl());
        new CountDownLatch(1).await();
    }

    private void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            Matcher ep = EPISODE.matcher(path);
            Matcher share = SHARE.matcher(path);
            if (path.startsWith("/api/")) {
                serveApi(ex, path);
            } else if (ep.matches() && catalogue.drama(Integer.parseInt(ep.group(1))) != null
                    && Integer.parseInt(ep.group(2)) >= 1
                    && Integer.parseInt(ep.group(2)) <= catalogue.drama(Integer.parseInt(ep.group(1))).episodes) {
                serveRange(ex, "video/mp4", VIDEO);
            } else if (path.startsWith("/static/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", images.computeIfAbsent(path, this::image), null);
            } else if (share.matches() && catalogue.drama(Integer.parseInt(share.group(1))) != null) {
                Catalogue.Drama d = catalogue.drama(Integer.parseInt(share.group(1)));
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + d.name + "</title></head><body><h1>"
                        + d.name + "</h1><img src=\"" + d.cover + "\"><p>" + d.desc + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null);
            } else {
                send(ex, 404, "text/plain", ascii("not found"), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", ascii("server error"), null);
            } catch (IOException ignored) {
                // the reply has already started
            }
        } finally {
            ex.close();
        }
    }

    /** Parameters: query string and form (or JSON) body merged; user by header token or Bearer. */
    private void serveApi(HttpExchange ex, String path) throws IOException {
        Map<String, String> params = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), params);
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        JsonElement json = null;
        if (body.startsWith("{") && (type == null || type.contains("json"))) {
            try {
                json = JsonParser.parseString(body);
            } catch (RuntimeException e) {
                json = null;
            }
        }
        if (json != null && json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? null : v.toString());
            }
        } else {
            form(body, params);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Object data = api.handle(path, params, token(ex.getRequestHeaders()));
            reply.put("code", 0);
            reply.put("message", "");
            reply.put("data", data);
        } catch (Api.Fail f) {
            reply.put("code", f.code);
            reply.put("message", f.getMessage());
            reply.put("data", new HashMap<>());
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8), "no-store");
    }

    private static String token(Headers h) {
        String t = h.getFirst("token");
        if (t != null && !t.trim().isEmpty()) {
            return t.trim();
        }
        String auth = h.getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
    }

    private static void form(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body, String cache) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (cache != null) {
            ex.getResponseHeaders().set("Cache-Control", cache);
        }
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    /** Whole file, or one "bytes=a-b" / "bytes=-n" range of it. */
    private static void serveRange(HttpExchange ex, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=") || range.contains(",")) {
            send(ex, 200, type, data, null);
            return;
        }
        String[] r = range.substring(6).trim().split("-", 2);
        int len = data.length;
        int start, end;
        try {
            if (r[0].isEmpty()) {
                start = Math.max(0, len - Integer.parseInt(r[1]));
                end = len - 1;
            } else {
                start = Integer.parseInt(r[0]);
                end = r.length < 2 || r[1].isEmpty() ? len - 1 : Math.min(len - 1, Integer.parseInt(r[1]));
            }
        } catch (NumberFormatException e) {
            start = len;
            end = 0;
        }
        if (start >= len || start > end) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
            send(ex, 416, type, new byte[0], null);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + len);
        send(ex, 206, type, Arrays.copyOfRange(data, start, end + 1), null);
    }

    /** A solid PNG: a drama's colour for its covers, else a palette colour picked by path. */
    private byte[] image(String path) {
        String colour = catalogue.colourOf(base + path.substring(1));
        int rgb = colour != null ? Integer.parseInt(colour.substring(1), 16)
                : PALETTE[Math.abs(path.hashCode() % PALETTE.length)];
        boolean wide = path.startsWith("/static/hcover/") || path.startsWith("/static/banner/");
        int w = wide ? 160 : path.startsWith("/static/cover/") ? 90 : 48;
        int h = wide ? 90 : path.startsWith("/static/cover/") ? 120 : 48;
        return png(w, h, rgb);
    }

    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                byte[] row = new byte[1 + 3 * w];
                for (int x = 0; x < w; x++) {
                    row[1 + 3 * x] = (byte) (rgb >> 16);
                    row[2 + 3 * x] = (byte) (rgb >> 8);
                    row[3 + 3 * x] = (byte) rgb;
                }
                for (int y = 0; y < h; y++) {
                    z.write(row);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        CRC32 crc = new CRC32();
        crc.update(ascii(type));
        crc.update(data);
        d.writeInt(data.length);
        d.write(ascii(type));
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
