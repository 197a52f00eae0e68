/*
 * Creates one InProgressReportImpl per report id and type, each with a new ReportSource sharing
 * the factory's executor, ReportManager and ReportEnricher. Each source queues the creation of its
 * stored report on that executor as soon as it is built.
 */
package com.dranenor.speedtestengine.reporting;

import app.telemetry.ReportManager;

import java.util.concurrent.Executor;

public class ReportFactory {

    private final ReportManager reportStore;
    private final ReportEnricher store;
    private final Executor executor;

    public ReportFactory(
            Executor executor,
            ReportManager reportStore,
            ReportEnricher store
    ) {
        this.executor = executor;
        this.reportStore = reportStore;
        this.store = store;
    }

    public InProgressReport createReport(String reportId, int reportType) {
        return new InProgressReportImpl(
                new InProgressReportImpl.ReportSource(executor, reportStore, reportId, reportType, store));
    }
}
