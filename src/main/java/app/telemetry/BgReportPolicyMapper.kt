package app.telemetry

import com.dranenor.speedtestengine.reporting.bgreports.BgReportConfig
import com.dranenor.speedtestengine.reporting.bgreports.policy.FusedLocationProvider
import com.dranenor.speedtestengine.reporting.bgreports.policy.LocationPolicy

class BgReportPolicyMapper : Function<LocationPolicy.LocationConfig> {
    fun create(bgReportConfig: BgReportConfig) = LocationPolicy.LocationConfig.builder()
        .setLocationPriority(
            mapLocationPriority(bgReportConfig.locationPriority)
        )
        .setUpdateInterval(bgReportConfig.updateInterval)
        .build()

    /**
     * Maps config codes 1 to 4 onto fused location priorities, from most to least power.
     */
    private fun mapLocationPriority(priority: Int): Int {
        return when (priority) {
            1 -> FusedLocationProvider.priorities.highAccuracy()
            2 -> FusedLocationProvider.priorities.balancedPower()
            3 -> FusedLocationProvider.priorities.lowPower()
            4 -> FusedLocationProvider.priorities.noPower()
            else -> {
                ErrorReporter.report(IllegalArgumentException("Unexpected location priority: $priority"))
                FusedLocationProvider.priorities.highAccuracy()
            }
        }
    }
}
