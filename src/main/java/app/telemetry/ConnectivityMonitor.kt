package app.telemetry

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

/**
 * Watches the device's networks and publishes the active network and VPN as an
 * [ActiveNetworkHolder] each time they change.
 */
interface ConnectivityMonitor {
    /**
     * Starts watching and publishes the current state.
     */
    fun initialize()

    /**
     * Holds the last published state; it has none before [initialize] runs.
     */
    fun getStateSubject(): BehaviorSubject<ActiveNetworkHolder>

    /**
     * The last published state, then every later one.
     */
    fun snapshots(): Observable<ActiveNetworkHolder> = getStateSubject()

    /**
     * The last published state.
     */
    fun observe(): Single<ActiveNetworkHolder> = getStateSubject().firstOrError()
}
