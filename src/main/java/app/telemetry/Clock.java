package app.telemetry;

import android.os.SystemClock;

/**
 * A time source: wall-clock time, and time since boot that also runs while the device sleeps.
 */
public interface Clock {
    long currentTimeMillis();

    long elapsedRealtime();

    /**
     * The device's clocks.
     */
    static Clock getInstance() {
        return SystemClocks.INSTANCE;
    }

    final class SystemClocks implements Clock {
        static final SystemClocks INSTANCE = new SystemClocks();

        private SystemClocks() {
        }

        @Override
        public long currentTimeMillis() {
            return System.currentTimeMillis();
        }

        @Override
        public long elapsedRealtime() {
            return SystemClock.elapsedRealtime();
        }
    }
}
