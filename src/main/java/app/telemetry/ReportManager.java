/*
 * Creates persisted reports through the DAO and tidies the stored ones. resetAllReportsToQueued
 * must run before the first createReport: once a report has been created the flag stays set, and a
 * later reset only logs an error. The reset first deletes state-0 reports of type 0 or 1, then
 * moves every remaining report not in state 1 to state 1, both in batches of five.
 */
package app.telemetry;

import com.dranenor.speedtestengine.reporting.QueuedReport;
import com.dranenor.speedtestengine.reporting.dao.ReportDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReportManager {
    private final ReportSessionProvider daoHolder;
    private final int maxBatch;
    private boolean reportingEnabled;

    public ReportManager(ReportSessionProvider daoHolder) {
        this.reportingEnabled = false;
        this.maxBatch = 5;
        this.daoHolder = daoHolder;
    }

    public JsonReportSink createReport(String reportPayload, int reportType) {
        // Validation runs before the flag is set or anything is inserted.
        ReportValidator.validateType(reportType);
        this.reportingEnabled = true;
        ReportRecord report = new ReportRecord();
        report.setPayload(reportPayload);
        report.setCount(reportType);
        report.setCreatedDate(new Date());
        // Updated date starts at epoch zero, distinct from the real creation time.
        report.setUpdatedDate(new Date(0));
        report.setState(0);
        this.daoHolder.getReportDao().insert(report);
        return QueuedReport.fromRecord(report);
    }

    public void resetAllReportsToQueued() {
        if (this.reportingEnabled) {
            ErrorReporter.report(new Exception("resetAllReportsToQueued called after persisted report created"));
            return;
        }
        resetIncompleteConfigReports();
        requeueStaleReports();
    }

    private void requeueStaleReports() {
        List<ReportRecord> allReports = new ArrayList<>(this.maxBatch);
        do {
            allReports.clear();
            // Saved reports drop out of the State notIn(1) result, so each pass shrinks the set
            // and the loop ends when a query comes back empty.
            allReports.addAll(this.daoHolder.getReportDao().queryBuilder().where(ReportDao.Properties.State.notIn(1)).limit(this.maxBatch).build().list());
            for (ReportRecord report : allReports) {
                report.setState(1);
                report.save();
            }
        } while (!allReports.isEmpty());
    }

    private void resetIncompleteConfigReports() {
        List<ReportRecord> incompleteConfigReports = new ArrayList<>(this.maxBatch);
        int deleted = 0;
        while (true) {
            incompleteConfigReports.clear();
            incompleteConfigReports.addAll(this.daoHolder.getReportDao().queryBuilder().where(ReportDao.Properties.State.in(0)).where(ReportDao.Properties.Type.in(0, 1)).limit(this.maxBatch).build().list());
            // Example: 12 matching reports go in batches of 5, 5 and 2; the next query is empty
            // and 12 is reported.
            if (incompleteConfigReports.isEmpty()) {
                if (deleted > 0) {
                    ErrorReporter.report("Reporting", "Incomplete config reports deleted", Integer.toString(deleted), 8);
                }
                return;
            }
            for (ReportRecord report : incompleteConfigReports) {
                deleted++;
                report.delete();
            }
            this.daoHolder.getReportDao().updateInTx(incompleteConfigReports);
        }
    }
}
