// Stand-in for the app's backend (the app-server/..., online/... API on its many hosts, the live-room
// websocket, the OSS object store and the media files). One okhttp MockWebServer on 127.0.0.1 and a
// free port answers every path whatever the host; the app reaches it because start() sets the system
// property "lingzhi.server", which mvp/model/RxJavaDataImpl puts in place of each URL's scheme, host
// and port. Answers come from an in-memory Store seeded from standin/seed.json (see Api for the path
// table). Run main() to use it by hand.
package com.example.lingzhi.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class StandInServer {

    /** The system property the app's network layer reads. */
    public static final String PROPERTY = "lingzhi.server";

    private static final Logger QUIET = Logger.getLogger(MockWebServer.class.getName());

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final MockWebServer server = new MockWebServer();
    private final Store store;
    private final Api api;
    private final List<Room> rooms = new CopyOnWriteArrayList<>();
    private String base;
    private boolean verbose;

    private StandInServer(Store store) {
        this.store = store;
        this.api = new Api(store, this::broadcast);
    }

    /** Starts a server on the seed data and points the app at it. */
    public static StandInServer start() {
        return start(Store.seeded(), 0);
    }

    /** Starts a server on the given store and port (0: a free one) and points the app at it. */
    public static StandInServer start(Store store, int port) {
        QUIET.setLevel(Level.WARNING);
        StandInServer s = new StandInServer(store);
        s.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return s.answer(request);
            }
        });
        try {
            s.server.start(InetAddress.getByName("127.0.0.1"), port);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
        s.base = "http://127.0.0.1:" + s.server.getPort();
        System.setProperty(PROPERTY, s.base);
        return s;
    }

    /** "http://127.0.0.1:port". */
    public String baseUrl() {
        return base;
    }

    public Store store() {
        return store;
    }

    public void shutdown() {
        for (Room room : rooms) {
            room.socket.close(1001, "server shutdown");
        }
        try {
            server.shutdown();
        } catch (IOException ignored) {
            // already down
        }
        if (base.equals(System.getProperty(PROPERTY))) {
            System.clearProperty(PROPERTY);
        }
    }

    /** Runs the server by hand: optional argument, the port. Logs each request. */
    public static void main(String[] args) throws InterruptedException {
        StandInServer s = start(Store.seeded(), args.length > 0 ? Integer.parseInt(args[0]) : 0);
        s.verbose = true;
        System.out.println("Stand-in server at " + s.base + " (websocket " + s.base.replace("http", "ws") + "/online/websocket)");
        Thread.currentThread().join();
    }

    private MockResponse answer(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        String method = request.getMethod();
        if (verbose) {
            System.out.println(method + " " + url.encodedPath() + (url.encodedQuery() == null ? "" : "?" + url.encodedQuery()));
        }
        if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
            return new MockResponse().withWebSocketUpgrade(new Room(url, request.getHeader("token")));
        }
        if ("PUT".equals(method)) {
            return putObject(path, request);
        }
        if ("GET".equals(method)) {
            byte[] blob = store.blobs.get(path);
            if (blob != null) {
                return bytes(blob, store.blobTypes.get(path));
            }
            if (path.startsWith("/media/audio/")) {
                return bytes(wav(path), "audio/wav");
            }
            if (path.startsWith("/media/img/") || path.startsWith("/files/") && path.endsWith(".png")) {
                return bytes(png(path), "image/png");
            }
            if (path.startsWith("/h5/")) {
                return page(path);
            }
        }
        JsonObject answer;
        try {
            answer = api.call(new Req(method, url, request.getHeader("Content-Type"), request.getHeader("token"),
                    request.getBody().readByteArray()));
        } catch (RuntimeException e) { // a body that does not parse
            answer = new JsonObject();
            answer.addProperty("code", 500);
            answer.addProperty("msg", "请求格式错误");
        }
        if (answer == null) {
            return new MockResponse().setResponseCode(404).setBody("Not Found");
        }
        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8")
                .setBody(GSON.toJson(expand(answer)));
    }

    /** Seed and store URLs that start with one of the server's own prefixes get the base URL. */
    private JsonElement expand(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                JsonElement v = expand(m.getValue());
                // A setting kept as JSON in the seed is answered as the JSON text the app parses.
                boolean json = "staticValue".equals(m.getKey()) && (v.isJsonArray() || v.isJsonObject());
                out.add(m.getKey(), json ? new JsonPrimitive(GSON.toJson(v)) : v);
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(expand(item));
            }
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/media/") || s.startsWith("/h5/") || s.startsWith("/files/")) {
                // a comma-separated list of the server's paths (courseware slides) gets the base on each
                return new JsonPrimitive(base + s.replace(",/", "," + base + "/"));
            }
        }
        return e;
    }

    /** OSS PutObject: the object is kept under its path and served back on GET. */
    private MockResponse putObject(String path, RecordedRequest request) {
        byte[] data = request.getBody().readByteArray();
        store.blobs.put(path, data);
        String type = request.getHeader("Content-Type");
        store.blobTypes.put(path, type == null ? "application/octet-stream" : type);
        // The OSS client puts path-style (/bucket/key) to an address like this one, while the app
        // reads the object back by its bucket host's URL (/key): it is served under both paths.
        int key = path.indexOf('/', 1);
        if (key > 0) {
            store.blobs.put(path.substring(key), data);
            store.blobTypes.put(path.substring(key), store.blobTypes.get(path));
        }
        String etag = md5(data);
        return new MockResponse().setHeader("ETag", "\"" + etag + "\"")
                .setHeader("x-oss-request-id", etag.substring(0, 16)).setHeader("Content-Length", "0");
    }

    private static MockResponse bytes(byte[] data, String type) {
        return new MockResponse().setHeader("Content-Type", type == null ? "application/octet-stream" : type)
                .setBody(new Buffer().write(data));
    }

    private MockResponse page(String path) {
        String body = path;
        if (path.startsWith("/h5/text/")) {
            JsonObject text = store.find("texts", "type", path.substring(9));
            body = text == null ? path : Store.str(text, "content");
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body>"
                + body + "</body></html>";
        return new MockResponse().setHeader("Content-Type", "text/html;charset=UTF-8").setBody(html);
    }

    /** A short WAV (3 s, 8 kHz, 16-bit mono tone) whose pitch depends on the path. */
    static byte[] wav(String path) {
        int rate = 8000;
        int samples = rate * 3;
        double freq = 220 + Math.abs(path.hashCode() % 440);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        writeLe(out, 36 + samples * 2, 4);
        writeAscii(out, "WAVEfmt ");
        writeLe(out, 16, 4);
        writeLe(out, 1, 2);
        writeLe(out, 1, 2);
        writeLe(out, rate, 4);
        writeLe(out, rate * 2, 4);
        writeLe(out, 2, 2);
        writeLe(out, 16, 2);
        writeAscii(out, "data");
        writeLe(out, samples * 2, 4);
        for (int i = 0; i < samples; i++) {
            writeLe(out, (int) (Math.sin(2 * Math.PI * freq * i / rate) * 8000), 2);
        }
        return out.toByteArray();
    }

    /** A plain 16x16 PNG of one colour that depends on the path. */
    static byte[] png(String path) {
        int size = 16;
        int rgb = path.hashCode() & 0xFFFFFF;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, k = 0; y < size; y++) {
            raw[k++] = 0;
            for (int x = 0; x < size; x++) {
                raw[k++] = (byte) (rgb >> 16);
                raw[k++] = (byte) (rgb >> 8);
                raw[k++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[raw.length + 64];
        byte[] zipped = java.util.Arrays.copyOf(buf, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x89);
        writeAscii(out, "PNG\r\n\u001a\n");
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeBe(ihdr, size);
        writeBe(ihdr, size);
        ihdr.write(8);
        ihdr.write(2);
        ihdr.write(0);
        ihdr.write(0);
        ihdr.write(0);
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", zipped);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        writeBe(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeBe(out, (int) crc.getValue());
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
    }

    private static void writeLe(ByteArrayOutputStream out, int v, int n) {
        for (int i = 0; i < n; i++) {
            out.write(v >> (8 * i));
        }
    }

    private static void writeBe(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends a live-room message to the clients of its course (and to clients that named none). */
    private void broadcast(JsonObject message) {
        String text = GSON.toJson(expand(message));
        String course = Store.str(message, "courseId");
        for (Room room : rooms) {
            if (room.courseId == null || room.courseId.isEmpty() || room.courseId.equals(course)) {
                room.socket.send(text);
            }
        }
    }

    /** One websocket client of the live room (ws://host/online/websocket[?courseId=..&token=..]). */
    private final class Room extends WebSocketListener {
        final String courseId;
        final String token;
        WebSocket socket;

        Room(HttpUrl url, String tokenHeader) {
            courseId = url.queryParameter("courseId");
            String t = url.queryParameter("token");
            token = tokenHeader != null ? tokenHeader : t;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
            rooms.add(this);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            rooms.remove(this);
            webSocket.close(code, null);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            rooms.remove(this);
        }
    }
}
