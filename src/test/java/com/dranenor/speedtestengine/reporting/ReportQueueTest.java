package com.dranenor.speedtestengine.reporting;

import android.database.sqlite.SQLiteDatabase;

import app.telemetry.ReportConfig;
import app.telemetry.ReportDatabaseUpgrader;
import app.telemetry.ReportManager;
import app.telemetry.ReportSessionProvider;

import com.dranenor.speedtest.sdk.internal.QueuedReportType;
import com.dranenor.speedtest.sdk.internal.NativeReportQueueManagerImpl;

import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The upload queue over the report table: reports are taken by state and priority (never tried
 * before retried, oldest first), their attempts counted apart from their type, and dropped once
 * the attempts run out.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportQueueTest {
    private ReportSessionProvider sessions;
    private ReportManager reports;
    private ReportQueue queue;

    @Before
    public void setUp() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        ReportDatabaseUpgrader.createTables(db);
        sessions = new ReportSessionProvider(db);
        reports = new ReportManager(sessions);
        // The default config allows 3 upload attempts.
        queue = new ReportQueue(ReportConfig.defaultConfig(), sessions);
    }

    private void enqueue(String guid) throws Exception {
        QueuedReport report = (QueuedReport) reports.createReport(guid, 9);
        report.write(new JSONObject().put("guid", guid));
        queue.onQueueUpdated(report);
        // Reports made in the same millisecond would share their creation date.
        Thread.sleep(5);
    }

    private static String names(List<ReportRecord> taken) {
        StringBuilder names = new StringBuilder();
        for (ReportRecord record : taken) {
            names.append(record.getName()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void retriedReportsQueueBehindFreshOnesAndKeepTheirCount() throws Exception {
        enqueue("old");
        enqueue("new");

        List<ReportRecord> first = queue.takeReports(1, Collections.singleton(9));
        assertEquals("old", names(first));
        assertEquals(1, first.get(0).getRetryCount());
        assertEquals("only the report not in progress counts as unsent", 1, queue.countUnsent());

        queue.onUploadFailed(first);
        List<ReportRecord> next = queue.takeReports(5, Collections.singleton(9));
        assertEquals("new old", names(next));
        assertEquals(2, next.get(1).getRetryCount());
        assertEquals("the retry count leaves the report type alone", 9, next.get(1).getType());
        assertEquals("old", next.get(1).toJson().getString("guid"));

        queue.releaseReports(next);
        assertEquals(2, queue.countUnsent());
        assertEquals("a released report gets its attempt back", 2,
                queue.takeReports(5, Collections.singleton(9)).get(1).getRetryCount());
    }

    @Test
    public void reportsAreDroppedOnceTheirAttemptsRunOut() throws Exception {
        enqueue("only");
        for (int attempt = 1; attempt <= 3; attempt++) {
            List<ReportRecord> taken = queue.takeReports(5, Collections.singleton(9));
            assertEquals(attempt, taken.get(0).getRetryCount());
            queue.onUploadFailed(taken);
        }

        assertTrue(queue.takeReports(5, Collections.singleton(9)).isEmpty());
        assertEquals(0, sessions.getReportDao().count());
    }

    @Test
    public void onlyTheAskedTypesAreTaken() throws Exception {
        enqueue("speedtest");
        QueuedReport background = (QueuedReport) reports.createReport("background", 10);
        queue.onQueueUpdated(background);

        assertEquals("background", names(queue.takeReports(5, Collections.singleton(10))));
        assertTrue(queue.takeReports(5, Collections.<Integer>emptySet()).isEmpty());
    }

    @Test
    public void theSdkDeletesOnlyTheTypesItIsAskedFor() {
        NativeReportQueueManagerImpl sdkQueue = new NativeReportQueueManagerImpl(queue, sessions, Schedulers.trampoline());
        sdkQueue.enqueueReport("speedtest", "{}", QueuedReportType.SPEEDTEST);
        sdkQueue.enqueueReport("background", "{}", QueuedReportType.BACKGROUND);

        sdkQueue.deleteReportsForTypesSync(new ArrayList<>(Collections.singletonList(QueuedReportType.BACKGROUND)));
        assertEquals("speedtest", names(queue.takeReports(5, new HashSet<>(Arrays.asList(9, 10)))));
    }
}
