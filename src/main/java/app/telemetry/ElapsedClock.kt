package app.telemetry

import android.os.SystemClock

/**
 * Monotonic clock for the video test: milliseconds since boot, unaffected by wall-clock changes.
 */
object ElapsedClock {
    fun now(): Long = SystemClock.elapsedRealtime()
}
