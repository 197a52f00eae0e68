package app.telemetry

import android.content.Context

/**
 * The Android ID of the device for this app.
 */
interface AndroidIdDataSource {
    /**
     * Null when the system has none.
     */
    fun androidId(context: Context): String?
}
