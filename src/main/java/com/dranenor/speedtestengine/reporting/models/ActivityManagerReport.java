package com.dranenor.speedtestengine.reporting.models;

import app.telemetry.Value;

/**
 * The report's "activityManager" section.
 */
public class ActivityManagerReport extends Value {

    private final MemoryInfoReport memoryInfo;

    private ActivityManagerReport(MemoryInfoReport memoryInfo) {
        this.memoryInfo = memoryInfo;
    }

    public static class Factory {
        private final MemoryInfoReport.Factory memoryInfoFactory;

        public Factory(MemoryInfoReport.Factory memoryInfoFactory) {
            this.memoryInfoFactory = memoryInfoFactory;
        }

        public ActivityManagerReport create() {
            return new ActivityManagerReport(memoryInfoFactory.create());
        }
    }
}
