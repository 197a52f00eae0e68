/*
 * Builds a Time from a single TimeReport snapshot: elapsed realtime in nanoseconds, the wall-clock
 * date in the same pattern TimePointDateSerializer uses, and uptime in milliseconds.
 */
package com.dranenor.speedtest.sdk.internal

import com.dranenor.speedtest.sdk.model.Time
import com.dranenor.speedtestengine.reporting.models.TimeReport
import java.text.SimpleDateFormat
import java.util.Locale

internal class TimeProviderImpl : TimeProvider {
    override val time: Time
        get() {
            val now = TimeReport.getInstance()
            // A new SimpleDateFormat on each read means no formatter is shared across threads.
            return Time(
                    now.elapsedRealtimeNanos,
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(now.date),
                    now.uptimeMillis
            )
        }
}
