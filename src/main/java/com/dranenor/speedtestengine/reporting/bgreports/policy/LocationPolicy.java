package com.dranenor.speedtestengine.reporting.bgreports.policy;

import android.location.Location;

import io.reactivex.Single;

/**
 * Finds the current device location once, as the given config asks.
 */
public interface LocationPolicy {

    Single<Location> locate(LocationConfig config);

    /**
     * One location request: the fused priority to ask with, and how long to wait for a fix.
     */
    final class LocationConfig {

        private final int priority;
        private final long timeoutMillis;

        private LocationConfig(int priority, long timeoutMillis) {
            this.priority = priority;
            this.timeoutMillis = timeoutMillis;
        }

        public static Builder builder() {
            return new Builder();
        }

        public int getPriority() {
            return priority;
        }

        public long getTimeoutMillis() {
            return timeoutMillis;
        }

        public static final class Builder {
            private int priority;
            private long updateInterval;

            public Builder setLocationPriority(int priority) {
                this.priority = priority;
                return this;
            }

            /**
             * The request is for one fix, so its update interval is the time allowed to get it.
             */
            public Builder setUpdateInterval(long updateInterval) {
                this.updateInterval = updateInterval;
                return this;
            }

            public LocationConfig build() {
                return new LocationConfig(priority, updateInterval);
            }
        }
    }
}
