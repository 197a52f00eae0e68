package com.dranenor.speedtestengine.reporting.models;

import app.telemetry.Value;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

/**
 * The space of the device's internal storage, and of the app's external storage where it has one.
 */
public class StorageReport extends Value {

    private final long internalTotalBytes;
    private final long internalAvailableBytes;
    private final Long externalTotalBytes;
    private final Long externalAvailableBytes;

    private StorageReport(StatFs internal, StatFs external) {
        internalTotalBytes = internal.getTotalBytes();
        internalAvailableBytes = internal.getAvailableBytes();
        externalTotalBytes = external == null ? null : external.getTotalBytes();
        externalAvailableBytes = external == null ? null : external.getAvailableBytes();
    }

    public static class Factory {
        private final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        /**
         * Null when the internal storage cannot be read.
         */
        public StorageReport create() {
            try {
                StatFs internal = new StatFs(Environment.getDataDirectory().getPath());
                java.io.File externalDir = context.getExternalFilesDir(null);
                StatFs external = externalDir == null ? null : new StatFs(externalDir.getPath());
                return new StorageReport(internal, external);
            } catch (IllegalArgumentException e) {
                // StatFs throws for a path it cannot stat.
                return null;
            }
        }
    }
}
