/*
 * Manages the stored queue of reports waiting for upload through the report DAO, keeping it under
 * a maximum count and a maximum number of upload attempts. Rows in state 1 are pending.
 * takeReports trims the queue and then hands out a batch marked in progress, while onUploadFailed
 * and releaseReports return reports to pending. Trimming first deletes pending rows whose upload
 * attempts reached the limit, then deletes the oldest pending rows beyond the maximum count. Both
 * limits come from a ReportConfig and can be replaced through updateSettings.
 */
package com.dranenor.speedtestengine.reporting;

import app.telemetry.ErrorReporter;
import app.telemetry.ReportConfig;
import app.telemetry.ReportSessionProvider;

import android.database.sqlite.SQLiteBlobTooBigException;
import android.util.Log;

import com.dranenor.speedtestengine.reporting.dao.ReportDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.CountQuery;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class ReportQueue {

    /**
     * Number of reports to load at a time.
     */
    static final int BATCH_SIZE = 5;

    private final ReportSessionProvider daoProvider;


    /**
     * Built on first use and then reused; its limit is reset before each run.
     */
    private Query<app.telemetry.ReportRecord> pendingQuery;
    private CountQuery<app.telemetry.ReportRecord> countQuery;

    /**
     * Maximum number of reports to hold at a time.
     */
    private int maxReports;


    /**
     * Maximum number of times to try uploads.
     */
    private int maxUploadAttempts;

    /**
     * Deletion by attempt limit runs before culling, so rows removed for their attempts are not
     * also counted as excess.
     */
    private void trimQueue() {
        deleteAllPending();
        cullExcess();
    }

    public ReportQueue(ReportConfig config, ReportSessionProvider daoProvider) {
        this.daoProvider = daoProvider;
        applySettings(config);
    }

    /**
     * maxReports comes from the config's batch size and maxUploadAttempts from its max
     * concurrency, the fields that PartialFailedSettings.buildDefaults fills with queue size and
     * max upload attempts.
     */
    private void applySettings(ReportConfig config) {
        maxReports = config.getBatchSize();
        maxUploadAttempts = config.getMaxConcurrency();
    }

    /**
     * New limits apply from the next trim. The cached queries do not use them, and loadBatch reads
     * maxUploadAttempts on every call.
     */
    public void updateSettings(ReportConfig config) {
        applySettings(config);
    }

    /**
     * Forces deletion regardless of report state.
     */
    public void deleteReports(List<ReportRecord> reports) {
        // Deletes by id whatever state the row is in, in-progress rows included.
        final AbstractDao<app.telemetry.ReportRecord, Long> dao = daoProvider.getReportDao();
        for (ReportRecord report : reports) {
            dao.deleteByKey(report.getId());
        }
    }

    public int getMaxReports() {
        return maxReports;
    }

    public int getMaxUploadAttempts() {
        return maxUploadAttempts;
    }

    List<ReportRecord> loadAllReports() {
        // Integer.MAX_VALUE as the limit loads every pending row, ordered by priority and then by
        // date.
        List<app.telemetry.ReportRecord> list = buildPendingQuery().limit(Integer.MAX_VALUE).build().list();
        ArrayList<ReportRecord> recs = new ArrayList<>(list.size());
        for (app.telemetry.ReportRecord entity : list) {
            recs.add(ReportRecord.fromRecord(entity));
        }
        return recs;
    }

    public int countUnsent() {
        if (countQuery == null) {
            // Counts only state 1 rows, so reports in progress do not count toward maxReports.
            countQuery = daoProvider.getReportDao().queryBuilder().where(ReportDao.Properties.State.in(1)).buildCount();
        }
        return (int) countQuery.count();
    }

    /**
     * When a background upload fails the report is returned to the queue. Reports that reached
     * the maximum upload attempts are deleted and the queue is trimmed.
     */
    public void onUploadFailed(final List<ReportRecord> reports) {
        final Date timestamp = new Date();

        // Each report returns to pending. Reports at or over the attempt limit are only logged
        // here and keep their timestamp, because trimQueue below does the deletion using the
        // upload attempts column.
        for (ReportRecord rec : reports) {
            rec.setInProgress(false);
            boolean dels = shouldDelete(rec);
            if (dels) {
                ErrorReporter.log(ReportingTags.TAG, "Queue: report will be deleted on max uploads " +
                        "attempted", null, 12);
            } else {
                rec.setTimestamp(timestamp);
            }
        }

        trimQueue();
    }

    private void deleteEntities(List<app.telemetry.ReportRecord> list) {
        for (app.telemetry.ReportRecord rec : list) {
            daoProvider.getReportDao().delete(rec);
        }
    }

    public interface QueueListener {

        void onChanged();
    }

    /**
     * Ensures the queue limits are respected.
     */
    public void onQueueUpdated(QueueListener listener) {
        // The listener runs first, so a report it returns to pending is counted by the cull.
        listener.onChanged();
        cullExcess();
    }

    /**
     * Deletes the oldest reports beyond maxReports, at most BATCH_SIZE at a time.
     */
    void cullExcess() {
        // Example: 13 pending rows with maxReports 2 give tooMany 11, deleted in batches of 5, 5
        // and 1 while remains goes 11, 6, 1, -4.
        final int count = countUnsent();
        final int tooMany = count - maxReports;

        if (tooMany < 1) {
            return;
        }

        ErrorReporter.log(ReportingTags.TAG, "Queue deletes " +
                        "excess reports", "Max=" + maxReports + " " + "deleted=" + tooMany,
                8
        );

        logInfo("Culling " + tooMany + " reports from queue");

        int remains = tooMany;
        while (remains > 0) {
            final int batchSize = Math.min(remains, BATCH_SIZE);
            // Takes the oldest rows by date first and ignores priority.
            final List<app.telemetry.ReportRecord> list = loadPending(batchSize);
            deleteEntities(list);

            remains -= BATCH_SIZE;
        }
    }

    /**
     * Returns a batch of reports from the queue, marked as in progress with their retry count
     * increased.
     *
     * @param batchSize The maximum number of reports to return.
     * @param eligibility The report types to include.
     * @return the queued reports.
     */
    public List<ReportRecord> takeReports(int batchSize, Collection<Integer> eligibility) {
        try {
            // Trimming first keeps reports that are over either limit out of the returned batch.
            trimQueue();

            final QueryBuilder<app.telemetry.ReportRecord> query = buildPendingQuery();
            // Only reports whose type is in eligibility are returned, still ordered by priority
            // and then date.
            query.where(ReportDao.Properties.Type.in(eligibility.toArray()));
            query.limit(batchSize);

            final List<app.telemetry.ReportRecord> list = query.build().list();
            final ArrayList<ReportRecord> reports = new ArrayList<>(list.size());

            for (app.telemetry.ReportRecord entity : list) {
                ReportRecord report = ReportRecord.fromRecord(entity);
                report.setInProgress(true);
                // Each hand-out counts as one retry, and releaseReports takes it back.
                report.setRetryCount(report.getRetryCount() + 1);
                reports.add(report);
            }

            return reports;

        } catch (SQLiteBlobTooBigException expected) {
            ErrorReporter.logException(expected);
            // A row too large to read makes the whole query fail, so every row in the table is
            // deleted and an empty batch is returned.
            daoProvider.getReportDao().deleteAll();
            return new ArrayList<>();
        }
    }

    private List<app.telemetry.ReportRecord> loadPending(int batchSize) {
        if (pendingQuery == null) {
            pendingQuery = daoProvider.getReportDao()
                    .queryBuilder()
                    .where(ReportDao.Properties.State.in(1))
                    .orderAsc(ReportDao.Properties.Date)
                    .limit(batchSize)
                    .build()
            ;

        }
        // The cached query kept the limit it was first built with; setLimit replaces it on each
        // call.
        pendingQuery.setLimit(batchSize);
        return pendingQuery.list();
    }

    void deleteAllPending() {
        // Repeats until no pending row has reached the attempt limit, deleting up to BATCH_SIZE
        // rows per round.
        List<app.telemetry.ReportRecord> list = loadBatch(BATCH_SIZE);
        while (!list.isEmpty()) {
            deleteEntities(list);
            list = loadBatch(BATCH_SIZE);
        }
    }

    private boolean shouldDelete(ReportRecord rec) {
        // Example: with a limit of 3, a retry count of 3 means delete and a retry count of 2 means
        // keep.
        return rec.getRetryCount() >= maxUploadAttempts;
    }

    /**
     * Puts the reports back in the queue and reduces their retry count.
     *
     * @param reports The batch of reports to release.
     */
    public void releaseReports(List<ReportRecord> reports) {
        // Example: retry counts 2 and 0 become 1 and 0.
        for (ReportRecord report : reports) {
            report.setInProgress(false);
            // Prevents them from being deleted on the next upload failure
            report.setRetryCount(Math.max(0, report.getRetryCount() - 1));
        }
    }

    private QueryBuilder<app.telemetry.ReportRecord> buildPendingQuery() {

        return daoProvider.getReportDao()
                .queryBuilder()
                .where(ReportDao.Properties.State.in(1))
                .orderAsc(ReportDao.Properties.Priority) // priority before date
                .orderAsc(ReportDao.Properties.Date)
        ;
    }

    /**
     * Built again on each call so that the current maxUploadAttempts is used.
     */
    private List<app.telemetry.ReportRecord> loadBatch(int batchSize) {
        return daoProvider.getReportDao().queryBuilder()
                .where(ReportDao.Properties.UploadAttempts.ge(maxUploadAttempts),
                        ReportDao.Properties.State.eq(1)
                )
                .limit(batchSize)
                .list();
    }

    private void logInfo(String msg) {
        Log.v(ReportingTags.TAG, "Queue: " + msg);
    }
}
