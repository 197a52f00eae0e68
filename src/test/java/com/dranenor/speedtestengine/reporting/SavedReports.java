package com.dranenor.speedtestengine.reporting;

import app.telemetry.JsonReportSink;
import app.telemetry.ReportConfig;
import app.telemetry.ReportSession;
import app.telemetry.SessionEnvironment;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The upload session the enricher hands finished reports to, keeping them for the test.
 */
class SavedReports implements ReportSession {
    private final LinkedBlockingQueue<JsonReportSink> saved = new LinkedBlockingQueue<>();

    JsonReportSink next() throws InterruptedException {
        JsonReportSink report = saved.poll(10, TimeUnit.SECONDS);
        if (report == null) {
            throw new AssertionError("no report was saved");
        }
        return report;
    }

    @Override
    public void addReport(JsonReportSink report) {
        saved.add(report);
    }

    @Override
    public void initialize() {
    }

    @Override
    public void resume(SessionEnvironment env) {
    }

    @Override
    public void suspendAfterCurrent() {
    }

    @Override
    public void abort() {
    }

    @Override
    public void updateConfiguration(ReportConfig config) {
    }
}
