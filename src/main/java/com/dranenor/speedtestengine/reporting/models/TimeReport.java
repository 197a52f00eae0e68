package com.dranenor.speedtestengine.reporting.models;

import app.telemetry.Value;

import android.os.SystemClock;

import com.dranenor.speedtestengine.reporting.DenyList;

import java.util.Date;

/**
 * The report's "time" section: one moment read from the wall clock and the two monotonic clocks,
 * so that times recorded against either clock can be placed on the calendar. offsetMs holds the
 * elapsed realtime (ns since boot) and source the uptime (ms) at that moment; the field names are
 * the section's JSON keys.
 */
public class TimeReport extends Value {

    private final long offsetMs;
    private final Date date;
    private final long source;

    private TimeReport(long elapsedRealtimeNanos, Date date, long uptimeMillis) {
        this.offsetMs = elapsedRealtimeNanos;
        this.date = date;
        this.source = uptimeMillis;
    }

    public static TimeReport getInstance() {
        return new TimeReport(SystemClock.elapsedRealtimeNanos(), new Date(), SystemClock.uptimeMillis());
    }

    /**
     * The time section is never denied.
     */
    public static TimeReport create(DenyList denyList) {
        return getInstance();
    }

    public long getElapsedRealtimeNanos() {
        return offsetMs;
    }

    public Date getDate() {
        return date;
    }

    public long getUptimeMillis() {
        return source;
    }
}
