// Part of the backend stand-in for local runs and tests: starts the HTTP server (app API, uploads,
// files, OCR, control calls) and the live-dictation WebSocket, and holds the shared helpers.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Main {
    public static final String HOST = "127.0.0.1";
    public static final int HTTP_PORT = Integer.getInteger("backend.port", 8377);
    public static final int WS_PORT = HTTP_PORT + 1;
    public static final String BASE = "http://" + HOST + ":" + HTTP_PORT;
    static final String JSON = "application/json; charset=utf-8";

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final SecureRandom RND = new SecureRandom();
    static final Map<String, Route> ROUTES = new HashMap<>();
    static Path data, files, tmp;

    interface Route { Object handle(Req r) throws Exception; }

    /** A refusal: answered as {"errorCode":code,"errorMsg":msg,"data":null}. */
    static class ApiError extends RuntimeException {
        final int code;
        ApiError(int code, String msg) { super(msg); this.code = code; }
    }

    /** An answer sent as is, without the envelope. */
    record Raw(int status, String type, byte[] body) {
        static Raw json(int status, Object o) { return new Raw(status, JSON, GSON.toJson(o).getBytes(UTF_8)); }
    }

    public static void main(String[] args) throws Exception {
        data = args.length > 0 ? Files.createDirectories(Paths.get(args[0])) : Files.createTempDirectory("backend-standin");
        files = Files.createDirectories(data.resolve("files"));
        tmp = Files.createDirectories(data.resolve("tmp"));
        Account.register();
        Media.register();
        Ocr.register();
        HttpServer http = HttpServer.create(new InetSocketAddress(HOST, HTTP_PORT), 64);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", Main::serve);
        http.start();
        new Dictation(new InetSocketAddress(HOST, WS_PORT)).start();
        log("listening on " + BASE + " and ws://" + HOST + ":" + WS_PORT + "/v1/ws, data in " + data);
    }

    static void route(String method, String path, Route r) { ROUTES.put(method + " " + path, r); }

    static void serve(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            log(r.method + " " + ex.getRequestURI());
            Route h = ROUTES.get(r.method + " " + r.path);
            if (h == null && r.method.equals("GET") && r.path.startsWith("/files/")) h = Media::serveFile;
            if (h == null) {
                int i = r.path.lastIndexOf('/');
                h = ROUTES.get(r.method + " " + r.path.substring(0, i + 1) + "*");
                r.tail = r.path.substring(i + 1);
            }
            if (h == null) {
                send(ex, 404, JSON, envelope(404, "no such endpoint: " + r.method + " " + r.path, null));
                return;
            }
            Object out = h.handle(r);
            if (out instanceof Raw raw) send(ex, raw.status(), raw.type(), raw.body());
            else send(ex, 200, JSON, envelope(0, "ok", out));
        } catch (ApiError e) {
            log("refused: " + e.getMessage());
            send(ex, 200, JSON, envelope(e.code, e.getMessage(), null));
        } catch (Exception e) {
            log("failed: " + ex.getRequestURI() + ": " + e);
            send(ex, 200, JSON, envelope(e instanceof IOException ? 1002 : 500, "处理失败: " + e.getMessage(), null));
        }
    }

    static byte[] envelope(int code, String msg, Object payload) {
        return GSON.toJson(map("errorCode", code, "errorMsg", msg, "data", payload)).getBytes(UTF_8);
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    /** One request: path (leading slashes and stray spaces dropped), query, form or JSON body. */
    static class Req {
        final HttpExchange ex;
        final String method, path;
        final Map<String, String> query, form;
        final byte[] body;
        JsonObject json;
        String tail;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = "/" + ex.getRequestURI().getPath().trim().replaceFirst("^/+", "");
            query = parseForm(ex.getRequestURI().getRawQuery());
            body = ex.getRequestBody().readAllBytes();
            String ct = header("Content-Type");
            ct = ct == null ? "" : ct;
            form = ct.startsWith("application/x-www-form-urlencoded") ? parseForm(new String(body, UTF_8)) : Map.of();
            if (ct.contains("json") && body.length > 0) json = JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject();
        }

        String header(String name) { return ex.getRequestHeaders().getFirst(name); }

        /** A parameter from the form, the JSON body or the query string. */
        String p(String name) {
            String v = form.get(name);
            if (v == null && json != null && json.has(name) && json.get(name).isJsonPrimitive()) v = json.get(name).getAsString();
            return v != null ? v : query.get(name);
        }

        String need(String name) {
            String v = p(name);
            if (v == null || v.isBlank()) throw new ApiError(1001, "缺少参数 " + name);
            return v;
        }

        int i(String name, int dflt) {
            try { return Integer.parseInt(p(name).trim()); } catch (Exception e) { return dflt; }
        }
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            m.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
        }
        return m;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static int now() { return (int) (System.currentTimeMillis() / 1000); }

    static synchronized void log(String s) { System.out.println(LocalTime.now() + " " + s); }
}
