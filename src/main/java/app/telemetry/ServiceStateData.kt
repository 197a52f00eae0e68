/*
 * Pairs a ServiceState with the default-data flag, elapsed realtime and wall-clock capture time.
 */
package app.telemetry

import android.telephony.ServiceState
import java.util.Date

data class ServiceStateData(
    val serviceState: ServiceState,
    val defaultDataSubscription: Boolean,
    val elapsedRealtime: Long,
    val date: Date
)
