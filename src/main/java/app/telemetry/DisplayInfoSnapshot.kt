package app.telemetry

import android.telephony.TelephonyDisplayInfo
import java.util.Date

/**
 * The display info of one subscription with the elapsed realtime and the date it arrived at.
 */
data class DisplayInfoSnapshot(
    val displayInfo: TelephonyDisplayInfo,
    val timestamp: Long,
    val metadata: Date
)
