package com.dranenor.speedtestengine.reporting;

import android.database.sqlite.SQLiteDatabase;

import app.telemetry.JsonReportSink;
import app.telemetry.ReportDatabaseUpgrader;
import app.telemetry.ReportManager;
import app.telemetry.ReportSessionProvider;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A report in the making: the JSON parts submitted to it are merged into its row of the report
 * table and the report is handed on once processed; failures reach their caller once.
 */
@RunWith(RobolectricTestRunner.class)
public class InProgressReportTest {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final List<Throwable> undelivered = new CopyOnWriteArrayList<>();
    private final SavedReports saved = new SavedReports();
    private ReportSessionProvider sessions;
    private ReportManager reports;

    @Before
    public void setUp() {
        RxJavaPlugins.setErrorHandler(undelivered::add);
        SQLiteDatabase db = SQLiteDatabase.create(null);
        ReportDatabaseUpgrader.createTables(db);
        sessions = new ReportSessionProvider(db);
        reports = new ReportManager(sessions);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        executor.shutdown();
    }

    private InProgressReport newReport(ReportEnricher enricher) {
        return new ReportFactory(executor, reports, enricher).createReport("guid-1", 9);
    }

    private ReportEnricher enricher() {
        return new ReportEnricher(RuntimeEnvironment.getApplication(), executor, saved);
    }

    @Test
    public void submittedPartsAreMergedIntoTheStoredReport() throws Exception {
        InProgressReport report = newReport(enricher());
        report.submit(Single.just(new JSONObject("{\"start\":{\"time\":{\"offsetMs\":1}}}")));
        report.submit(Single.just(new JSONObject("{\"start\":{\"isVpn\":false},\"end\":{\"isVpn\":true}}")));
        report.process().blockingAwait(10, TimeUnit.SECONDS);

        JsonReportSink stored = saved.next();
        assertEquals("guid-1", stored.getName());
        JSONObject json = stored.toJson();
        assertEquals(1, json.getJSONObject("start").getJSONObject("time").getInt("offsetMs"));
        assertEquals(false, json.getJSONObject("start").getBoolean("isVpn"));
        assertEquals(true, json.getJSONObject("end").getBoolean("isVpn"));
        assertEquals("the report is one row of the queue table", 1, sessions.getReportDao().count());
    }

    @Test
    public void aFailedPartIsReportedOnceAndTheOthersAreKept() throws Exception {
        InProgressReport report = newReport(enricher());
        TestObserver<Void> failed = report.submit(Single.error(new IOException("sensor gone"))).test();
        report.submit(Single.just(new JSONObject("{\"end\":{\"isVpn\":true}}")));
        report.process().blockingAwait(10, TimeUnit.SECONDS);

        failed.awaitTerminalEvent(10, TimeUnit.SECONDS);
        failed.assertError(IOException.class);
        assertEquals(1, failed.errorCount());
        assertTrue(saved.next().toJson().getJSONObject("end").getBoolean("isVpn"));
        assertTrue(undelivered.toString(), undelivered.isEmpty());
    }

    @Test
    public void aSaveFailureReachesProcessOnce() {
        InProgressReport report = newReport(new ReportEnricher(RuntimeEnvironment.getApplication(), executor, saved) {
            @Override
            public void processReport(JsonReportSink sink) {
                throw new IllegalStateException("disk full");
            }
        });
        TestObserver<Void> processed = report.process().test();

        processed.awaitTerminalEvent(10, TimeUnit.SECONDS);
        processed.assertError(IllegalStateException.class);
        assertEquals(1, processed.errorCount());
        report.process().test().awaitDone(10, TimeUnit.SECONDS).assertError(IllegalStateException.class);
        assertTrue(undelivered.toString(), undelivered.isEmpty());
    }
}
