/*
 * Re-reports the cellular subtype of the active network each time the telephony service state
 * changes. initialize subscribes to service-state updates on the main thread, and each update
 * calls reportNetworkSubtype. That method reads the system's active network info and the current
 * holder from the state subject. It then emits a rebuilt connected network with the chosen
 * subtype, together with the holder's VPN value.
 */
package app.telemetry

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers

open class NetworkTypeMonitor(
    context: Context,
    overrideDispatcher5G: SubtypeOverrideBroadcaster,
    connectedNetworkFactory: ConnectedNetworkFactory,
    private val serviceStateMonitor: ServiceStateMonitor,
    private val serviceStateCellSubtypeOverride: NetworkInfoMapper
) : NetworkAwareManager(context, overrideDispatcher5G, connectedNetworkFactory) {

    /**
     * Returns without emitting if the connectivity manager, the active network info or the
     * holder's network is missing, or if the transport is not cellular.
     */
    fun reportNetworkSubtype() {
        val cm = getConnectivityManager() ?: return
        val activeNetwork = cm.activeNetworkInfo ?: return
        // Blocks the calling thread until the state subject yields a value.
        val networkHolder = BlockingAwait.awaitFirst(getStateSubject()) as ActiveNetworkHolder
        val activeNetworkInfo = networkHolder.network ?: return

        if (activeNetworkInfo.transport != TransportType.TRANSPORT_CELLULAR) return

        // An override from the service state wins over the subtype reported by the system
        val finalNetworkType = serviceStateCellSubtypeOverride.map(activeNetwork).orNull() ?: activeNetwork.subtype

        // The state subject is awaited again here for the VPN value instead of reusing
        // networkHolder.
        emitChange(
            ConnectedNetworkBuilderImpl(activeNetworkInfo, 0).setNetworkSubtype(finalNetworkType).build(),
            (BlockingAwait.awaitFirst(getStateSubject()) as ActiveNetworkHolder).vpn
        )
    }

    override fun initialize() {
        // The parent's setup runs before the service-state subscription starts.
        super.initialize()
        serviceStateMonitor.observeServiceStates()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(CallbackObserver {
                reportNetworkSubtype()
            })
            .disposeWithReason("Application scoped subject")
    }
}
