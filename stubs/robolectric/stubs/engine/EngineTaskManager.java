/*
 * Part of the stand-in for the SDK maker's native engine (see Engine): the task manager of one
 * speed test, as Speedtest.newTaskManager hands it out. On a thread of the SDK's
 * NativeThreadFactory it measures, against the server its validated config selected:
 *   latency       timed GET /latency probes (median, and jitter as the mean change between them);
 *   packet loss   the probes of the latency stage that failed or had no answer in time;
 *   download      the bytes of GET /download?bytes=N over the time they took;
 *   upload        the bytes of POST /upload bodies over the time they took (the client's figure),
 *                 and over the time the server says it spent reading them (the server's figure);
 *   traceroute    one hop, the server itself, timed by TCP connects (as far as Java goes);
 *   video         when the config has a video section, the SDK's VideoTestController plays it,
 *                 its events passed on to the TestHandler and its report put in the result.
 * Each stage is reported through the TestHandler with what it measured, the device reports come
 * from the SDK's DeviceInfo, and the result (JSON of the Result schema) is saved to the server
 * (POST /results/{guid}) before onTestFinishedBinary.
 *
 * Without auto-advance the test waits after the latency stage and after the download stage until
 * startNextStage is called; cancel stops it at the next step, with onTestCanceled, after which
 * the handler hears nothing more of the test.
 */
package stubs.engine;

import com.dranenor.speedtest.sdk.TaskManager;
import com.dranenor.speedtest.sdk.TaskManagerCreateStatus;
import com.dranenor.speedtest.sdk.TaskStatus;
import com.dranenor.speedtest.sdk.handler.TaskManagerController;
import com.dranenor.speedtest.sdk.handler.TestHandler;
import com.dranenor.speedtest.sdk.internal.ConfigParams;
import com.dranenor.speedtest.sdk.internal.ConfigParamsRetriever;
import com.dranenor.speedtest.sdk.internal.DeviceInfo;
import com.dranenor.speedtest.sdk.internal.DeviceInfoCollectionState;
import com.dranenor.speedtest.sdk.internal.NativeReportQueueManager;
import com.dranenor.speedtest.sdk.internal.QueuedReportType;
import com.dranenor.speedtest.sdk.internal.SpeedtestSdkCallback;
import com.dranenor.speedtest.sdk.internal.VideoTestController;
import com.dranenor.speedtest.sdk.internal.VideoTestHandler;
import com.dranenor.speedtest.sdk.model.LatencyResult;
import com.dranenor.speedtest.sdk.model.LogLevel;
import com.dranenor.speedtest.sdk.model.PacketlossResult;
import com.dranenor.speedtest.sdk.model.ThroughputResult;
import com.dranenor.speedtest.sdk.model.ThroughputStage;
import com.dranenor.speedtest.sdk.model.TransferResult;
import com.dranenor.speedtest.sdk.result.ErrorType;
import com.dranenor.speedtest.sdk.video.VideoSuiteResult;
import com.dranenor.speedtest.sdk.video.VideoTestError;
import com.dranenor.speedtest.sdk.video.VideoTestState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

final class EngineTaskManager extends TaskManager {
    /** Longer than DeviceInfo's own 10 s limit, after which it answers with an empty report. */
    private static final long DEVICE_TIMEOUT_MS = 12_000;
    private static final long TRANSFER_TIMEOUT_MS = 60_000;
    /** Download progress is reported at most once per this share of the bytes. */
    private static final float PROGRESS_STEP = 0.05f;

    /** The opaque controller handed back through the TestHandler callbacks. */
    static final class Controller extends TaskManagerController {
        final EngineTaskManager manager;

        Controller(EngineTaskManager manager) {
            this.manager = manager;
        }
    }

    /** What start() returns. */
    static final class Status extends TaskStatus {
        final String state;

        Status(String state) {
            this.state = state;
        }

        @Override
        public String toString() {
            return "TaskStatus{" + state + "}";
        }
    }

    static final class CreateStatus extends TaskManagerCreateStatus {
        private final EngineTaskManager manager;
        private final boolean existed;

        CreateStatus(EngineTaskManager manager, boolean existed) {
            this.manager = manager;
            this.existed = existed;
        }

        @Override
        public boolean didExist() {
            return existed;
        }

        @Override
        public TaskManager getTaskManager() {
            return manager;
        }
    }

    /** Thrown inside the test's thread when the test is cancelled. */
    private static final class Cancelled extends RuntimeException {
        Cancelled() {
            super(null, null, false, false);
        }
    }

    /** Thrown inside the test's thread when a stage fails; it has already been reported. */
    private static final class StageFailed extends RuntimeException {
        StageFailed() {
            super(null, null, false, false);
        }
    }

    private final Engine engine;
    private final TestHandler handler;
    private final Configs.Validated config;
    private final boolean autoAdvance;
    private final Controller controller = new Controller(this);

    private final Object lock = new Object();
    private boolean started;
    private boolean advanceRequested;
    private boolean cancelled;
    private boolean done;
    private JSONObject supplementalData;

    // What the running test measured so far; the test's thread alone writes these.
    private final String guid = UUID.randomUUID().toString();
    private final JSONObject measured = new JSONObject();
    private JSONObject startSection;
    private String remoteIp = "";
    private String localIp = "";

    EngineTaskManager(Engine engine, TestHandler handler, Configs.Validated config, boolean autoAdvance) {
        this.engine = engine;
        this.handler = handler;
        this.config = config;
        this.autoAdvance = autoAdvance;
    }

    @Override
    public TaskStatus start() {
        synchronized (lock) {
            if (done) {
                return new Status(cancelled ? "cancelled" : "finished");
            }
            if (started) {
                return new Status("running");
            }
            started = true;
        }
        engine.run("TaskManager:" + config.name, this::runTest);
        return new Status("started");
    }

    @Override
    public void startNextStage() {
        synchronized (lock) {
            advanceRequested = true;
            lock.notifyAll();
        }
    }

    @Override
    public void cancel() {
        synchronized (lock) {
            if (done) {
                return;
            }
            cancelled = true;
            if (!started) {
                done = true;
            }
            lock.notifyAll();
        }
    }

    @Override
    public boolean isStarted() {
        synchronized (lock) {
            return started;
        }
    }

    /** Supplemental data must be a JSON object; it goes into the result as supplementalData. */
    @Override
    public boolean setSupplementalData(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            synchronized (lock) {
                if (done) {
                    return false;
                }
                supplementalData = json;
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** Only the video stage reacts to backgrounding. */
    @Override
    public void applicationWillBeBackgrounded() {
        VideoTestController video = engine.videoTestController;
        if (video != null) {
            video.applicationWillBeBackgrounded();
        }
    }

    boolean isDone() {
        synchronized (lock) {
            return done;
        }
    }

    private boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    private void checkCancelled() {
        if (isCancelled()) {
            throw new Cancelled();
        }
    }

    /** Waits at a stage boundary for startNextStage, unless the test advances on its own. */
    private void awaitNextStage() {
        synchronized (lock) {
            while (!autoAdvance && !advanceRequested && !cancelled) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    cancelled = true;
                }
            }
            advanceRequested = false;
        }
        checkCancelled();
    }

    private void finish() {
        synchronized (lock) {
            done = true;
        }
    }

    private void runTest() {
        DeviceInfo deviceInfo = engine.deviceInfo;
        Http http = new Http(engine.httpFactory);
        DeviceReports reports = new DeviceReports(deviceInfo, false);
        lifecycle("started");
        try {
            reports.ask(DeviceInfoCollectionState.START, DEVICE_TIMEOUT_MS);
            startSection = section(new JSONObject());
            handler.onTestStarted(controller);
            checkCancelled();

            latencyStage(http, deviceInfo);
            awaitNextStage();
            downloadStage(http, reports);
            awaitNextStage();
            uploadStage(http, reports);
            tracerouteStage();
            videoStage();

            JSONObject deviceResult = reports.ask(DeviceInfoCollectionState.END, DEVICE_TIMEOUT_MS);
            checkCancelled();
            JSONObject result = result(deviceResult);
            JSONObject save = save(http, result);
            put(result, "save", save);
            handler.onResultUploadFinishedBinary(Buffers.direct(save.toString()));
            finish();
            handler.onTestFinishedBinary(Buffers.direct(result.toString()));
            lifecycle("finished");
        } catch (Cancelled e) {
            finish();
            handler.onTestCanceled();
            lifecycle("cancelled");
        } catch (StageFailed e) {
            finish();
            lifecycle("failed");
        } catch (RuntimeException e) {
            engine.log(LogLevel.ERROR, "test " + guid + " broke off: " + e);
            finish();
            handler.onTestFailedBinary(Buffers.error(ErrorType.INTERNAL_ERROR, "The engine broke off the test: " + e,
                    "The test failed."), Buffers.direct(result(new JSONObject()).toString()));
            lifecycle("failed");
        }
    }

    // ----- stages -----

    private void latencyStage(Http http, DeviceInfo deviceInfo) {
        handler.onThroughputStageStarted(controller, ThroughputStage.LATENCY);
        JSONObject settings = config.stage("latency");
        int probes = settings.optInt("probes", 10);
        long timeoutMs = settings.optLong("timeoutMillis", 2000);
        List<Double> rtts = new ArrayList<>();
        String lastFailure = "";
        for (int i = 0; i < probes; i++) {
            checkCancelled();
            Http.Outcome probe = http.getWithProgress(config.serverUrl() + "/latency", null, null, timeoutMs,
                    this::isCancelled);
            checkCancelled();
            if (remoteIp.isEmpty() && !probe.remoteIp.isEmpty()) {
                remoteIp = probe.remoteIp;
                localIp = probe.localIp;
                deviceInfo.addDeviceIpInfo(localIp, config.json.optString("clientIp"), DeviceInfoCollectionState.START);
                handler.onThroughputTaskStarted(controller, remoteIp, localIp);
            }
            if (probe.ok()) {
                rtts.add(probe.elapsedNanos / 1e6);
                handler.onLatencyProgressUpdated(latencyResult(rtts), (i + 1) / (float) probes);
            } else {
                lastFailure = probe.failure();
            }
        }
        int received = rtts.size();
        JSONObject packetLoss = new JSONObject();
        put(packetLoss, "sent", probes);
        put(packetLoss, "received", received);
        put(packetLoss, "packetLoss", probes == 0 ? 0.0 : 100.0 * (probes - received) / probes);
        put(measured, "packetLoss", packetLoss);
        if (rtts.isEmpty()) {
            stageFailed(ThroughputStage.LATENCY, "All " + probes + " latency probes to " + config.serverUrl()
                    + " failed: " + lastFailure, "Latency could not be measured: the test server did not answer.");
        }
        JSONObject latency = new JSONObject();
        put(latency, "timeMillis", median(rtts));
        put(latency, "jitterMillis", jitter(rtts));
        put(latency, "minMillis", Collections.min(rtts));
        put(latency, "maxMillis", Collections.max(rtts));
        put(latency, "samples", new JSONArray(rtts));
        put(measured, "latency", latency);
        handler.onLatencyFinished(controller, latencyResult(rtts));
        handler.onThroughputTaskFinished(controller, new ThroughputResult());
        handler.onThroughputStageFinished(controller, ThroughputStage.LATENCY);
        handler.onPacketlossFinished(controller, new PacketlossResult());
    }

    private void downloadStage(Http http, DeviceReports reports) {
        handler.onThroughputStageStarted(controller, ThroughputStage.DOWNLOAD);
        reports.tell(DeviceInfoCollectionState.DOWNLOADSTART);
        long bytes = config.stage("download").optLong("bytes", 4L * 1024 * 1024);
        AtomicLong read = new AtomicLong();
        long[] firstByte = {0};
        float[] reported = {0f};
        Http.Outcome outcome = http.getWithProgress(config.serverUrl() + "/download?bytes=" + bytes,
                (remote, local) -> handler.onThroughputTaskStarted(controller, remote, local),
                n -> {
                    long now = System.nanoTime();
                    if (firstByte[0] == 0) {
                        firstByte[0] = now;
                    }
                    read.set(n);
                    float share = Math.min(1f, n / (float) bytes);
                    if (share - reported[0] >= PROGRESS_STEP) {
                        reported[0] = share;
                        handler.onDownloadProgressUpdated(new TransferResult(mbps(n, now - firstByte[0])), share);
                    }
                },
                TRANSFER_TIMEOUT_MS, this::isCancelled);
        JSONObject midTest = reports.ask(DeviceInfoCollectionState.DOWNLOADEND, DEVICE_TIMEOUT_MS);
        checkCancelled();
        if (!outcome.ok() || read.get() < bytes) {
            stageFailed(ThroughputStage.DOWNLOAD, "GET " + config.serverUrl() + "/download of " + bytes
                    + " bytes failed after " + read.get() + ": " + outcome.failure(),
                    "Download could not be measured: the transfer from the test server failed.");
        }
        double speedMbps = mbps(read.get(), outcome.transferNanos);
        JSONObject download = transfer(speedMbps, read.get(), outcome.transferNanos);
        merge(download, midTest);
        put(measured, "download", download);
        handler.onDownloadFinished(controller, new TransferResult(speedMbps));
        handler.onThroughputTaskFinished(controller, new ThroughputResult());
        handler.onThroughputStageFinished(controller, ThroughputStage.DOWNLOAD);
    }

    private void uploadStage(Http http, DeviceReports reports) {
        handler.onThroughputStageStarted(controller, ThroughputStage.UPLOAD);
        reports.tell(DeviceInfoCollectionState.UPLOADSTART);
        JSONObject settings = config.stage("upload");
        long total = settings.optLong("bytes", 1024L * 1024);
        int chunks = Math.max(1, settings.optInt("chunks", 8));
        String body = randomText((int) (total / chunks));
        handler.onThroughputTaskStarted(controller, remoteIp, localIp);
        long sent = 0;
        long serverBytes = 0;
        long serverNanos = 0;
        String failure = null;
        long start = System.nanoTime();
        for (int c = 0; c < chunks && failure == null; c++) {
            checkCancelled();
            Http.Outcome outcome = http.post(config.serverUrl() + "/upload", body, "application/octet-stream",
                    TRANSFER_TIMEOUT_MS, this::isCancelled);
            checkCancelled();
            if (!outcome.ok()) {
                failure = outcome.failure();
                break;
            }
            try {
                JSONObject ack = new JSONObject(outcome.body());
                serverBytes += ack.getLong("bytes");
                serverNanos += ack.getLong("nanos");
            } catch (JSONException e) {
                failure = "the server's answer is not valid: " + e.getMessage();
                break;
            }
            sent += body.length();
            handler.onUploadProgressUpdated(new TransferResult(mbps(sent, System.nanoTime() - start)),
                    sent / (float) (body.length() * (long) chunks));
        }
        long elapsed = System.nanoTime() - start;
        JSONObject midTest = reports.ask(DeviceInfoCollectionState.UPLOADEND, DEVICE_TIMEOUT_MS);
        checkCancelled();
        if (failure != null) {
            stageFailed(ThroughputStage.UPLOAD, "POST " + config.serverUrl() + "/upload failed after "
                    + sent + " bytes: " + failure, "Upload could not be measured: the transfer to the test server failed.");
        }
        double clientMbps = mbps(sent, elapsed);
        JSONObject upload = new JSONObject();
        put(upload, "server", transfer(mbps(serverBytes, serverNanos), serverBytes, serverNanos));
        put(upload, "client", transfer(clientMbps, sent, elapsed));
        merge(upload, midTest);
        put(measured, "upload", upload);
        handler.onUploadFinished(controller, new TransferResult(clientMbps));
        handler.onThroughputTaskFinished(controller, new ThroughputResult());
        handler.onThroughputStageFinished(controller, ThroughputStage.UPLOAD);
    }

    private void tracerouteStage() {
        String host = config.server.optString("host");
        int port = config.server.optInt("port");
        JSONObject settings = config.stage("traceroute");
        int probes = settings.optInt("probes", 3);
        int timeoutMs = settings.optInt("timeoutMillis", 2000);
        InetAddress address;
        try {
            address = InetAddress.getByName(host);
        } catch (IOException e) {
            JSONObject traceroute = traceroute(host, null, new JSONArray());
            handler.onTracerouteFailedBinary(Buffers.error(ErrorType.INTERNAL_ERROR,
                    "Resolving " + host + " failed: " + e.getMessage(), "The route to the test server could not be traced."),
                    host, Buffers.direct(traceroute.toString()));
            putTraceroute(traceroute);
            return;
        }
        handler.onTracerouteStarted(controller, host, address.getHostAddress());
        List<Double> latencies = new ArrayList<>();
        String failure = "";
        for (int p = 0; p < probes; p++) {
            if (isCancelled()) {
                handler.onTracerouteCanceled(host);
                throw new Cancelled();
            }
            long begin = System.nanoTime();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(address, port), timeoutMs);
                latencies.add((System.nanoTime() - begin) / 1e6);
            } catch (IOException e) {
                failure = e.getMessage();
            }
        }
        JSONObject hop = new JSONObject();
        put(hop, "hop", 1);
        JSONArray hops = new JSONArray();
        if (!latencies.isEmpty()) {
            put(hop, "ip", address.getHostAddress());
            put(hop, "hostname", address.getCanonicalHostName());
            put(hop, "latencyMillis", new JSONArray(latencies));
            hops.put(hop);
            handler.onTracerouteHopBinary(host, Buffers.direct(hop.toString()));
            JSONObject traceroute = traceroute(host, address.getHostAddress(), hops);
            putTraceroute(traceroute);
            handler.onTracerouteFinishedBinary(controller, host, Buffers.direct(traceroute.toString()));
        } else {
            hops.put(hop);
            JSONObject traceroute = traceroute(host, address.getHostAddress(), hops);
            putTraceroute(traceroute);
            handler.onTracerouteFailedBinary(Buffers.error(ErrorType.INTERNAL_ERROR,
                    "No TCP connect to " + host + ":" + port + " succeeded: " + failure,
                    "The route to the test server could not be traced."),
                    host, Buffers.direct(traceroute.toString()));
        }
    }

    /**
     * The config's video section, played by the SDK's VideoTestController until it ends, or until
     * the test is cancelled.
     */
    private void videoStage() {
        JSONObject settings = config.json.optJSONObject("video");
        VideoTestController video = engine.videoTestController;
        if (settings == null || video == null) {
            return;
        }
        VideoEvents events = new VideoEvents();
        video.initialize(events);
        try {
            video.requestVideoTestStart(settings.toString(), false);
            synchronized (lock) {
                while (!events.ended && !cancelled) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        cancelled = true;
                    }
                }
            }
            if (isCancelled()) {
                video.requestVideoTestCancel();
            }
        } finally {
            video.cleanup();
        }
        checkCancelled();
        if (events.report != null) {
            try {
                put(measured, "video", new JSONObject(events.report));
            } catch (JSONException e) {
                engine.log(LogLevel.WARNING, "the video report is not valid JSON: " + e.getMessage());
            }
        }
    }

    /** Passes the video test's events on to the TestHandler, none once the test is cancelled. */
    private final class VideoEvents extends VideoTestHandler {
        private boolean ended;
        private String report;

        @Override
        public void onVideoTestStart() {
            pass(handler::onVideoTestStarted);
        }

        @Override
        public void onVideoTestUpdate(VideoTestState state) {
            pass(() -> handler.onVideoTestUpdate(state));
        }

        @Override
        public void onVideoTestFailed(VideoTestError error, VideoSuiteResult result, String report) {
            end(report, () -> handler.onVideoTestFailed(error, result));
        }

        @Override
        public void onVideoTestCancelled(VideoSuiteResult result, String report) {
            end(report, () -> handler.onVideoTestCancelled(result));
        }

        @Override
        public void onVideoTestComplete(VideoSuiteResult result, String report) {
            end(report, () -> handler.onVideoTestComplete(result));
        }

        private void pass(Runnable event) {
            synchronized (lock) {
                if (!cancelled) {
                    event.run();
                }
            }
        }

        private void end(String report, Runnable event) {
            synchronized (lock) {
                pass(event);
                this.report = report;
                ended = true;
                lock.notifyAll();
            }
        }
    }

    private void stageFailed(ThroughputStage stage, String reason, String message) {
        engine.log(LogLevel.ERROR, reason);
        ByteBuffer partial = Buffers.direct(result(new JSONObject()).toString());
        finish();
        handler.onThroughputStageFailed(Buffers.error(ErrorType.INTERNAL_ERROR, reason, message), stage, partial);
        throw new StageFailed();
    }

    // ----- the result -----

    /**
     * The result: the sections DeviceInfo reported at the end (start, end, device, user, events,
     * app), completed with what the engine knows, and the measured sections.
     */
    private JSONObject result(JSONObject deviceResult) {
        JSONObject result = new JSONObject();
        put(result, "guid", guid);
        JSONObject app = deviceResult.optJSONObject("app");
        put(result, "app", app != null ? app : app());
        JSONObject device = deviceResult.optJSONObject("device");
        put(result, "device", device != null ? device : device());
        JSONObject user = deviceResult.optJSONObject("user");
        put(result, "user", user != null ? user : new JSONObject());
        JSONObject configSection = new JSONObject();
        put(configSection, "isp", config.json.optString("isp"));
        put(configSection, "name", config.name);
        put(configSection, "type", config.json.optString("type"));
        put(result, "config", configSection);
        JSONObject start = deviceResult.optJSONObject("start");
        put(result, "start", start != null ? complete(start, startSection) : startSection);
        JSONObject end = deviceResult.optJSONObject("end");
        put(result, "end", section(end != null ? end : new JSONObject()));
        JSONArray events = deviceResult.optJSONArray("events");
        if (events != null) {
            put(result, "events", events);
        }
        JSONObject selection = new JSONObject();
        put(selection, "servers", config.selection);
        put(selection, "selected", config.server.optLong("id"));
        put(result, "serverSelection", selection);
        merge(result, measured);
        synchronized (lock) {
            if (supplementalData != null) {
                put(result, "supplementalData", supplementalData);
            }
        }
        return result;
    }

    /** Saves the result to the server; the ResultUpload it answers, or one with the error. */
    private JSONObject save(Http http, JSONObject result) {
        Http.Outcome outcome = http.post(config.serverUrl() + "/results/" + Engine.encode(guid), result.toString(),
                "application/json", TRANSFER_TIMEOUT_MS, () -> false);
        if (outcome.ok()) {
            try {
                return new JSONObject(outcome.body());
            } catch (JSONException e) {
                return failedSave("The server's answer to the result upload is not valid: " + e.getMessage());
            }
        }
        // The report queue of the SDK keeps the result for a later upload.
        NativeReportQueueManager queue = engine.reportQueue;
        if (queue != null) {
            queue.enqueueReport(guid, Buffers.direct(result.toString()), QueuedReportType.SPEEDTEST);
        }
        return failedSave("POST /results/" + guid + " failed: " + outcome.failure());
    }

    private JSONObject failedSave(String reason) {
        JSONObject save = new JSONObject();
        put(save, "success", false);
        try {
            put(save, "error", new JSONObject(Buffers.string(Buffers.error(ErrorType.INTERNAL_ERROR, reason,
                    "The result could not be saved."))));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return save;
    }

    /** A start or end section: the report's keys, with the time, network and location of now. */
    private JSONObject section(JSONObject report) {
        JSONObject now = new JSONObject();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        put(now, "timestamp", format.format(new Date()));
        put(now, "network", network());
        DeviceState state = engine.deviceState;
        String location = state.location;
        if (location != null) {
            try {
                put(now, "location", new JSONObject(location));
            } catch (JSONException e) {
                engine.log(LogLevel.WARNING, "the location from DeviceInfo is not valid JSON: " + e.getMessage());
            }
        }
        if (state.call != null) {
            put(now, "callState", state.call.getCallState().name());
        }
        return complete(report, now);
    }

    /**
     * The report's keys win, at every level; the engine's fill in the rest. A denied location is
     * left out.
     */
    private JSONObject complete(JSONObject report, JSONObject engineKeys) {
        JSONObject section = new JSONObject();
        merge(section, report);
        fill(section, engineKeys);
        DeviceInfo deviceInfo = engine.deviceInfo;
        if (deviceInfo != null && deviceInfo.shouldDenyLocation()) {
            section.remove("location");
        }
        return section;
    }

    /**
     * The network as the SDK's config params describe it: dct is the legacy network type, connType
     * the network code type * 1000 + subtype (the subtype is not handed to the engine, so 0).
     */
    private JSONObject network() {
        JSONObject network = new JSONObject();
        put(network, "connectionType", engine.deviceState.connectionType.name());
        ConfigParamsRetriever retriever = engine.configParams;
        if (retriever == null) {
            return network;
        }
        Map<String, String> custom = retriever.getCustomParams();
        int dct;
        try {
            dct = Integer.parseInt(custom.getOrDefault("dct", "-1"));
        } catch (NumberFormatException e) {
            dct = -1;
        }
        put(network, "dct", dct);
        put(network, "connType", dct >= 0 ? dct * 1000 : 0);
        putIfPresent(network, "simOperator", custom.get("sim_operator"));
        putIfPresent(network, "simOperatorName", custom.get("sim_operator_name"));
        putIfPresent(network, "networkOperator", custom.get("network_operator"));
        putIfPresent(network, "networkOperatorName", custom.get("network_operator_name"));
        return network;
    }

    private JSONObject app() {
        JSONObject app = new JSONObject();
        ConfigParamsRetriever retriever = engine.configParams;
        ConfigParams params = retriever == null ? null : retriever.getParams();
        put(app, "version", params == null ? "" : params.getAppVersion());
        put(app, "packageName", params == null ? "" : params.getPackageName());
        put(app, "apiKey", engine.apiKey());
        JSONObject sdk = new JSONObject();
        put(sdk, "nativeVersion", Engine.VERSION);
        put(sdk, "gitCommit", "");
        put(app, "sdk", sdk);
        return app;
    }

    private JSONObject device() {
        JSONObject device = new JSONObject();
        ConfigParamsRetriever retriever = engine.configParams;
        if (retriever != null) {
            ConfigParams params = retriever.getParams();
            put(device, "model", params.getDeviceModel());
            put(device, "apiLevel", params.getApiLevel());
        }
        return device;
    }

    private void putTraceroute(JSONObject traceroute) {
        JSONObject section = new JSONObject();
        put(section, "traceroutes", new JSONArray().put(traceroute));
        put(measured, "traceroute", section);
    }

    private JSONObject traceroute(String host, String ip, JSONArray hops) {
        JSONObject traceroute = new JSONObject();
        put(traceroute, "host", host);
        if (ip != null) {
            put(traceroute, "ip", ip);
        }
        put(traceroute, "hops", hops);
        return traceroute;
    }

    private void lifecycle(String what) {
        for (SpeedtestSdkCallback callback : engine.lifecycleCallbacks) {
            switch (what) {
                case "started":
                    callback.onTaskStarted(config.name);
                    break;
                case "cancelled":
                    callback.onTaskCancelled(config.name);
                    break;
                default:
                    callback.onTaskFinished(config.name);
                    break;
            }
        }
        engine.logEvent("speedtest_" + what, Collections.singletonMap("config", config.name));
        engine.log(LogLevel.INFO, "test " + guid + " (" + config.name + ") " + what);
    }

    // ----- figures -----

    private static LatencyResult latencyResult(List<Double> rtts) {
        return new LatencyResult((int) Math.round(median(rtts)), (int) Math.round(jitter(rtts)));
    }

    private static double median(List<Double> values) {
        List<Double> sorted = new ArrayList<>(values);
        Collections.sort(sorted);
        int n = sorted.size();
        return n % 2 == 1 ? sorted.get(n / 2) : (sorted.get(n / 2 - 1) + sorted.get(n / 2)) / 2;
    }

    /** The mean absolute change between consecutive round trips. */
    private static double jitter(List<Double> values) {
        if (values.size() < 2) {
            return 0;
        }
        double sum = 0;
        for (int i = 1; i < values.size(); i++) {
            sum += Math.abs(values.get(i) - values.get(i - 1));
        }
        return sum / (values.size() - 1);
    }

    private static double mbps(long bytes, long nanos) {
        return bytes * 8.0 / (Math.max(nanos, 1) / 1e9) / 1e6;
    }

    private static JSONObject transfer(double speedMbps, long bytes, long nanos) {
        JSONObject transfer = new JSONObject();
        put(transfer, "speedKbps", speedMbps * 1000);
        put(transfer, "bytes", bytes);
        put(transfer, "elapsedMillis", nanos / 1e6);
        return transfer;
    }

    private static String randomText(int length) {
        Random random = new Random();
        char[] text = new char[length];
        for (int i = 0; i < length; i++) {
            text[i] = (char) ('a' + random.nextInt(26));
        }
        return new String(text);
    }

    // ----- JSON -----

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void putIfPresent(JSONObject json, String key, String value) {
        if (value != null) {
            put(json, key, value);
        }
    }

    /** Adds what into lacks of from, going into the objects both have. */
    private static void fill(JSONObject into, JSONObject from) {
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object theirs = into.opt(key);
            Object mine = from.opt(key);
            if (theirs == null) {
                put(into, key, mine);
            } else if (theirs instanceof JSONObject && mine instanceof JSONObject) {
                fill((JSONObject) theirs, (JSONObject) mine);
            }
        }
    }

    private static void merge(JSONObject into, JSONObject from) {
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            put(into, key, from.opt(key));
        }
    }
}
