package app.telemetry

import android.content.Context
import androidx.annotation.MainThread
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Extends [NetworkTypeMonitor] to apply the cell subtype override derived from the
 * telephony display info.
 */
class CellSubtypeMonitor(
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
        // Each missing step returns quietly: no connectivity manager, no active network info or no
        // connected network.
        val manager = connectivityManager
        if (manager != null) {
            val activeNetworkInfo = manager.getActiveNetworkInfo()
            if (activeNetworkInfo != null) {
                // Blocks on the first value the provider emits; this throws if that value is not
                // delivered during subscription.
                val holder = BlockingAwait.awaitFirst(activeNetworkProvider) as ActiveNetworkHolder
                val connectedNetworkInfo = holder.connectedNetwork
                if (connectedNetworkInfo != null) {
                    // Only cellular transports take a subtype override; any other transport is
                    // left as it is.
                    if (connectedNetworkInfo.getTransport() !== TransportType.TRANSPORT_CELLULAR) {
                        return
                    }
                    val overrideOpt = telephonyDisplayInfoCellSubtypeOverride.overrideSubtype(activeNetworkInfo)
                    val override = overrideOpt.getOrNull() as Int?
                    val subtype: Int = override ?: activeNetworkInfo.getSubtype()
                    publishActiveNetwork(
                        ConnectedNetworkBuilder(connectedNetworkInfo as ConnectedNetwork, 0)
                            .setSubId(subtype)
                            .build(),
                        (BlockingAwait.awaitFirst(
                            activeNetworkProvider
                        ) as ActiveNetworkHolder).serviceState
                    )
                }
            }
        }
    }

    @MainThread
    override fun initialize() {
        super.initialize()
        // Every display-info emission re-runs the override; the subscription lives as long as the
        // application.
        telephonyDisplayInfoMonitor.getDisplayInfoObservable().subscribeOn(AndroidSchedulers.mainThread())
            .subscribeWith(
                CallbackObserver(
                    { _: Any? ->
                        updateOverrideSubtype()
                    })
            ).disposeWithReason("Application scoped subject")
    }
}
