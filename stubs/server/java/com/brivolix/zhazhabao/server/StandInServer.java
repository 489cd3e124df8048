// Stand-in for the app's company backend (can't be had): the HTTP server that answers the app's API.
package com.brivolix.zhazhabao.server;

import com.evtaro.comment.http.ApiAddress;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend, the company server behind com.evtaro.comment.http.ApiAddress
 * (which can't be had): every endpoint the app calls, doing the work on in-memory tables seeded
 * from stubs/server/data.json; answers {code (1 = ok), msg, data}. Also serves uploaded files
 * (/files/), the web pages the app links to (/h5/, /api/QRCode/...) and the SMS codes it "sends"
 * (/standin/sms?mobile=, also printed on the console) and the day its seeded "${today}" stands for
 * (/standin/today).
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=com.brivolix.zhazhabao.server.StandInServer [-Dzhazhabao.server.port=PORT]
 * (default 8090, the port of the app's setting server_url).
 */
public final class StandInServer {
    public static final String DATA_PROPERTY = "zhazhabao.server.data";
    public static final String PORT_PROPERTY = "zhazhabao.server.port";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    interface Handler {
        Object handle(Call call);
    }

    /** An answer that is a web page rather than JSON. */
    static final class Html {
        final String body;

        Html(String body) {
            this.body = body;
        }
    }

    private static final class Route {
        final boolean login;
        final Handler handler;

        Route(boolean login, Handler handler) {
            this.login = login;
            this.handler = handler;
        }
    }

    final Store store;
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();

    private StandInServer(int port, Path data) throws IOException {
        store = new Store(data);
        AccountApi.register(this);
        ReleaseApi.register(this);
        FleetApi.register(this);
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
    }

    /** Starts on port (0: a free one) with the given data file. */
    public static StandInServer start(int port, Path data) throws IOException {
        return new StandInServer(port, data);
    }

    /**
     * For tests: one stand-in per JVM on a free port, seeded from stubs/server/data.json (or the
     * file of -Dzhazhabao.server.data), and the app's setting (system property
     * ApiAddress.SERVER_PROPERTY) pointed at it. Returns its URL; when the setting is already
     * given, that server is used.
     */
    public static synchronized String startForTests() throws IOException {
        String url = System.getProperty(ApiAddress.SERVER_PROPERTY);
        if (url == null) {
            StandInServer server = start(0, dataFile());
            url = server.url();
            System.setProperty(ApiAddress.SERVER_PROPERTY, url);
        }
        return url;
    }

    static Path dataFile() {
        return Paths.get(System.getProperty(DATA_PROPERTY, "stubs/server/data.json"));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://localhost:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    void route(String path, boolean login, Handler handler) {
        routes.put(path, new Route(login, handler));
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty(PORT_PROPERTY, "8090")), dataFile());
        System.out.println("backend stand-in at " + server.url() + " (app setting: -D" + ApiAddress.SERVER_PROPERTY
                + "=" + server.url() + " or string server_url)");
        Thread.currentThread().join();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String host = exchange.getRequestHeaders().getFirst("Host");
            Call call = new Call("http://" + (host != null ? host : "localhost:" + port()), store);
            readParams(exchange, call);
            if (path.startsWith("/files/")) {
                sendFile(exchange, path.substring("/files/".length()));
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(exchange, 404, "application/json", answer(0, "接口不存在", null));
                return;
            }
            Object result;
            String body;
            synchronized (store) {
                String token = call.params.get("zzbAppToken");
                if (token == null) {
                    token = exchange.getRequestHeaders().getFirst("zzbAppToken");
                }
                String userId = token == null ? null : store.sessions.get(token);
                call.user = userId == null ? null : store.user(userId);
                if (route.login && call.user == null) {
                    send(exchange, 200, "application/json", answer(401, "登录已失效，请重新登录", null));
                    return;
                }
                try {
                    result = route.handler.handle(call);
                    body = result instanceof Html ? ((Html) result).body : answer(1, call.msg, result);
                } catch (Call.ApiError e) {
                    result = null;
                    body = answer(e.code, e.getMessage(), e.data);
                } catch (RuntimeException e) {
                    result = null;
                    body = answer(0, "处理异常：" + e, null);
                }
            }
            send(exchange, 200, result instanceof Html ? "text/html" : "application/json", body);
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", e.toString());
        }
    }

    static String answer(int code, String msg, Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", GSON.toJsonTree(data));
        return GSON.toJson(answer);
    }

    private void sendFile(HttpExchange exchange, String name) throws IOException {
        byte[] bytes;
        synchronized (store) {
            bytes = store.files.get(name);
        }
        if (bytes == null) {
            send(exchange, 404, "text/plain", "not found");
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(exchange, 200, type, bytes);
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void readParams(HttpExchange exchange, Call call) throws IOException {
        parseForm(exchange.getRequestURI().getRawQuery(), call.params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type == null || body.length == 0) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), call.params);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()), call);
        }
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Call call) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;   // past "--boundary\r\n"
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);   // less "\r\n"
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (fileName != null) {
                call.files.put(name, content);
                call.fileNames.put(name, fileName);
            } else {
                call.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String headerValue(String headers, String key) {
        String marker = " " + key + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) {
            marker = ";" + key + "=\"";
            at = headers.indexOf(marker);
        }
        return at < 0 ? null : headers.substring(at + marker.length(), headers.indexOf('"', at + marker.length()));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
