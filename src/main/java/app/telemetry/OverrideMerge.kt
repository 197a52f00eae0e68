package app.telemetry

/**
 * A [DeniedEvent] on either side wins; two grants keep ALWAYS and ACCESS_DURING_TEST
 * over the other option.
 */
fun InitialLocationPermission.merge(other: InitialLocationPermission): InitialLocationPermission =
    when (this) {
        // Denied on the left wins no matter what the other side holds.
        DeniedEvent -> this
        is GrantedEvent -> when (other) {
            DeniedEvent -> other
            is GrantedEvent -> GrantedEvent(
                when (granularity) {
                    // The broader granularity wins; WHILE_IN_USE yields to whatever the other side
                    // holds.
                    LocationUsageState.ALWAYS -> granularity
                    LocationUsageState.WHILE_IN_USE -> other.granularity
                },
                when (duration) {
                    LocationAccessTiming.ACCESS_DURING_TEST -> duration
                    LocationAccessTiming.ALL_ACCESS -> other.duration
                }
            )
        }
    }
