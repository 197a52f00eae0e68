/*
 * Part of the stand-in for the SDK maker's native engine (see Engine): its background scans.
 * startBackgroundJobs registers this handler with the SDK's PeriodicNotifier, so each heartbeat
 * (HeartbeatWorker, WorkManager's periodic work) runs one scan on an engine thread: the SDK's
 * capture task builds a signal-scan report, the report goes into the SDK's report queue, and the
 * queue is then uploaded to the test server (POST /reports/{guid}?type=..., the server from the
 * system property speedtest.server). What the server takes is checked in as sent; what fails is
 * checked in as failed and stays queued, to be sent again by the next scan. Each scan is told to the
 * lifecycle callbacks as the task "BackgroundScan". startBackgroundJobs also runs one scan at once.
 * One scan runs at a time on a capture task, as it holds one capture: a scan asked for while one
 * is running is refused ("Job already running") and told to no callback.
 */
package stubs.engine;

import com.dranenor.speedtest.sdk.internal.NativeCaptureDeviceCallback;
import com.dranenor.speedtest.sdk.internal.NativeCaptureDeviceTask;
import com.dranenor.speedtest.sdk.internal.NativeReportQueueManager;
import com.dranenor.speedtest.sdk.internal.PeriodicHandler;
import com.dranenor.speedtest.sdk.internal.QueuedReportType;
import com.dranenor.speedtest.sdk.internal.ReportQueueEntry;
import com.dranenor.speedtest.sdk.internal.SpeedtestSdkCallback;
import com.dranenor.speedtest.sdk.internal.TriggerCause;
import com.dranenor.speedtest.sdk.model.LogLevel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

final class BackgroundScans extends PeriodicHandler {
    static final String TASK = "BackgroundScan";
    /** The config name the reports carry as config.name. */
    static final String CONFIG_NAME = "coverage";
    /** The capture task gives up 40 s after building ends; building itself takes a few seconds. */
    private static final long CAPTURE_TIMEOUT_MS = 60_000;
    private static final long UPLOAD_TIMEOUT_MS = 10_000;
    private static final int BATCH = 10;

    private final Engine engine;
    /** The capture tasks a scan is running on: one of each SDK start. */
    private final Set<NativeCaptureDeviceTask> scanning = ConcurrentHashMap.newKeySet();

    BackgroundScans(Engine engine) {
        this.engine = engine;
    }

    @Override
    public String getIdentifier() {
        return TASK;
    }

    @Override
    public void onNotify() {
        NativeCaptureDeviceTask capture = engine.captureTask;
        NativeReportQueueManager queue = engine.reportQueue;
        if (capture == null || queue == null || engine.threads == null) {
            // terminated since the handler was registered
            return;
        }
        if (!scanning.add(capture)) {
            engine.log(LogLevel.INFO, "background scan refused: Job already running");
            return;
        }
        engine.run(TASK, () -> {
            try {
                scan(capture, queue, TriggerCause.PERIODIC);
            } finally {
                scanning.remove(capture);
            }
        });
    }

    private void scan(NativeCaptureDeviceTask capture, NativeReportQueueManager queue, TriggerCause cause) {
        for (SpeedtestSdkCallback callback : engine.lifecycleCallbacks) {
            callback.onTaskStarted(TASK);
        }
        String report = capture(capture, cause);
        if (report != null) {
            try {
                String guid = new JSONObject(report).getString("guid");
                queue.enqueueReport(guid, Buffers.direct(report), QueuedReportType.BACKGROUND);
            } catch (JSONException e) {
                engine.log(LogLevel.ERROR, "background scan: the report has no guid: " + e.getMessage());
            }
        }
        upload(queue);
        for (SpeedtestSdkCallback callback : engine.lifecycleCallbacks) {
            callback.onTaskFinished(TASK);
        }
    }

    /** The report's JSON, or null when the capture failed or gave nothing in time. */
    private String capture(NativeCaptureDeviceTask capture, TriggerCause cause) {
        CompletableFuture<String> done = new CompletableFuture<>();
        capture.captureState(new NativeCaptureDeviceCallback() {
            @Override
            public void onCaptureComplete(ByteBuffer report) {
                done.complete(Buffers.string(report));
            }

            @Override
            public void onCaptureFailed(ByteBuffer error) {
                done.completeExceptionally(new IllegalStateException(Buffers.string(error)));
            }
        }, cause, CONFIG_NAME, true);
        try {
            return done.get(CAPTURE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            engine.log(LogLevel.WARNING, "background scan failed: " + e.getCause().getMessage());
        } catch (TimeoutException e) {
            capture.cancel();
            engine.log(LogLevel.WARNING, "background scan gave no report in time");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return null;
    }

    /** Sends the queued reports, one batch, and checks each back in by its outcome. */
    private void upload(NativeReportQueueManager queue) {
        ArrayList<ReportQueueEntry> batch = queue.checkOutReportBatch(BATCH);
        if (batch.isEmpty()) {
            return;
        }
        ArrayList<String> sent = new ArrayList<>();
        ArrayList<String> failed = new ArrayList<>();
        String base = Engine.serverSetting();
        for (ReportQueueEntry entry : batch) {
            if (base == null) {
                failed.add(entry.getGuid());
                continue;
            }
            Http.Outcome outcome = new Http(engine.httpFactory).post(base + "/reports/" + Engine.encode(entry.getGuid())
                    + "?type=" + Engine.encode(entry.getQueuedType().name().toLowerCase(Locale.US)),
                    Buffers.string(entry.getData()), "application/json", UPLOAD_TIMEOUT_MS, () -> false);
            (outcome.ok() ? sent : failed).add(entry.getGuid());
            if (!outcome.ok()) {
                engine.log(LogLevel.WARNING, "report " + entry.getGuid() + " not sent: " + outcome.failure());
            }
        }
        if (base == null) {
            engine.log(LogLevel.WARNING, "reports not sent: no test server is set (system property "
                    + Engine.SETTING + ")");
        }
        if (!sent.isEmpty()) {
            queue.checkInReportsWithSuccess(sent);
        }
        if (!failed.isEmpty()) {
            queue.checkInReportsWithFailure(failed);
        }
    }
}
