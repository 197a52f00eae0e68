package app.telemetry

import io.reactivex.Single

/**
 * Implementations may decide on which scheduler the check runs.
 */
interface ActiveNetworkProbe {
    /**
     * The [Single] returned produces true if a network is currently available and false if not.
     */
    fun isAvailable(): Single<Boolean>
}
