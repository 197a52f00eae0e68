package com.dranenor.speedtestengine.reporting.bgreports.builder;

import app.telemetry.Builder;
import app.telemetry.ConfigResolver;
import app.telemetry.ReportLogger;

import com.dranenor.speedtestengine.reporting.DenyList;
import com.dranenor.speedtestengine.reporting.ReportKeys;
import com.dranenor.speedtestengine.reporting.ReportTask;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Builds one background report: the report task's start snapshot, the sensor readings taken
 * within the configured sensor watch time, the trigger that caused it, then the end snapshot,
 * after which the report is saved once its last parts are in.
 */
public class BackgroundReportBuilder {

    private final ReportTask task;
    private final Builder sensors;
    private final ReportLogger logger;
    private final ConfigResolver configResolver;

    /**
     * The service is the one BackgroundTasks runs build on.
     */
    public BackgroundReportBuilder(ExecutorService service, ReportTask task, Builder sensors,
                                   ReportLogger logger, ConfigResolver configResolver) {
        this.task = task;
        this.sensors = sensors;
        this.logger = logger;
        this.configResolver = configResolver;
    }

    /**
     * Blocks until the end snapshot is asked for; run it off the main thread, where sensor readings
     * arrive. The report is saved afterwards on the serial worker its parts arrive on, so waiting
     * for that here, on the same worker, would never end.
     */
    public void build(String trigger, DenyList denyList) throws InterruptedException {
        task.start("BackgroundReport", denyList);

        JSONObject config = new JSONObject();
        logger.putValue(config, "trigger", trigger);
        task.addEntry(config, ReportKeys.CONFIG);

        if (denyList.isAllowed(ReportKeys.SENSORS)) {
            CountDownLatch done = new CountDownLatch(1);
            sensors.build(result -> done.countDown());
            // Sensors that gave nothing by the deadline are left out; those read are kept.
            done.await(configResolver.getConfig().getTimeoutMillis(), TimeUnit.MILLISECONDS);
            task.addEntry(sensors.getJson());
        }
        task.flushPending();

        task.finish();
        task.flush();
    }
}
