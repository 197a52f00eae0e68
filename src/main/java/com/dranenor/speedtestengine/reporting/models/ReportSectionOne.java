package com.dranenor.speedtestengine.reporting.models;

import app.telemetry.Value;

import android.os.SystemClock;

import com.dranenor.speedtestengine.reporting.DenyList;

import java.util.Date;

/**
 * The report's "time" section: one moment read from the wall clock and the two monotonic clocks,
 * so that times recorded against either clock can be placed on the calendar. offsetMs holds the
 * elapsed realtime (ns since boot) and source the uptime (ms) at that moment.
 */
public class ReportSectionOne extends Value {

    private final long offsetMs;
    private final Date date;
    private final long source;

    private ReportSectionOne(long offsetMs, Date date, long source) {
        this.offsetMs = offsetMs;
        this.date = date;
        this.source = source;
    }

    public static ReportSectionOne getInstance() {
        return new ReportSectionOne(SystemClock.elapsedRealtimeNanos(), new Date(), SystemClock.uptimeMillis());
    }

    /**
     * The time section is never denied.
     */
    public static ReportSectionOne create(DenyList denyList) {
        return getInstance();
    }

    public long getOffsetMs() {
        return offsetMs;
    }

    public Date getDate() {
        return date;
    }

    public long getSource() {
        return source;
    }
}
