/*
 * Serializable record that pairs a SIM number, defaulting to 0, with a service-state report. The
 * report is encoded by ServiceStateSerializer under a fixed serial name.
 */
package app.telemetry

import com.dranenor.speedtestengine.reporting.models.telephony.ServiceStateReport
import kotlinx.serialization.Serializable

@kotlinx.serialization.Serializable
@kotlinx.serialization.SerialName(
    "com.dranenor.speedtestengine.reporting.models.ServiceStateEventData"
)
internal data class ServiceStateEventData(
    val sim: Int = 0,
    @Serializable(with = ServiceStateSerializer::class)
    val serviceState: ServiceStateReport,
)
