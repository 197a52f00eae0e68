/*
 * Mutable reporting settings: target URL, retry count, batch size, concurrency, timeout, and
 * enabled and debug flags, each in a volatile field so a write is visible to other threads.
 * defaultConfig fills known values and then passes the object through every converter in
 * reportUrlHolder in list order, each receiving the previous one's result. equals and hashCode
 * cover all seven fields.
 */
package app.telemetry;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public final class ReportConfig {
    /**
     * Copy-on-write, so iteration in defaultConfig works on a snapshot and cannot fail on a
     * concurrent change.
     */
    private static final CopyOnWriteArrayList<Converter> reportUrlHolder = new CopyOnWriteArrayList<>();
    private volatile int batchSize;
    private volatile boolean debugLogging;
    private volatile boolean enabled;
    private volatile int maxAttempts;
    private volatile int maxConcurrency;
    private volatile String reportUrl;
    private volatile long timeoutMillis;

    public final void setReportUrl(String value) {
        this.reportUrl = value;
    }

    public final int getMaxAttempts() {
        return this.maxAttempts;
    }

    public final void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    public final int getBatchSize() {
        return this.batchSize;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Exact class match, not instanceof; a null URL equals only another null URL.
        if (other == null || ReportConfig.class != other.getClass()) {
            return false;
        }
        ReportConfig that = (ReportConfig) other;
        return this.batchSize == that.batchSize && this.maxAttempts == that.maxAttempts && this.maxConcurrency == that.maxConcurrency && this.enabled == that.enabled && this.debugLogging == that.debugLogging && this.timeoutMillis == that.timeoutMillis && (this.reportUrl == null ? that.reportUrl == null : this.reportUrl.equals(that.reportUrl));
    }

    public final boolean isDebugLogging() {
        return this.debugLogging;
    }

    public final long getTimeoutMillis() {
        return this.timeoutMillis;
    }

    public final String getReportUrl() {
        return this.reportUrl;
    }

    @Override
    public final int hashCode() {
        // A 31-based combination of the same fields equals compares; the long timeout folds its
        // high and low 32 bits with XOR.
        return ((((((((((((this.reportUrl != null ? this.reportUrl.hashCode() : 0) * 31) + this.batchSize) * 31) + this.maxAttempts) * 31) + this.maxConcurrency) * 31) + (this.enabled ? 1 : 0)) * 31) + (this.debugLogging ? 1 : 0)) * 31) + ((int) (this.timeoutMillis ^ (this.timeoutMillis >>> 32)));
    }

    public final void setMaxAttempts(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    public final void setDebugLogging(boolean debugLogging) {
        this.debugLogging = debugLogging;
    }

    public final int getMaxConcurrency() {
        return this.maxConcurrency;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setMaxConcurrency(int maxConcurrency) {
        this.maxConcurrency = maxConcurrency;
    }

    public final void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public static ReportConfig defaultConfig() {
        ReportConfig config = new ReportConfig();
        config.setReportUrl("https://reports.example/reports/");
        config.setMaxAttempts(5);
        config.setBatchSize(1000);
        config.setEnabled(true);
        config.setDebugLogging(false);
        config.setMaxConcurrency(3);
        // 10 seconds, stored as 10000 ms.
        config.setTimeoutMillis(TimeUnit.SECONDS.toMillis(10));
        for (Converter converter : reportUrlHolder) {
            // A converter may return a different instance; the cast fails with ClassCastException
            // if it returns something other than a ReportConfig.
            config = (ReportConfig) converter.convert(config);
        }
        // A converter returning null makes this throw NullPointerException rather than hand back
        // null.
        Objects.requireNonNull(config);
        return config;
    }
}
