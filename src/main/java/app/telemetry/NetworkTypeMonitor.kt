package app.telemetry

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers

internal open class NetworkTypeMonitor(
    context: Context,
    overrideDispatcher5G: SubtypeOverrideBroadcaster,
    connectedNetworkFactory: ConnectedNetworkFactory,
    private val serviceStateMonitor: ServiceStateMonitor,
    private val serviceStateCellSubtypeOverride: NetworkInfoMapper
) : NetworkAwareManager(context, overrideDispatcher5G, connectedNetworkFactory) {

    /**
     * Re-emits the connected network with a corrected cellular subtype; does nothing without a
     * connectivity manager, active network or connected network.
     */
    fun reportNetworkSubtype() {
        val cm = connectivityManager ?: return
        val activeNetwork = cm.activeNetworkInfo ?: return
        val networkHolder = networkState().await()
        val activeNetworkInfo = networkHolder.connectedNetwork() ?: return

        // Only cellular transports have a subtype worth overriding.
        if (activeNetworkInfo.transport != TransportType.TRANSPORT_CELLULAR) return

        // An override from the service state wins over the subtype reported by the system
        val finalNetworkType = serviceStateCellSubtypeOverride.map(activeNetwork).check() ?: activeNetwork.subtype

        // The state is awaited again here, so details reflect the state at emit time.
        emitChange(
            ConnectedNetworkBuilder(activeNetworkInfo as ConnectedNetworkData, 0).subtype(finalNetworkType).build(),
            networkState().await().details()
        )
    }

    /**
     * Each service state change re-reports the subtype on the main thread for the life of the
     * application.
     */
    override fun initialize() {
        super.initialize()
        serviceStateMonitor.serviceStateChanges()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(CallbackObserver {
                reportNetworkSubtype()
            })
            .disposeWithReason("Application scoped subject")
    }
}
