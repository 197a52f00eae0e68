/*
 * Adapts a stored report record for the upload queue, exposing its JSON, its dates and its
 * in-progress state through a ReportValidator.
 */
package com.dranenor.speedtestengine.reporting;

import app.telemetry.ConnectivitySnapshot;
import app.telemetry.ReportValidator;

import java.util.Date;

import org.json.JSONObject;

public class ReportRecord implements ConnectivitySnapshot {

    private final ReportValidator report;

    public ReportRecord(ReportValidator report) {
        this.report = report;
    }

    @Override
    public JSONObject toJson() {
        return report.getJsonPayload();
    }

    public int getRetryCount() {
        return report.getFlags();
    }

    public static ReportRecord fromRecord(app.telemetry.ReportRecord record) {
        return new ReportRecord(new ReportValidator(record));
    }

    @Override
    public Date getTimestamp() {
        return report.getCreatedDate();
    }

    Long getId() {
        return report.getId();
    }

    /**
     * Returns the date that setTimestamp last wrote.
     */
    public Date getLastUploadDate() {
        return report.getUpdatedDate();
    }

    @Override
    public int getType() {
        return report.getCount();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ":" + report.getPayload();
    }

    @Override
    public String getName() {
        return report.getPayload();
    }

    /**
     * Stores the time as the updated date, not the created date that getTimestamp returns;
     * ReportQueue sets it when a failed upload goes back into the queue.
     */
    public void setTimestamp(Date now) {
        report.setUpdatedDate(now);
    }

    /**
     * State 2 marks a report in progress and state 1 marks it pending; ReportQueue's count and
     * cull queries select only state 1.
     */
    public void setInProgress(boolean inProgress) {
        if (inProgress) {
            report.setState(2);
        } else {
            report.setState(1);
        }
    }

    public void setRetryCount(int retryCount) {
        report.setCount(retryCount);
    }
}
