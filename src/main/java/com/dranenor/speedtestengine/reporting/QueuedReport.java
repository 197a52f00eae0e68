/*
 * Wraps a stored report record in a ReportValidator so the record can be written and read as JSON
 * and can take part in the queue's change notifications.
 */
package com.dranenor.speedtestengine.reporting;

import app.telemetry.JsonReportSink;
import app.telemetry.ReportRecord;
import app.telemetry.ReportValidator;

import java.util.Date;

import org.json.JSONObject;

public class QueuedReport implements JsonReportSink, ReportQueue.QueueListener {

    protected final ReportValidator report;

    protected QueuedReport(ReportValidator report) {
        this.report = report;
    }

    @Override
    public JSONObject toJson() {
        return report.getJsonPayload();
    }

    public static QueuedReport fromRecord(ReportRecord record) {
        return new QueuedReport(new ReportValidator(record));
    }

    /**
     * Resets the record to state 1, the state that ReportQueue counts and culls as pending, so
     * ReportQueue.onQueueUpdated can apply its limit to this report.
     */
    @Override
    public void onChanged() {
        report.setState(1);
    }

    @Override
    public Date getTimestamp() {
        return report.getCreatedDate();
    }

    @Override
    public void delete() {
        report.delete();
    }

    Long getId() {
        return report.getId();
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
     * Replaces the record's JSON payload; toJson reads it back.
     */
    @Override
    public void write(JSONObject json) {
        report.setJsonPayload(json);
    }
}
