/*
 * Holds the log tag shared by ReportQueue's log and error-report calls.
 */
package com.dranenor.speedtestengine.reporting;

class ReportingTags {

    public static final String TAG = "Reporting";
}
