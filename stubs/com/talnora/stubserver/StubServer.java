package com.talnora.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the SDK's servers (login, platform, CDN, push, pay, ...): one HTTP server on loopback,
 * state kept in memory, each answer computed from the request and that state. Each area of the SDK
 * registers its endpoints in the constructor. Tests and the start runner start it in-process with
 * {@link #ensureStarted()}; {@link #main(String[])} runs it alone.
 */
public class StubServer {

    /** The port the shipped settings (src/main/res/values) point at. */
    public static final int PORT = 18080;
    public static final String BASE = "http://127.0.0.1:" + PORT + "/";

    private static StubServer sInstance;

    /** One request: method, path, the query and form parameters merged, and the raw body. */
    public static class Request {
        public String method;
        public String path;
        public String body;
        public final Map<String, String> params = new HashMap<String, String>();
        /** The request headers, by lower-case name (first value). */
        public final Map<String, String> headers = new HashMap<String, String>();

        public String get(String name) {
            return params.get(name);
        }
    }

    /** Answers one path. */
    public interface Route {
        String handle(Request request) throws Exception;
    }

    /** Answers the files of one folder (pictures): the bytes of a name, null when there is none. */
    public interface FileRoute {
        byte[] handle(String name) throws Exception;
    }

    private final HttpServer mServer;
    private final Map<String, Route> mRoutes = new ConcurrentHashMap<String, Route>();
    private final Map<String, FileRoute> mFolders = new ConcurrentHashMap<String, FileRoute>();

    private StubServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        mServer.createContext("/", this::serve);
        mServer.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        // each area registers its endpoints here
        CsEndpoints.register(this);
        CommunityEndpoints.register(this);
        PlatformEndpoints.register(this);
        PayEndpoints.register(this);
        CoreEndpoints.register(this);
        PushEndpoints.register(this);
        LoginEndpoints.register(this);
        SwitchEndpoints.register(this);
        LoginWindowEndpoints.register(this);
        SdkDataEndpoints.register(this);
        AdsEndpoints.register(this);
        PersonEndpoints.register(this); // after LoginEndpoints: wraps two of its paths
    }

    public static synchronized StubServer ensureStarted() {
        if (sInstance == null) {
            try {
                sInstance = new StubServer(PORT);
                sInstance.mServer.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return sInstance;
    }

    /** Registers a route for a path (without the leading slash: "a/b.shtml"). */
    public void route(String path, Route route) {
        mRoutes.put(path.startsWith("/") ? path.substring(1) : path, route);
    }

    /** Registers the files of a folder ("a/img/"); a path without a route of its own is looked up there. */
    public void files(String folder, FileRoute route) {
        mFolders.put(folder, route);
    }

    /** The route registered for a path, null when none. */
    public Route routeOf(String path) {
        return mRoutes.get(path.startsWith("/") ? path.substring(1) : path);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        request.path = path.startsWith("/") ? path.substring(1) : path;
        parseParams(exchange.getRequestURI().getRawQuery(), request.params);
        request.body = readAll(exchange.getRequestBody());
        for (Map.Entry<String, java.util.List<String>> h : exchange.getRequestHeaders().entrySet()) {
            if (h.getKey() != null && !h.getValue().isEmpty()) request.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (request.body.length() > 0 && (type == null || type.contains("form-urlencoded"))) {
            parseParams(request.body, request.params);
        }
        Route route = mRoutes.get(request.path);
        int code = 200;
        String answer;
        byte[] file = null;
        if (route == null) {
            answer = "";
            try {
                file = file(request.path);
            } catch (Exception e) {
                answer = String.valueOf(e);
            }
            code = file != null ? 200 : answer.isEmpty() ? 404 : 500;
        } else {
            try {
                answer = route.handle(request);
            } catch (Exception e) {
                code = 500;
                answer = String.valueOf(e);
            }
        }
        System.out.println("[stub server] " + request.method + " /" + request.path + " " + request.params + " -> " + code + " "
                + (file != null ? file.length + " bytes" : answer));
        byte[] bytes = file != null ? file : answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
        String fileType = file != null ? URLConnection.guessContentTypeFromName(request.path) : null;
        exchange.getResponseHeaders().set("Content-Type", fileType != null ? fileType : "text/html; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
        exchange.close();
    }

    /** The bytes of a file in a registered folder, null when there is none. */
    private byte[] file(String path) throws Exception {
        for (Map.Entry<String, FileRoute> folder : mFolders.entrySet()) {
            String name = path.startsWith(folder.getKey()) ? path.substring(folder.getKey().length()) : "";
            if (!name.isEmpty() && name.indexOf('/') < 0) {
                return folder.getValue().handle(name);
            }
        }
        return null;
    }

    /** A plain PNG picture: one solid shape (an oval, or the whole picture) in the n-th of colours told apart. */
    public static byte[] png(int width, int height, int n, boolean oval) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB(n * 0.618034f % 1f, 0.6f, 0.8f)));
        if (oval) {
            g.fillOval(0, 0, width, height);
        } else {
            g.fillRect(0, 0, width, height);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void parseParams(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                into.put(key, value);
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        System.out.println("[stub server] listening on " + BASE);
        Thread.currentThread().join();
    }
}
