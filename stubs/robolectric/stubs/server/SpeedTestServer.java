/*
 * Stand-in for the speed-test servers of the SDK's maker, which can't be had here: a small HTTP
 * server on 127.0.0.1 (a free port unless one is given) that the engine stand-in
 * (stubs/robolectric/stubs/engine) tests against. It serves the test config, latency probes,
 * downloads of N bytes and uploads of a body, a media file for the video test, stores saved results
 * for fetchResult, and takes the SDK's queued reports. JDK classes only, so it also runs on its own:
 *
 *     java stubs/robolectric/stubs/server/SpeedTestServer.java [port]
 *
 * It prints its address; the engine finds it through the system property speedtest.server.
 *
 * Endpoints:
 *   GET  /config?name=N&key=K   the test config for N (401 without an API key); for N = videoTest
 *                               with a video section, whose stages play /media/audio.wav
 *   GET  /latency               an empty answer, for timing round trips
 *   GET  /download?bytes=N      N bytes
 *   POST /upload                reads the body; answers {"bytes":n,"nanos":t}, the server's count
 *   GET  /media/audio.wav       two minutes of silence (mono 16-bit 8 kHz WAV), which ExoPlayer
 *                               plays under Robolectric where it has no video decoder
 *   POST /results/{guid}        stores a result; answers a ResultUpload {"success","resultId","url"}
 *   GET  /results/{guid}?key=K  the stored result, K being its resultId (403 wrong key, 404 none)
 *   POST /reports/{guid}        stores a queued report (?type=...); answers {"accepted":true}. A
 *                               speedtest one is a result whose save failed: it is saved as the
 *                               result of its guid, under a new resultId
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SpeedTestServer {
    /** The system property that points the engine stand-in at a server. */
    public static final String SETTING = "speedtest.server";

    /** Sizes the config hands out for each stage. */
    static final int LATENCY_PROBES = 10;
    static final int PROBE_TIMEOUT_MS = 2000;
    static final int DOWNLOAD_BYTES = 4 * 1024 * 1024;
    static final int UPLOAD_BYTES = 1024 * 1024;
    static final int UPLOAD_CHUNKS = 8;
    static final int TRACEROUTE_PROBES = 3;
    /** The coverage triggers the config enables, and the background job intervals it sets. */
    static final String TRIGGERS = "[\"location updated callback\",\"appForeground\"]";
    static final long COLLECTION_INTERVAL_MS = 30 * 60_000;
    static final long SUBMIT_INTERVAL_MS = 2 * 60 * 60_000;
    /** The config name whose config has a video section. */
    public static final String VIDEO_CONFIG = "videoTest";
    static final int MEDIA_SECONDS = 120;

    /** A saved result and the key it can be fetched back with. */
    public static final class Stored {
        public final String resultId;
        public final String json;

        Stored(String resultId, String json) {
            this.resultId = resultId;
            this.json = json;
        }
    }

    /** A report the SDK's queue sent. */
    public static final class Report {
        public final String guid;
        public final String type;
        public final String json;

        Report(String guid, String type, String json) {
            this.guid = guid;
            this.type = type;
            this.json = json;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, Stored> results = new ConcurrentHashMap<>();
    private final List<Report> reports = Collections.synchronizedList(new ArrayList<>());

    private SpeedTestServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/config", this::config);
        server.createContext("/latency", this::latency);
        server.createContext("/download", this::download);
        server.createContext("/upload", this::upload);
        server.createContext("/media/audio.wav", this::media);
        server.createContext("/results/", this::results);
        server.createContext("/reports", this::reports);
        server.start();
    }

    /** Starts a server on the port (0: a free one). */
    public static SpeedTestServer start(int port) throws IOException {
        return new SpeedTestServer(port);
    }

    /** The base address, e.g. http://127.0.0.1:41234 */
    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The saved results by guid. */
    public Map<String, Stored> results() {
        return new LinkedHashMap<>(results);
    }

    /** The reports taken, in arrival order. */
    public List<Report> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    public static void main(String[] args) throws IOException {
        SpeedTestServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Speed-test server stand-in at " + server.url());
        System.out.println("Point the engine at it with -D" + SETTING + "=" + server.url());
        System.out.println("Ctrl-C stops it.");
    }

    private void config(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String key = query.get("key");
        if (key == null || key.isEmpty()) {
            send(exchange, 401, "{\"error\":\"an API key is needed\"}");
            return;
        }
        String name = query.getOrDefault("name", "");
        InetSocketAddress local = exchange.getLocalAddress();
        InetAddress client = exchange.getRemoteAddress().getAddress();
        String self = url();
        // The ISP is what the server can tell of the client: the name its address resolves to.
        String json = "{"
                + "\"name\":" + quote(name) + ","
                + "\"type\":\"speedtest\","
                + "\"isp\":" + quote(client.getCanonicalHostName()) + ","
                + "\"clientIp\":" + quote(client.getHostAddress()) + ","
                + "\"servers\":[{\"id\":1,\"url\":" + quote(self) + ","
                + "\"host\":" + quote(local.getAddress().getHostAddress()) + ","
                + "\"port\":" + local.getPort() + ","
                + "\"sponsor\":\"Speed-test server stand-in\",\"city\":\"\",\"country\":\"\"}],"
                + "\"coverageTriggers\":{\"maxSampleAgeMs\":5000,"
                + "\"reportCollectionServiceIntervalMs\":" + COLLECTION_INTERVAL_MS + ","
                + "\"reportSubmitServiceIntervalMs\":" + SUBMIT_INTERVAL_MS + ","
                + "\"reportSubmitServiceKeepAliveMs\":30000,\"reportCollectionServiceKeepAliveMs\":30000,"
                + "\"maxSampleFrequencyMs\":60000,\"maxLocationAgeMs\":300000,\"minSampleDistance\":50,"
                + "\"locationRequestTimeoutMs\":10000,\"locationRequestPriority\":1,"
                + "\"maxLocationAgeTimerMs\":300000,\"enabledTriggers\":" + TRIGGERS + "},"
                + "\"latency\":{\"probes\":" + LATENCY_PROBES + ",\"timeoutMillis\":" + PROBE_TIMEOUT_MS + "},"
                + "\"download\":{\"bytes\":" + DOWNLOAD_BYTES + "},"
                + "\"upload\":{\"bytes\":" + UPLOAD_BYTES + ",\"chunks\":" + UPLOAD_CHUNKS + "},"
                + "\"traceroute\":{\"probes\":" + TRACEROUTE_PROBES + ",\"timeoutMillis\":" + PROBE_TIMEOUT_MS + "}"
                + "}";
        send(exchange, 200, VIDEO_CONFIG.equals(name) ? withVideo(json, self) : json);
    }

    /**
     * The config with a video section: an adaptive stage and a fixed 360p stage, each playing the
     * media file for 1.5 s.
     */
    private static String withVideo(String config, String self) {
        String url = "[{\"name\":\"stand-in\",\"displayName\":\"Speed-test server stand-in\",\"url\":"
                + quote(self + "/media/audio.wav") + "}]";
        String timing = "\"durationMs\":1500,\"startTimeoutMs\":20000,\"timeoutMs\":6000}";
        return config.substring(0, config.length() - 1) + ",\"video\":{\"stages\":["
                + "{\"type\":\"adaptive\",\"name\":\"adaptive-stage\",\"displayName\":\"Adaptive\","
                + "\"videoName\":\"silence\",\"advancePercentage\":50," + timing + ","
                + "{\"type\":\"fixed\",\"name\":\"fixed-360p-stage\",\"displayName\":\"Fixed 360p\","
                + "\"videoName\":\"silence\",\"renditionName\":\"360p\",\"advancePercentage\":10," + timing + "],"
                + "\"videos\":[{\"name\":\"silence\",\"displayName\":\"Silence\","
                + "\"adaptivePlaylist\":{\"urls\":" + url + "},"
                + "\"renditions\":[{\"name\":\"360p\",\"displayName\":\"360p\",\"bitrate\":800000,"
                + "\"frameRate\":30.0,\"resolution\":{\"widthPx\":640,\"heightPx\":360},\"urls\":" + url + "}]}]}}";
    }

    private void media(HttpExchange exchange) throws IOException {
        int rate = 8000;
        int data = rate * 2 * MEDIA_SECONDS;
        ByteBuffer wav = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        wav.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data);
        exchange.getResponseHeaders().add("Content-Type", "audio/wav");
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, wav.capacity());
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(wav.array());
        }
    }

    private void latency(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().add("Cache-Control", "no-store");
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }

    private void download(HttpExchange exchange) throws IOException {
        long bytes;
        try {
            bytes = Long.parseLong(query(exchange).getOrDefault("bytes", "0"));
        } catch (NumberFormatException e) {
            send(exchange, 400, "{\"error\":\"bytes must be a number\"}");
            return;
        }
        exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
        exchange.getResponseHeaders().add("Cache-Control", "no-store");
        exchange.sendResponseHeaders(200, bytes == 0 ? -1 : bytes);
        byte[] block = new byte[64 * 1024];
        new Random().nextBytes(block);
        try (OutputStream out = exchange.getResponseBody()) {
            for (long left = bytes; left > 0; left -= block.length) {
                out.write(block, 0, (int) Math.min(block.length, left));
            }
        }
    }

    private void upload(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "{\"error\":\"POST only\"}");
            return;
        }
        long start = System.nanoTime();
        long bytes = 0;
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = exchange.getRequestBody()) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes += n;
            }
        }
        long nanos = System.nanoTime() - start;
        send(exchange, 200, "{\"bytes\":" + bytes + ",\"nanos\":" + nanos + "}");
    }

    private void results(HttpExchange exchange) throws IOException {
        String guid = exchange.getRequestURI().getPath().substring("/results/".length());
        if (guid.isEmpty()) {
            send(exchange, 404, "{\"error\":\"no result guid\"}");
            return;
        }
        if ("POST".equals(exchange.getRequestMethod())) {
            String resultId = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            results.put(guid, new Stored(resultId, body(exchange)));
            send(exchange, 200, "{\"success\":true,\"resultId\":" + quote(resultId)
                    + ",\"url\":" + quote(url() + "/results/" + guid) + "}");
            return;
        }
        Stored stored = results.get(guid);
        if (stored == null) {
            send(exchange, 404, "{\"error\":\"no result " + guid.replace("\"", "") + "\"}");
        } else if (!stored.resultId.equals(query(exchange).get("key"))) {
            send(exchange, 403, "{\"error\":\"wrong key\"}");
        } else {
            send(exchange, 200, stored.json);
        }
    }

    private void reports(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 200, "{\"count\":" + reports.size() + "}");
            return;
        }
        String path = exchange.getRequestURI().getPath();
        String guid = path.startsWith("/reports/") ? path.substring("/reports/".length()) : "";
        Report report = new Report(guid, query(exchange).get("type"), body(exchange));
        reports.add(report);
        if ("speedtest".equals(report.type)) {
            results.put(guid, new Stored(UUID.randomUUID().toString().replace("-", "").substring(0, 12), report.json));
        }
        send(exchange, 200, "{\"accepted\":true}");
    }

    private static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }
}
