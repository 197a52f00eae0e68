package com.dranenor.speedtestengine.reporting.bgreports.policy;

import app.telemetry.BgReportLocationProvider;

import android.location.Location;

import com.dranenor.speedtestengine.reporting.bgreports.BGReportCreatePolicy;
import com.dranenor.speedtestengine.reporting.bgreports.BGReportDataStore;
import com.dranenor.speedtestengine.reporting.bgreports.BGReportQuota;
import com.dranenor.speedtestengine.reporting.bgreports.BackgroundReportConfig;

import io.reactivex.Completable;

/**
 * The sampling rules of one background report config: no report sooner than the maximum sample
 * frequency after the last, and none closer than the minimum sample distance to the last report's
 * place unless the close-sample time has passed since. An allowed report's time and place are
 * stored as the new last report.
 */
public class DefaultBgReportPolicy implements BGReportCreatePolicy {

    private final BGReportDataStore store;
    private final BackgroundReportConfig config;
    private final BgReportLocationProvider locations;

    public DefaultBgReportPolicy(BGReportDataStore store, BackgroundReportConfig config, BgReportLocationProvider locations) {
        this.store = store;
        this.config = config;
        this.locations = locations;
    }

    @Override
    public Completable ensureCreateReportAllowed(BGReportQuota quotaUsed) {
        long now = System.currentTimeMillis();
        long lastStart = Math.max(quotaUsed.getLastStartMillis(), store.getLastReportMillis());
        if (lastStart > 0 && now - lastStart < config.getMaxSampleFrequency()) {
            return Completable.error(new ReportNotAllowedException("Last background report is too recent"));
        }
        return locations.getLocation(config).flatMapCompletable(location -> {
            if (isTooClose(location, now)) {
                return Completable.error(new ReportNotAllowedException("Too close to the last background report"));
            }
            store.saveLastReport(now, location);
            return Completable.complete();
        });
    }

    private boolean isTooClose(Location location, long now) {
        Location last = store.getLastReportLocation();
        if (last == null) {
            return false;
        }
        boolean overridden = now - store.getLastReportMillis() >= config.getCloseSampleTimeOverride();
        return !overridden && last.distanceTo(location) < config.getMinSampleDistance();
    }

    /**
     * The sampling rules refuse a background report now.
     */
    public static class ReportNotAllowedException extends Exception {
        public ReportNotAllowedException(String message) {
            super(message);
        }
    }
}
