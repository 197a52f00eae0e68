/*
 * Stand-in for the SDK maker's native engine, libSpeedtestSDK.so, which can't be had. The SDK
 * reaches it only through JNI (Speedtest.getInstance(), Config.newConfig, ValidatedConfig.validate);
 * Robolectric shadows of those (ShadowSpeedtest, ShadowConfig, ShadowValidatedConfig) and of
 * ReLinker's load (ShadowReLinker), registered in src/test/resources/robolectric.properties, hand
 * the SDK this Java engine instead.
 *
 * Like the native one it does its work through the objects the SDK hands it in
 * initNativeComponents: every request through the HttpRequestFactory, its threads from the
 * NativeThreadFactory, the start, mid-test and end reports through DeviceInfo, the API key and its
 * stored config through the NativePersistenceManager. The test server it fetches its config from
 * is set by the system property speedtest.server (e.g. http://127.0.0.1:41234, the address
 * stubs.server.SpeedTestServer prints); a test (EngineTaskManager) measures latency, packet loss,
 * download, upload and a one-hop traceroute against the server the config selection picked, plays
 * the config's video section (if any) through the SDK's VideoTestController, and reports each stage
 * through the TestHandler with the figures it measured.
 */
package stubs.engine;

import com.dranenor.speedtest.sdk.TaskManagerCreateStatus;
import com.dranenor.speedtest.sdk.config.Config;
import com.dranenor.speedtest.sdk.config.ConfigHandler;
import com.dranenor.speedtest.sdk.handler.LogHandler;
import com.dranenor.speedtest.sdk.handler.TestHandler;
import com.dranenor.speedtest.sdk.internal.AndroidPersistenceManager;
import com.dranenor.speedtest.sdk.internal.ConfigParams;
import com.dranenor.speedtest.sdk.internal.ConfigParamsRetriever;
import com.dranenor.speedtest.sdk.internal.DeviceInfo;
import com.dranenor.speedtest.sdk.internal.HttpRequestFactory;
import com.dranenor.speedtest.sdk.internal.NativeBackgroundService;
import com.dranenor.speedtest.sdk.internal.NativeCaptureDeviceTask;
import com.dranenor.speedtest.sdk.internal.NativePersistenceManager;
import com.dranenor.speedtest.sdk.internal.NativeReportQueueManager;
import com.dranenor.speedtest.sdk.internal.NativeThreadFactory;
import com.dranenor.speedtest.sdk.internal.PeriodicNotifier;
import com.dranenor.speedtest.sdk.internal.PersistencePayload;
import com.dranenor.speedtest.sdk.internal.PersistenceType;
import com.dranenor.speedtest.sdk.internal.ResultFetchHandler;
import com.dranenor.speedtest.sdk.internal.SdkAnalyticsBridge;
import com.dranenor.speedtest.sdk.internal.Speedtest;
import com.dranenor.speedtest.sdk.internal.SpeedtestSdkCallback;
import com.dranenor.speedtest.sdk.internal.ThreadRunnable;
import com.dranenor.speedtest.sdk.internal.VideoTestController;
import com.dranenor.speedtest.sdk.model.LogLevel;
import com.dranenor.speedtest.sdk.model.ServerSelection;
import com.dranenor.speedtest.sdk.config.ValidatedConfig;
import com.dranenor.speedtest.sdk.result.ErrorType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Engine extends Speedtest {
    /** The native library's name, as SpeedtestSDK loads it. */
    static final String LIBRARY = "SpeedtestSDK";
    /** The system property with the test server's address. */
    public static final String SETTING = "speedtest.server";
    /** What results carry as app.sdk.nativeVersion. */
    static final String VERSION = "jvm-stand-in";

    private static final long CONFIG_TIMEOUT_MS = 10_000;
    private static final int SELECTION_PROBES = 3;

    private static Engine instance;

    volatile DeviceInfo deviceInfo;
    volatile SdkAnalyticsBridge analytics;
    volatile HttpRequestFactory httpFactory;
    volatile NativeThreadFactory threads;
    volatile ConfigParamsRetriever configParams;
    volatile NativePersistenceManager persistence;
    volatile NativeCaptureDeviceTask captureTask;
    volatile NativeBackgroundService backgroundService;
    volatile NativeReportQueueManager reportQueue;
    volatile VideoTestController videoTestController;
    volatile PeriodicNotifier periodicNotifier;

    private volatile String apiKey;
    private volatile LogHandler logHandler;
    final DeviceState deviceState = new DeviceState();
    final List<SpeedtestSdkCallback> lifecycleCallbacks = new CopyOnWriteArrayList<>();
    private final Map<String, EngineTaskManager> taskManagers = new ConcurrentHashMap<>();
    private final BackgroundScans scans = new BackgroundScans(this);

    private Engine() {
    }

    /** The engine, as the native getInstance() gives it once the library is loaded. */
    static synchronized Engine linked() {
        if (!ShadowReLinker.isLoaded(LIBRARY)) {
            throw new UnsatisfiedLinkError("lib" + LIBRARY + ".so is not loaded");
        }
        if (instance == null) {
            instance = new Engine();
        }
        return instance;
    }

    @Override
    public void initSDK(String apiKey) {
        this.apiKey = apiKey;
        log(LogLevel.INFO, "engine initialised (" + VERSION + ")");
    }

    @Override
    public void setLogHandler(LogHandler logHandler) {
        this.logHandler = logHandler;
    }

    @Override
    public void initNativeComponents(DeviceInfo deviceInfo, SdkAnalyticsBridge sdkAnalyticsBridge,
            HttpRequestFactory httpFactory, NativeThreadFactory threadFactory,
            ConfigParamsRetriever configRetriever, NativePersistenceManager nativePersistenceManager,
            NativeCaptureDeviceTask nativeCaptureDeviceTask, NativeBackgroundService nativeBackgroudService,
            NativeReportQueueManager nativeReportQueueManager, VideoTestController mVideoTestController,
            PeriodicNotifier periodicNotifier, ConfigHandler configHandler) {
        initNativeForegroundComponents(deviceInfo, sdkAnalyticsBridge, httpFactory, threadFactory, configRetriever);
        this.persistence = nativePersistenceManager;
        this.captureTask = nativeCaptureDeviceTask;
        this.backgroundService = nativeBackgroudService;
        this.reportQueue = nativeReportQueueManager;
        this.videoTestController = mVideoTestController;
        this.periodicNotifier = periodicNotifier;
    }

    @Override
    public void initNativeForegroundComponents(DeviceInfo deviceInfo, SdkAnalyticsBridge sdkAnalyticsBridge,
            HttpRequestFactory httpFactory, NativeThreadFactory threadFactory,
            ConfigParamsRetriever configParamsRetriever) {
        if (this.deviceInfo != null && this.deviceInfo != deviceInfo) {
            this.deviceInfo.removeDeviceStateHandler(deviceState);
        }
        this.deviceInfo = deviceInfo;
        this.analytics = sdkAnalyticsBridge;
        this.httpFactory = httpFactory;
        this.threads = threadFactory;
        this.configParams = configParamsRetriever;
        deviceInfo.addDeviceStateHandler(deviceState);
    }

    /**
     * Fetches a saved result back from the test server: GET /results/{guid}?key={resultKey}, the
     * key being the resultId the server gave when the result was saved.
     */
    @Override
    public void fetchResult(String resultGuid, String resultKey, ResultFetchHandler handler) {
        run("ResultFetch", () -> {
            String base = serverSetting();
            if (base == null) {
                handler.onResultFetchComplete(null, Buffers.error(ErrorType.RESULT_FETCH_INTERNAL_ERROR,
                        "No test server is set (system property " + SETTING + ")",
                        "The result could not be fetched: no test server is set."));
                return;
            }
            Http.Outcome outcome = new Http(httpFactory).get(base + "/results/" + encode(resultGuid)
                    + "?key=" + encode(resultKey), CONFIG_TIMEOUT_MS, () -> false);
            if (outcome.ok()) {
                handler.onResultFetchComplete(Buffers.direct(outcome.body()), null);
            } else {
                handler.onResultFetchComplete(null, Buffers.error(ErrorType.RESULT_FETCH_INTERNAL_ERROR,
                        "GET /results/" + resultGuid + " failed: " + outcome.failure(),
                        "The result " + resultGuid + " could not be fetched."));
            }
        });
    }

    /**
     * A config name has one task manager at a time; while it runs, it is handed out again with
     * didExist. The engine never refetches a config during a test, so startTestsOnRefetch has
     * nothing to act on.
     */
    @Override
    public TaskManagerCreateStatus newTaskManager(TestHandler testHandler, ValidatedConfig validatedConfig,
            boolean autoAdvance, boolean startTestsOnRefetch) {
        if (!(validatedConfig instanceof Configs.Validated)) {
            log(LogLevel.ERROR, "newTaskManager needs a config the engine validated, not " + validatedConfig);
            return new EngineTaskManager.CreateStatus(null, false);
        }
        Configs.Validated config = (Configs.Validated) validatedConfig;
        synchronized (taskManagers) {
            EngineTaskManager existing = taskManagers.get(config.name);
            if (existing != null && !existing.isDone()) {
                return new EngineTaskManager.CreateStatus(existing, true);
            }
            EngineTaskManager manager = new EngineTaskManager(this, testHandler, config, autoAdvance);
            taskManagers.put(config.name, manager);
            return new EngineTaskManager.CreateStatus(manager, false);
        }
    }

    @Override
    public void stopTaskManager(String name) {
        EngineTaskManager manager = taskManagers.get(name);
        if (manager != null) {
            manager.cancel();
        }
    }

    @Override
    public void stopAllTaskManagers() {
        for (EngineTaskManager manager : taskManagers.values()) {
            manager.cancel();
        }
    }

    /**
     * Background work: the SDK's background service schedules the engine's jobs, and each
     * heartbeat of the PeriodicNotifier runs a background scan (BackgroundScans). The start runs one
     * such pass itself: it is the work a job's keep-alive period (BackgroundJob, UploadJob) is for.
     */
    @Override
    public void startBackgroundJobs() {
        NativeBackgroundService service = backgroundService;
        if (service != null) {
            service.start();
        }
        PeriodicNotifier notifier = periodicNotifier;
        if (notifier != null) {
            notifier.addPeriodicHandler(scans);
        }
        scans.onNotify();
    }

    /** Background work: the scheduled jobs are set up again from the start. */
    @Override
    public void restartBackgroundTriggers() {
        NativeBackgroundService service = backgroundService;
        if (service != null) {
            service.stop();
            service.start();
        }
    }

    @Override
    public void addLifecycleCallback(SpeedtestSdkCallback callback) {
        lifecycleCallbacks.add(callback);
    }

    @Override
    public void removeLifecycleCallback(SpeedtestSdkCallback callback) {
        lifecycleCallbacks.remove(callback);
    }

    /** Stops every test and lets go of the SDK's objects; initNativeComponents starts it again. */
    @Override
    public void terminate() {
        stopAllTaskManagers();
        taskManagers.clear();
        DeviceInfo info = deviceInfo;
        if (info != null) {
            info.removeDeviceStateHandler(deviceState);
        }
        deviceInfo = null;
        analytics = null;
        httpFactory = null;
        threads = null;
        configParams = null;
        persistence = null;
        captureTask = null;
        backgroundService = null;
        reportQueue = null;
        videoTestController = null;
        periodicNotifier = null;
        apiKey = null;
        lifecycleCallbacks.clear();
        log(LogLevel.INFO, "engine terminated");
    }

    /**
     * ValidatedConfig.validate: fetches the named config from the test server, hands its
     * coverage-trigger settings to the SDK's capture task, probes the servers it lists and selects
     * the one with the lowest latency, and reports through the handler.
     */
    void validate(Config config, ConfigHandler handler) {
        String name = config instanceof Configs.Named ? ((Configs.Named) config).name : String.valueOf(config);
        if (threads == null || httpFactory == null) {
            handler.onConfigFetchFailedBinary(Buffers.error(ErrorType.CONFIG_INTERNAL_ERROR,
                    "The engine has no components: initSDK has not run", "The SDK is not initialised."));
            return;
        }
        run("ConfigFetch", () -> {
            try {
                fetchConfig(name, handler);
            } catch (RuntimeException e) {
                configFailed(handler, "The config fetch broke off: " + e, "the engine broke off");
            }
        });
    }

    private void fetchConfig(String name, ConfigHandler handler) {
        handler.onConfigFetchStarted();
        String base = serverSetting();
        if (base == null) {
            configFailed(handler, "No test server is set (system property " + SETTING + ")",
                    "no test server is set");
            return;
        }
        Http http = new Http(httpFactory);
        Http.Outcome outcome = http.get(base + "/config?" + configQuery(name), CONFIG_TIMEOUT_MS, () -> false);
        if (!outcome.ok()) {
            configFailed(handler, "GET " + base + "/config failed: " + outcome.failure(),
                    "the test server " + base + " could not be reached");
            return;
        }
        JSONObject json;
        JSONArray servers;
        try {
            json = new JSONObject(outcome.body());
            servers = json.getJSONArray("servers");
        } catch (JSONException e) {
            configFailed(handler, "The config from " + base + " is not valid: " + e.getMessage(),
                    "the test server sent an invalid config");
            return;
        }
        NativePersistenceManager store = persistence;
        if (store != null) {
            store.put("config." + name, new PersistencePayload(new Date(), name, PersistenceType.JSON, outcome.body()));
        }
        NativeCaptureDeviceTask capture = captureTask;
        JSONObject triggers = json.optJSONObject("coverageTriggers");
        if (capture != null && triggers != null) {
            capture.onConfigUpdate(Configs.coverageTriggers(triggers));
        }

        handler.onServerSelectionStarted();
        long timeoutMs = json.optJSONObject("latency") != null
                ? json.optJSONObject("latency").optLong("timeoutMillis", 2000) : 2000;
        ArrayList<ServerSelection> probed = new ArrayList<>();
        JSONArray selection = new JSONArray();
        JSONObject best = null;
        double bestMillis = Double.MAX_VALUE;
        for (int i = 0; i < servers.length(); i++) {
            JSONObject server = servers.optJSONObject(i);
            if (server == null) {
                continue;
            }
            double millis = Double.MAX_VALUE;
            for (int p = 0; p < SELECTION_PROBES; p++) {
                Http.Outcome probe = http.get(server.optString("url") + "/latency", timeoutMs, () -> false);
                if (probe.ok()) {
                    millis = Math.min(millis, probe.elapsedNanos / 1e6);
                }
            }
            probed.add(new ServerSelection());
            JSONObject entry = new JSONObject();
            try {
                entry.put("id", server.optLong("id"));
                entry.put("url", server.optString("url"));
                entry.put("sponsor", server.optString("sponsor"));
                entry.put("latencyMillis", millis == Double.MAX_VALUE ? JSONObject.NULL : (Object) millis);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            selection.put(entry);
            if (millis < bestMillis) {
                bestMillis = millis;
                best = server;
            }
        }
        if (best == null) {
            handler.onSelectionFailed(probed);
            configFailed(handler, "None of the " + servers.length() + " servers in the config answered",
                    "no test server answered");
            return;
        }
        handler.onSelectionFinished(probed);
        log(LogLevel.INFO, "config " + name + ": server " + best.optString("url")
                + " selected (" + String.format(java.util.Locale.US, "%.1f", bestMillis) + " ms)");
        handler.onConfigFetchFinished(new Configs.Validated(name, json, best, selection));
    }

    private void configFailed(ConfigHandler handler, String reason, String what) {
        log(LogLevel.ERROR, reason);
        handler.onConfigFetchFailedBinary(Buffers.error(ErrorType.CONFIG_INTERNAL_ERROR, reason,
                "The test config could not be fetched: " + what + "."));
    }

    /** The config request's parameters: the name, the API key and the device's config params. */
    private String configQuery(String name) {
        Map<String, String> query = new HashMap<>();
        ConfigParamsRetriever retriever = configParams;
        if (retriever != null) {
            ConfigParams params = retriever.getParams();
            query.put("sim_operator", params.getSimOperator());
            query.put("mcc", params.getMobileCountryCode());
            query.put("mnc", params.getMobileNetworkCode());
            query.put("sim_country", params.getSimCountryCode());
            query.put("package", params.getPackageName());
            query.put("app_version", params.getAppVersion());
            query.put("network_interface", params.getNetworkInterface());
            query.put("connection_type", String.valueOf(params.getConnectionType()));
            query.put("device_model", params.getDeviceModel());
            query.put("api_level", params.getApiLevel());
            query.put("provider", params.getProvider());
            query.putAll(retriever.getCustomParams());
        }
        StringBuilder out = new StringBuilder("name=").append(encode(name))
                .append("&key=").append(encode(apiKey()));
        for (Map.Entry<String, String> entry : query.entrySet()) {
            if (entry.getValue() != null) {
                out.append('&').append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            }
        }
        return out.toString();
    }

    /** The API key the SDK stored; the one initSDK passed when none is stored. */
    String apiKey() {
        NativePersistenceManager store = persistence;
        if (store instanceof AndroidPersistenceManager) {
            String stored = ((AndroidPersistenceManager) store).getApiKey();
            if (stored != null) {
                return stored;
            }
        }
        return apiKey == null ? "" : apiKey;
    }

    static String serverSetting() {
        String base = System.getProperty(SETTING);
        if (base == null || base.isEmpty()) {
            return null;
        }
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /** Runs work on a thread of the SDK's NativeThreadFactory. */
    void run(String name, Runnable work) {
        threads.createThread(name, new ThreadRunnable() {
            @Override
            public void run() {
                work.run();
            }
        });
    }

    void log(LogLevel level, String message) {
        LogHandler handler = logHandler;
        if (handler != null) {
            handler.onLogMessage(message, level);
        }
    }

    void logEvent(String name, Map<String, String> params) {
        SdkAnalyticsBridge bridge = analytics;
        if (bridge != null) {
            bridge.logEvent(name, new HashMap<>(params));
        }
    }

    static String encode(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }
}
