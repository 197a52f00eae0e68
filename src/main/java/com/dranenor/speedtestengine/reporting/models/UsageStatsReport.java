package com.dranenor.speedtestengine.reporting.models;

import app.telemetry.Value;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;

import com.dranenor.speedtestengine.reporting.DenyList;

/**
 * The report's "usageStatsManager" section: how the system rates this app's use, which decides
 * how often it may run in the background.
 */
public class UsageStatsReport extends Value {

    private final Boolean isAppInactive;
    private final Integer appStandbyBucket;

    private UsageStatsReport(Boolean isAppInactive, Integer appStandbyBucket) {
        this.isAppInactive = isAppInactive;
        this.appStandbyBucket = appStandbyBucket;
    }

    /**
     * Empty when the usage stats service is missing; the standby bucket exists from API 28.
     */
    public static UsageStatsReport create(Context context, DenyList denyList) {
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null) {
            return new UsageStatsReport(null, null);
        }
        Integer bucket = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? manager.getAppStandbyBucket() : null;
        return new UsageStatsReport(manager.isAppInactive(context.getPackageName()), bucket);
    }
}
