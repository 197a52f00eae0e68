/*
 * Reads and writes upload-queue settings kept under type-suffixed keys in a preferences-backed
 * store, falling back to a ReportConfig of defaults for any value not stored. Each getter starts
 * from one default field and returns the stored value when one exists. buildDefaults gathers all
 * the getters into a fresh ReportConfig, and saveSettings writes such a config back under the same
 * keys, so the two round-trip. The store passed in must be a PreferencesSettingsDb, because every
 * method casts to it.
 */
package com.dranenor.speedtestengine.reporting;

import app.telemetry.ErrorReporter;
import app.telemetry.ExceptionFormatter;
import app.telemetry.ReportConfig;
import app.telemetry.SettingsDb;
import app.telemetry.PreferencesSettingsDb;

import android.text.TextUtils;

public class PartialFailedSettings {

    private final SettingsDb settings;

    private final ReportConfig defaults;

    public PartialFailedSettings(SettingsDb settings) {
        this(settings, ReportConfig.defaultConfig());
    }

    /**
     * Starts from the defaults' max attempts and keeps that value, after logging, when the stored
     * value has the wrong type; buildDefaults puts the result back into maxAttempts.
     */
    public int getBatchSize() {
        int value = defaults.getMaxAttempts();
        // The cast is outside the try, so a store of another type throws to the caller instead of
        // being logged.
        PreferencesSettingsDb store = (PreferencesSettingsDb) settings;
        try {
            value = store.getInt(value, "partialFailedBatch:Integer");
        } catch (ClassCastException e) {
            ErrorReporter.logError("Settings", "Error retrieving setting: " + "partialFailedBatch:Integer",
                    ExceptionFormatter.format(e), 8);
        }
        return value;
    }

    /**
     * Starts from the defaults' max concurrency, and buildDefaults writes the result back there;
     * ReportQueue reads that field as its upload attempt limit.
     */
    public int getMaxUploadAttempts() {
        int value = defaults.getMaxConcurrency();
        PreferencesSettingsDb store = (PreferencesSettingsDb) settings;
        try {
            value = store.getInt(value, "partialFailedMaxUploadAttempt:Integer");
        } catch (ClassCastException e) {
            ErrorReporter.logError("Settings", "Error retrieving setting: " + "partialFailedMaxUploadAttempt:Integer",
                    ExceptionFormatter.format(e), 8);
        }
        return value;
    }

    /**
     * Starts from the defaults' batch size; ReportQueue reads the batch size field of the built
     * config as the maximum number of reports it holds.
     */
    public int getQueueSize() {
        int value = defaults.getBatchSize();
        PreferencesSettingsDb store = (PreferencesSettingsDb) settings;
        try {
            value = store.getInt(value, "partialFailedQueue:Integer");
        } catch (ClassCastException e) {
            ErrorReporter.logError("Settings", "Error retrieving setting: " + "partialFailedQueue:Integer",
                    ExceptionFormatter.format(e), 8);
        }
        return value;
    }

    /**
     * Falls back to the defaults' enabled flag; buildDefaults maps the result back to enabled.
     */
    public boolean isSendAllReports() {
        boolean value = defaults.isEnabled();
        return ((PreferencesSettingsDb) settings).getBoolean("partialFailedSendAllReports:Boolean", value);
    }

    public boolean isSendExtendedReports() {
        boolean value = defaults.isDebugLogging();
        return ((PreferencesSettingsDb) settings).getBoolean("partialFailedSendExtendedReports:Boolean", value);
    }

    public long getSensorWatchMaxMillis() {
        long value = defaults.getTimeoutMillis();
        PreferencesSettingsDb store = (PreferencesSettingsDb) settings;
        try {
            value = store.getLong(value, "partialFailedSensorWatchMaxMillis:Long");
        } catch (ClassCastException e) {
            ErrorReporter.logError("Settings", "Error retrieving setting: partialFailedSensorWatchMaxMillis:Long",
                    ExceptionFormatter.format(e), 8);
        }
        return value;
    }

    /**
     * A missing, null or empty stored URL falls back to the default report URL, so saving an empty
     * URL restores the default.
     */
    public String getUrl() {
        String url = ((PreferencesSettingsDb) settings).getString("partialFailedUrl:String", null);
        if (TextUtils.isEmpty(url)) {
            return defaults.getReportUrl();
        }
        return url;
    }

    /**
     * Each getter maps back into the default field it started from, so when nothing is stored this
     * config equals the defaults on all seven fields.
     */
    public ReportConfig buildDefaults() {
        ReportConfig reportConfig = new ReportConfig();
        reportConfig.setReportUrl(getUrl());
        reportConfig.setBatchSize(getQueueSize());
        reportConfig.setMaxAttempts(getBatchSize());
        reportConfig.setTimeoutMillis(getSensorWatchMaxMillis());
        reportConfig.setMaxConcurrency(getMaxUploadAttempts());
        reportConfig.setEnabled(isSendAllReports());
        reportConfig.setDebugLogging(isSendExtendedReports());
        return reportConfig;
    }

    /**
     * Lets subclasses supply a defaults config other than ReportConfig.defaultConfig().
     */
    protected PartialFailedSettings(SettingsDb settings, ReportConfig defaults) {
        this.settings = settings;
        this.defaults = defaults;
    }

    /**
     * Writes each field under the key its getter reads, so buildDefaults after saveSettings
     * returns the saved values.
     */
    public void saveSettings(ReportConfig settings) {
        ((PreferencesSettingsDb) this.settings).putInt(settings.getMaxAttempts(), "partialFailedBatch:Integer");

        ((PreferencesSettingsDb) this.settings).putInt(settings.getBatchSize(), "partialFailedQueue:Integer");


        String reportUrl = settings.getReportUrl();
        ((PreferencesSettingsDb) this.settings).putString("partialFailedUrl:String", reportUrl);

        ((PreferencesSettingsDb) this.settings).putLong(settings.getTimeoutMillis(), "partialFailedSensorWatchMaxMillis:Long");

        ((PreferencesSettingsDb) this.settings).putBoolean("partialFailedSendAllReports:Boolean", settings.isEnabled());

        ((PreferencesSettingsDb) this.settings).putBoolean("partialFailedSendExtendedReports:Boolean", settings.isDebugLogging());

        ((PreferencesSettingsDb) this.settings).putInt(settings.getMaxConcurrency(), "partialFailedMaxUploadAttempt:Integer");

    }
}
