/*
 * Builds the location config for background reports from a report config. It maps the numeric
 * source priority to a fused location priority and uses the update timeout as the update interval.
 */
package app.telemetry

import com.dranenor.speedtestengine.reporting.bgreports.BackgroundReportConfig
import com.dranenor.speedtestengine.reporting.bgreports.policy.FusedLocationProvider
import com.dranenor.speedtestengine.reporting.bgreports.policy.LocationPolicy

class BgReportPolicyMapper : Function<LocationPolicy.LocationConfig> {
    fun create(bgReportConfig: BackgroundReportConfig) = LocationPolicy.LocationConfig.builder()
        .setLocationPriority(
            mapLocationPriority(bgReportConfig.locationSourcePriority)
        )
        .setUpdateInterval(bgReportConfig.locationUpdateTimeout)
        .build()

    /**
     * Values 1 to 4 map in order from high accuracy to no power. Any other value, for example 0 or
     * 5, is reported as an error and falls back to high accuracy.
     */
    private fun mapLocationPriority(priority: Int): Int {
        return when (priority) {
            1 -> FusedLocationProvider.priorities.highAccuracyPriority
            2 -> FusedLocationProvider.priorities.balancedPriority
            3 -> FusedLocationProvider.priorities.lowPowerPriority
            4 -> FusedLocationProvider.priorities.noPowerPriority
            else -> {
                ErrorReporter.report(IllegalArgumentException("Unexpected location priority: $priority"))
                FusedLocationProvider.priorities.highAccuracyPriority
            }
        }
    }
}
