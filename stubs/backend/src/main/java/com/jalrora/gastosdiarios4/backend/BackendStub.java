package com.jalrora.gastosdiarios4.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the app's backend, the server that the app's server layer (server/RequestManager,
 * server/requests, server/others over HTTP with Volley; server/WebSocketManager and server/sockets
 * over the WebSocket) talks to. It keeps users, their tokens and every table the app syncs in
 * memory, pictures, e-mail attachments and backups in a data folder, and answers each event with
 * the reply shape the client parses. It also answers the exchange-rate and IP-location calls from
 * tables it ships. Nothing is sent anywhere: e-mails are kept and listed at GET /admin/emails.
 *
 * <p>HTTP listens on 127.0.0.1:PORT, the WebSocket on 127.0.0.1:PORT+1.
 * Run: {@code java -jar target/backend-stub.jar [port] [dataDir]} (port 0 = free port), or from a
 * test: {@code BackendStub.start(0, dir)} ... {@code BackendStub.stop()}. The default token of the
 * token-default path is checked when the system property {@code backend.tokenDefault} is set
 * (the app's R.string.token_default); otherwise any non-empty X-Token passes there.
 */
public final class BackendStub {

    private static BackendStub current;

    private final Store store;
    private final HttpServer http;
    private final Socket socket;
    private final Events events;
    private final ExecutorService executor;
    private final String baseUrl;

    private BackendStub(int port, File dataDir) throws IOException {
        store = new Store(dataDir);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(loopback, port == 0 ? freePair() : port), 64);
        int httpPort = http.getAddress().getPort();
        baseUrl = "http://127.0.0.1:" + httpPort;
        socket = new Socket(httpPort + 1, store, baseUrl);
        events = new Events(store, socket);
        socket.setEvents(events);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub-http");
            t.setDaemon(true);
            return t;
        });
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    /** A free port whose next port is free too (HTTP and WebSocket). */
    private static int freePair() throws IOException {
        for (int i = 0; i < 50; i++) {
            int p;
            try (ServerSocket a = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                p = a.getLocalPort();
            }
            if (p >= 65535) continue;
            try (ServerSocket b = new ServerSocket(p + 1, 1, InetAddress.getByName("127.0.0.1"))) {
                return p;
            } catch (IOException busy) {
                // try another pair
            }
        }
        throw new IOException("No free pair of ports");
    }

    // ------------------------------------------------------------------ static API

    /** Starts the stand-in (port 0 = a free port) and returns its HTTP port; the WebSocket is on port + 1. */
    public static synchronized int start(int port, String dataDir) {
        stop();
        try {
            File dir = new File(dataDir == null || dataDir.isEmpty()
                ? System.getProperty("java.io.tmpdir") + "/backend-stub-data" : dataDir);
            dir.mkdirs();
            BackendStub stub = new BackendStub(port, dir);
            stub.http.start();
            stub.socket.start();
            current = stub;
            return stub.http.getAddress().getPort();
        } catch (IOException e) {
            throw new IllegalStateException("backend-stub could not start: " + e.getMessage(), e);
        }
    }

    public static synchronized void stop() {
        if (current == null) return;
        current.http.stop(0);
        try {
            current.socket.stop(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        current.executor.shutdownNow();
        current = null;
    }

    public static synchronized int port() {
        return current == null ? 0 : current.http.getAddress().getPort();
    }

    public static synchronized int wsPort() {
        return current == null ? 0 : port() + 1;
    }

    /** e.g. http://127.0.0.1:PORT */
    public static synchronized String url() {
        return current == null ? "" : current.baseUrl;
    }

    /** e.g. ws://127.0.0.1:PORT+1 */
    public static synchronized String wsUrl() {
        return current == null ? "" : "ws://127.0.0.1:" + wsPort();
    }

    /** The e-mails kept instead of sent (codes and exported files), as GET /admin/emails lists them. */
    public static synchronized JSONArray emails() {
        if (current == null) return new JSONArray();
        synchronized (current.store) {
            return new JSONArray(current.store.emails.toString());
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 0);
        String dir = args.length > 1 ? args[1] : System.getProperty("backend.dataDir", "target/backend-data");
        int p = start(port, dir);
        System.out.println("Backend stand-in running: HTTP " + url() + " (port " + p + "), WebSocket " + wsUrl()
            + ", data " + new File(dir).getAbsolutePath());
        System.out.flush();
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (ex.getRequestMethod().equalsIgnoreCase("GET")) {
                get(ex, path);
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            Events.Ctx ctx = new Events.Ctx();
            String token = ex.getRequestHeaders().getFirst("X-Token");
            ctx.token = token == null ? "" : token;
            String host = ex.getRequestHeaders().getFirst("Host");
            ctx.baseUrl = host == null ? baseUrl : "http://" + host;
            if (path.endsWith("/aws/upload") || path.endsWith("/aws/send-file")) {
                ctx.session = session(ex, ctx.token);
                Events.Reply r = ctx.session == null ? Events.fail(Events.AUTH_ERROR) : path.endsWith("upload")
                    ? events.files.upload(ctx, Files.parse(body)) : events.files.sendFile(ctx, Files.parse(body));
                send(ex, 200, reply(r).toString());
                return;
            }
            JSONObject json;
            try {
                json = new JSONObject(new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                send(ex, 400, new JSONObject().put("statusCode", 400).put("message", "The body is not JSON.").toString());
                return;
            }
            String event = Store.str(json, "event");
            JSONObject data = json.optJSONObject("data") == null ? new JSONObject() : json.getJSONObject("data");
            Events.Reply r;
            if (path.endsWith("/token-default")) {
                String expected = System.getProperty("backend.tokenDefault");
                boolean valid = expected == null ? !ctx.token.isEmpty() : expected.equals(ctx.token);
                r = valid ? events.handle(ctx, event, data) : Events.fail(Events.AUTH_ERROR);
            } else {
                ctx.session = session(ex, ctx.token);
                r = ctx.session == null ? Events.fail(Events.AUTH_ERROR) : events.handle(ctx, event, data);
                if (ctx.session != null && r.array == null && data.has("pk_notification") && !event.startsWith("pending")) {
                    synchronized (store) {
                        JSONArray pending = store.pending(ctx.session.user, ctx.token, Store.num(data, "pk_notification", 0));
                        if (pending.length() > 0) r.data.put("pending_notifications", pending);
                        if (store.noteSeq > 0) r.data.put("pk_notification", store.noteSeq);
                    }
                }
            }
            send(ex, 200, reply(r).toString());
        } catch (RuntimeException e) {
            send(ex, 500, new JSONObject().put("statusCode", 500).put("message", String.valueOf(e)).toString());
        } finally {
            ex.close();
        }
    }

    /** The session of an X-Token; a User-Id header that names another user makes it invalid. */
    private Store.Session session(HttpExchange ex, String token) {
        synchronized (store) {
            Store.Session s = store.sessions.get(token);
            String userId = ex.getRequestHeaders().getFirst("User-Id");
            if (s != null && userId != null && userId.matches("\\d+") && !userId.equals("0")
                && Integer.parseInt(userId) != s.user) {
                return null;
            }
            return s;
        }
    }

    private static JSONObject reply(Events.Reply r) {
        JSONObject out = new JSONObject().put("success", r.success).put("message", r.message);
        out.put("data", r.array != null ? r.array : r.data);
        for (String k : r.top.keySet()) out.put(k, r.top.get(k));
        return out;
    }

    private void get(HttpExchange ex, String path) throws IOException {
        try {
            String[] parts = path.split("/");
            if (path.equals("/admin/emails") || path.equals("/admin/telemetry")) {
                synchronized (store) {
                    send(ex, 200, (path.endsWith("emails") ? store.emails : store.telemetry).toString());
                }
            } else if (parts.length == 5 && parts[1].equals("v6") && parts[3].equals("latest")) {
                // Only parts[4], the base currency, reaches Lookups. The key in parts[2] is never
                // checked, whereas the public rate service whose path this copies answers a bad
                // key with an error.
                send(ex, 200, Lookups.rates(parts[4]).toString());
            } else if (path.equals("/v2/info")) {
                send(ex, 200, Lookups.location(ex.getRemoteAddress().getAddress()).toString());
            } else if (parts.length == 5 && parts[1].equals("aws") && parts[2].equals("file")) {
                File f = events.files.file(URLDecoder.decode(parts[3], StandardCharsets.UTF_8),
                    URLDecoder.decode(parts[4], StandardCharsets.UTF_8));
                if (!f.isFile()) {
                    send(ex, 404, new JSONObject().put("statusCode", 404).put("message", "File not found.").toString());
                    return;
                }
                byte[] bytes = java.nio.file.Files.readAllBytes(f.toPath());
                ex.getResponseHeaders().set("Content-Type", f.getName().endsWith(".png") ? "image/png" : "image/jpeg");
                ex.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(bytes);
                }
            } else {
                send(ex, 404, new JSONObject().put("statusCode", 404).put("message", "Not found: " + path).toString());
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
