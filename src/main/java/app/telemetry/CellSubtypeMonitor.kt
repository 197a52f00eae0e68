/*
 * Watches telephony display info and, on each emission, republishes the current cellular network
 * with its subtype replaced by the mapped override when there is one. updateOverrideSubtype reads
 * the active NetworkInfo, takes the latest state from the state subject by a blocking await, and
 * hands the rebuilt network with the current VPN value to emitChange. initialize runs on the main
 * thread and calls the base setup before it subscribes.
 */
package app.telemetry

import android.content.Context
import androidx.annotation.MainThread
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Extends [NetworkTypeMonitor] to apply the cell subtype override derived from the
 * telephony display info.
 */
internal class CellSubtypeMonitor(
    context: Context,
    overrideDispatcher5G: SubtypeOverrideBroadcaster,
    connectedNetworkFactory: ConnectedNetworkFactory,
    serviceStateMonitor: ServiceStateMonitor,
    private val telephonyDisplayInfoMonitor: TelephonyDisplayInfoMonitor,
    private val telephonyDisplayInfoCellSubtypeOverride: NetworkInfoMapper
) : NetworkTypeMonitor(
    context,
    overrideDispatcher5G,
    connectedNetworkFactory,
    serviceStateMonitor,
    telephonyDisplayInfoCellSubtypeOverride
) {
    /**
     * Republishes the active cellular network with the overridden subtype, or with the
     * original subtype when no override applies.
     */
    fun updateOverrideSubtype() {
        val manager = getConnectivityManager()
        if (manager != null) {
            val activeNetworkInfo = manager.getActiveNetworkInfo()
            if (activeNetworkInfo != null) {
                // awaitFirst returns only if the state subject yields a value during subscribe;
                // otherwise it throws.
                val holder = BlockingAwait.awaitFirst(getStateSubject())
                val connectedNetworkInfo = holder.network
                if (connectedNetworkInfo != null) {
                    // Networks on other transports are left as they were published.
                    if (connectedNetworkInfo.getTransport() !== TransportType.TRANSPORT_CELLULAR) {
                        return
                    }
                    val overrideOpt = telephonyDisplayInfoCellSubtypeOverride.map(activeNetworkInfo)
                    val override = overrideOpt.orNull()
                    // For example, if the mapper yields nothing and the radio reports subtype 13,
                    // subtype 13 is republished.
                    val subtype: Int = override ?: activeNetworkInfo.getSubtype()
                    emitChange(
                        ConnectedNetworkBuilderImpl(connectedNetworkInfo, 0)
                            .setNetworkSubtype(subtype)
                            .build(),
                        BlockingAwait.awaitFirst(
                            getStateSubject()
                        ).vpn
                    )
                }
            }
        }
    }

    @MainThread
    override fun initialize() {
        super.initialize()
        telephonyDisplayInfoMonitor.displayInfoObservable.subscribeOn(AndroidSchedulers.mainThread())
            .subscribeWith(
                CallbackObserver(
                    { _: Any? ->
                        updateOverrideSubtype()
                    })
            ).disposeWithReason("Application scoped subject")
    }
}
