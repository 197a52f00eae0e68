package com.dranenor.speedtestengine.reporting.bgreports;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The background report settings: whether the feature runs, how often reports are collected and
 * uploaded, which triggers start one, and the location sampling policy each report follows.
 */
public class BackgroundReportConfig {

    private boolean featureEnabled;
    private boolean enabledByDefault;
    private boolean background;
    private long intervalMillis;
    private long keepAliveMillis;
    private long networkConnectIntervalMillis;
    private long networkConnectKeepAliveMillis;
    private boolean networkConnectLegacyBehaviorEnabled;
    private final Set<String> enabledTriggers = new LinkedHashSet<>();
    private String configTag;
    private long maxSampleFrequency;
    private long maxLocationAge;
    private float minSampleDistance;
    private long locationUpdateTimeout;
    private int locationSourcePriority;
    private long closeSampleTimeOverride;
    private long maxLocationAgeTimerMillis;

    /**
     * Collection every hour and upload every six hours, each kept alive for a minute; a report at
     * most every 15 minutes or 100 m apart, with a high-accuracy fix (policy priority 1) waited
     * for up to 30 s.
     */
    public static BackgroundReportConfig createDefault() {
        BackgroundReportConfig config = new BackgroundReportConfig();
        config.featureEnabled = true;
        config.intervalMillis = TimeUnit.HOURS.toMillis(1);
        config.keepAliveMillis = TimeUnit.MINUTES.toMillis(1);
        config.networkConnectIntervalMillis = TimeUnit.HOURS.toMillis(6);
        config.networkConnectKeepAliveMillis = TimeUnit.MINUTES.toMillis(1);
        config.maxSampleFrequency = TimeUnit.MINUTES.toMillis(15);
        config.maxLocationAge = TimeUnit.MINUTES.toMillis(5);
        config.minSampleDistance = 100f;
        config.locationUpdateTimeout = TimeUnit.SECONDS.toMillis(30);
        config.locationSourcePriority = 1;
        config.closeSampleTimeOverride = TimeUnit.HOURS.toMillis(1);
        config.maxLocationAgeTimerMillis = TimeUnit.MINUTES.toMillis(5);
        return config;
    }

    /**
     * Rejects negative durations and distances, which no schedule or sampling rule can use.
     */
    public void validate() {
        long[] durations = {intervalMillis, keepAliveMillis, networkConnectIntervalMillis,
                networkConnectKeepAliveMillis, maxSampleFrequency, maxLocationAge,
                locationUpdateTimeout, closeSampleTimeOverride, maxLocationAgeTimerMillis};
        for (long duration : durations) {
            if (duration < 0) {
                throw new IllegalArgumentException("Negative duration in background report config: " + duration);
            }
        }
        if (minSampleDistance < 0) {
            throw new IllegalArgumentException("Negative sample distance: " + minSampleDistance);
        }
    }

    public boolean isTriggered(String trigger) {
        return enabledTriggers.contains(trigger);
    }

    public void setTriggerEnabled(String trigger, boolean enabled) {
        if (enabled) {
            enabledTriggers.add(trigger);
        } else {
            enabledTriggers.remove(trigger);
        }
    }

    public void clearTriggers() {
        enabledTriggers.clear();
    }

    public Set<String> getEnabledTriggers() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(enabledTriggers));
    }

    public boolean isFeatureEnabled() {
        return featureEnabled;
    }

    public void setFeatureEnabled(boolean featureEnabled) {
        this.featureEnabled = featureEnabled;
    }

    public boolean isEnabledByDefault() {
        return enabledByDefault;
    }

    public void setEnabledByDefault(boolean enabledByDefault) {
        this.enabledByDefault = enabledByDefault;
    }

    public boolean isBackground() {
        return background;
    }

    public void setBackground(boolean background) {
        this.background = background;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    public void setIntervalMillis(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public long getKeepAliveMillis() {
        return keepAliveMillis;
    }

    public void setKeepAliveMillis(long keepAliveMillis) {
        this.keepAliveMillis = keepAliveMillis;
    }

    public long getNetworkConnectIntervalMillis() {
        return networkConnectIntervalMillis;
    }

    public void setNetworkConnectIntervalMillis(long networkConnectIntervalMillis) {
        this.networkConnectIntervalMillis = networkConnectIntervalMillis;
    }

    public long getNetworkConnectKeepAliveMillis() {
        return networkConnectKeepAliveMillis;
    }

    public void setNetworkConnectKeepAliveMillis(long networkConnectKeepAliveMillis) {
        this.networkConnectKeepAliveMillis = networkConnectKeepAliveMillis;
    }

    public boolean isNetworkConnectLegacyBehaviorEnabled() {
        return networkConnectLegacyBehaviorEnabled;
    }

    public void setNetworkConnectLegacyBehaviorEnabled(boolean enabled) {
        this.networkConnectLegacyBehaviorEnabled = enabled;
    }

    public String getConfigTag() {
        return configTag;
    }

    public void setConfigTag(String configTag) {
        this.configTag = configTag;
    }

    public long getMaxSampleFrequency() {
        return maxSampleFrequency;
    }

    public void setMaxSampleFrequency(long maxSampleFrequency) {
        this.maxSampleFrequency = maxSampleFrequency;
    }

    public long getMaxLocationAge() {
        return maxLocationAge;
    }

    public void setMaxLocationAge(long maxLocationAge) {
        this.maxLocationAge = maxLocationAge;
    }

    public float getMinSampleDistance() {
        return minSampleDistance;
    }

    public void setMinSampleDistance(float minSampleDistance) {
        this.minSampleDistance = minSampleDistance;
    }

    public long getLocationUpdateTimeout() {
        return locationUpdateTimeout;
    }

    public void setLocationUpdateTimeout(long locationUpdateTimeout) {
        this.locationUpdateTimeout = locationUpdateTimeout;
    }

    public int getLocationSourcePriority() {
        return locationSourcePriority;
    }

    public void setLocationSourcePriority(int locationSourcePriority) {
        this.locationSourcePriority = locationSourcePriority;
    }

    public long getCloseSampleTimeOverride() {
        return closeSampleTimeOverride;
    }

    public void setCloseSampleTimeOverride(long closeSampleTimeOverride) {
        this.closeSampleTimeOverride = closeSampleTimeOverride;
    }

    public long getMaxLocationAgeTimerMillis() {
        return maxLocationAgeTimerMillis;
    }

    public void setMaxLocationAgeTimerMillis(long maxLocationAgeTimerMillis) {
        this.maxLocationAgeTimerMillis = maxLocationAgeTimerMillis;
    }
}
