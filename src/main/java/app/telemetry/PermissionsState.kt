/*
 * Holds an immutable snapshot of four permission flags. It converts them to a location-permission
 * state or to a map keyed by Android permission names, and compares by value over all four flags.
 */
package app.telemetry

class PermissionsState(
        private val accessCoarseLocation: Boolean,
        private val accessFineLocation: Boolean,
        private val accessBackgroundLocation: Boolean,
        private val readPhoneState: Boolean
) {

    /**
     * Either location grant yields a granted event. Fine takes priority over coarse for precision,
     * and background access sets the app state. readPhoneState plays no part here.
     */
    fun toNetworkState(): InitialLocationPermission =
            if (accessCoarseLocation || accessFineLocation) {
                GrantedEvent(
                        if (accessFineLocation) LocationPrecision.FINE else LocationPrecision.COARSE,
                        if (accessBackgroundLocation) AppState.BACKGROUND else AppState.FOREGROUND
                )
            } else {
                // With neither location permission granted, the shared default instance is
                // returned.
                DefaultReportOption.INSTANCE
            }


    /**
     * Keys are the platform permission strings, each mapped to its stored flag.
     */
    fun toPermissionMap() = mapOf(
            "android.permission.ACCESS_COARSE_LOCATION" to accessCoarseLocation,
            "android.permission.ACCESS_FINE_LOCATION" to accessFineLocation,
            "android.permission.ACCESS_BACKGROUND_LOCATION" to accessBackgroundLocation,
            "android.permission.READ_PHONE_STATE" to readPhoneState
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PermissionsState) return false

        if (accessCoarseLocation != other.accessCoarseLocation) return false
        if (accessFineLocation != other.accessFineLocation) return false
        if (accessBackgroundLocation != other.accessBackgroundLocation) return false
        if (readPhoneState != other.readPhoneState) return false

        return true
    }

    override fun hashCode(): Int {
        // Each flag counts as 1 or 0 in a base-31 polynomial: all true gives 30784, only coarse
        // gives 29791, and all false gives 0.
        var result = if (accessCoarseLocation) 1 else 0
        result = 31 * result + if (accessFineLocation) 1 else 0
        result = 31 * result + if (accessBackgroundLocation) 1 else 0
        result = 31 * result + if (readPhoneState) 1 else 0
        return result
    }

    override fun toString(): String {
        return "PermissionsState(accessCoarseLocation=$accessCoarseLocation, accessFineLocation=$accessFineLocation, accessBackgroundLocation=$accessBackgroundLocation, readPhoneState=$readPhoneState)"
    }
}
