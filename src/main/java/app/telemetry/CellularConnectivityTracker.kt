/*
 * Turns connectivity snapshots into a signal for changes of the active cellular network, published
 * on a subject that consumers of ActiveCellNetworkChangeMonitor read. observe subscribes handlers,
 * each built with this tracker, to subscription changes and permission changes, then starts the
 * connectivity stream. That stream pairs each snapshot with the one before it and maps the pair to
 * a boolean for NetworkChangedHandler. notifyCellularChanged is the one place that pushes onto the
 * subject.
 */
package app.telemetry

import android.annotation.SuppressLint
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

// Signals changes of the active cellular network.
internal class CellularConnectivityTracker(
    private val activeSubscriptionMonitor: ActiveSubscriptionMonitor,
    private val permissionsChecker: PermissionChecker,
    private val permissionsManager: PermissionsUpdateSource
) : ActiveCellNetworkChangeMonitor {

    /**
     * A PublishSubject replays nothing, so only observers already subscribed when a signal is sent
     * receive it.
     */
    private val activeCellNetworkChangeSubject: PublishSubject<CellularChangedSignal> =
        PublishSubject.create()
    /**
     * Holds only the connectivity stream's disposable, because the two streams started in observe
     * are not stored.
     */
    internal var subscription: Disposable? = null
        private set

    override fun activeCellNetworkChanges(): PublishSubject<CellularChangedSignal> = activeCellNetworkChangeSubject

    @SuppressLint("CheckResult")
    fun observe(connectivityMonitor: ConnectivityMonitor) {
        activeSubscriptionMonitor.observeChanges()
            .subscribeWith(
                ObserverFactory.wrap(
                    SubscriptionChangeHandler(
                        this
                    )
                )
            ).disposeWithReason("Application scoped stream")
        permissionsManager.getPermissionsStateChanges()
            .subscribeWith(
                ObserverFactory.wrap(
                    PermissionsUpdateHandler(
                        this
                    )
                )
            ).disposeWithReason("Application scoped stream")

        observeConnectivity(connectivityMonitor)
    }

    @SuppressLint("CheckResult")
    private fun observeConnectivity(connectivityMonitor: ConnectivityMonitor) {
        // On API 29 and later, no cellular transitions are tracked while READ_PHONE_STATE is granted, and
        // subscription stays null.
        if (permissionsChecker.hasReadPhoneStatePermission() && SdkVersion.current() >= 29) return

        // The seed is a pair of two nulls, and each snapshot shifts the old second value into
        // first, so snapshots A then B give the pair (A, B).
        subscription = connectivityMonitor.snapshots()
            .scan(
                Pair<NetworkSnapshot?, NetworkSnapshot?>(null, null),
                Companion::accumulateConnectionState
            )
            .map(Companion::isCellularTransition)
            .subscribeWith(
                ObserverFactory.wrap(
                    NetworkChangedHandler(
                        this
                    )
                )
            )
    }

    /**
     * For example, true on API 30 returns true, while false, or any flag on API 28, returns false.
     */
    internal fun isCellularPermitted(flag: Boolean): Boolean = flag && SdkVersion.current() >= 29

    internal fun notifyCellularChanged() {
        activeCellNetworkChangeSubject.onNext(CellularChangedSignal)
    }

    companion object {
        private fun accumulateConnectionState(
            oldPair: Pair<NetworkSnapshot?, NetworkSnapshot?>,
            newConnectionState: ActiveNetworkHolder
        ): Pair<NetworkSnapshot?, NetworkSnapshot?> {
            // Drops oldPair.first, so only the last two networks are ever kept.
            return Pair(oldPair.second, newConnectionState.network)
        }

        /**
         * For example, (wifi, cellular) gives true, (cellular, an equal cellular) gives false,
         * (cellular, null) gives true because cellular was lost, and (null, null) gives false.
         */
        private fun isCellularTransition(pair: Pair<NetworkSnapshot?, NetworkSnapshot?>): Boolean {
            val newConnectionState = pair.second

            return if (newConnectionState != null) {
                !(newConnectionState == pair.first // Nothing changes here.
                        || newConnectionState.transport != TransportType.TRANSPORT_CELLULAR) // This is not over cellular.
            } else {
                val previous = pair.first
                previous != null && previous.transport == TransportType.TRANSPORT_CELLULAR
            }
        }
    }
}
