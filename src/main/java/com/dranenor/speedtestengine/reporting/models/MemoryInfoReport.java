package com.dranenor.speedtestengine.reporting.models;

import app.telemetry.Value;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The system memory state as ActivityManager reports it.
 */
public class MemoryInfoReport extends Value {

    private final long availMem;
    private final long totalMem;
    private final long threshold;
    private final boolean lowMemory;

    private MemoryInfoReport(ActivityManager.MemoryInfo info) {
        availMem = info.availMem;
        totalMem = info.totalMem;
        threshold = info.threshold;
        lowMemory = info.lowMemory;
    }

    public static class Factory {
        private final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        /**
         * Null when the activity service is missing.
         */
        public MemoryInfoReport create() {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager == null) {
                return null;
            }
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(info);
            return new MemoryInfoReport(info);
        }
    }
}
