/*
 * Records a granted location permission with its precision and duration; toString prints both
 * fields.
 */
package app.telemetry

data class GrantedEvent(
    val granularity: LocationPrecision, val duration: AppState
) : InitialLocationPermission(0) {
    override fun toString() = "Granted(granularity=$granularity, duration=$duration)"
}
