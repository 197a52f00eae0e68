package app.telemetry

/**
 * A denied state ([DefaultReportOption]) on either side wins; two grants keep the broader of each
 * option: FINE over COARSE and BACKGROUND over FOREGROUND.
 */
fun InitialLocationPermission.merge(other: InitialLocationPermission): InitialLocationPermission =
    when (this) {
        // Denied on the left wins no matter what the other side holds.
        DefaultReportOption.INSTANCE -> this
        is GrantedEvent -> when (other) {
            DefaultReportOption.INSTANCE -> other
            is GrantedEvent -> GrantedEvent(
                when (granularity) {
                    // The broader granularity wins; COARSE yields to whatever the other side
                    // holds.
                    LocationPrecision.FINE -> granularity
                    LocationPrecision.COARSE -> other.granularity
                },
                when (duration) {
                    AppState.BACKGROUND -> duration
                    AppState.FOREGROUND -> other.duration
                }
            )
            else -> other
        }
        else -> this
    }
