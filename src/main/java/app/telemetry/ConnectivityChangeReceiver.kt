package app.telemetry

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

/**
 * Publishes the active networks on connectivity broadcasts and on mobile subtype override broadcasts.
 */
internal open class ConnectivityChangeReceiver(
    context: Context,
    private val overrideDispatcher: SubtypeOverrideBroadcaster,
    protected val connectedNetworkFactory: ConnectedNetworkFactory,
) : BroadcastReceiver(), ConnectivityMonitor {
    
    /**
     * Holds the last published networks, which the override branch reads back.
     */
    private val receiverState = NetworkChangePublisher()
    override fun getStateSubject() = receiverState.subject()
    /**
     * The application context is kept so the receiver does not hold on to a short-lived caller
     * context.
     */
    private val appContext = context.applicationContext
    private val activeNetworkSelector: ActiveNetworkSelector =
        ActiveNetworkSelector(context, NetworkCapabilitiesProvider(context, connectedNetworkFactory))

    protected fun getConnectivityManager() =
        appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Registers for connectivity broadcasts and publishes the current networks.
     */
    override fun initialize() {
        // Registers before the first selection so that changes arriving meanwhile still trigger a
        // new publish.
        appContext.registerReceiver(
            this,
            IntentFilter().apply { addAction(ConnectivityManager.CONNECTIVITY_ACTION) })
        overrideDispatcher.registerSubtypeListener(this)
        // Publishes at once so subscribers get a state before any broadcast arrives.
        val networks = activeNetworkSelector.selectBestNetworks()
        emitChange(
            networks.network,
            networks.vpn
        )
    }

    /**
     * Final so subclasses change only the filtering, through shouldHandleChange.
     */
    final override fun onReceive(context: Context?, intent: Intent?) {
        if (ConnectivityManager.CONNECTIVITY_ACTION == intent?.action) {
            if (shouldHandleChange(intent)) {
                val networks = activeNetworkSelector.selectBestNetworks()
                emitChange(
                    networks.network,
                    networks.vpn
                )
            }
        } else if (intent?.action == "com.dranenor.speedtest.app.net.override.ACTION_CHANGE") {
            // The cast assumes a value was already published, which initialize guarantees once it
            // has run.
            val current = receiverState.subject().value as ActiveNetworkHolder
            val mobile = current.network
            val active = current.vpn
            val overrideSubtype = intent.getIntExtra(
                "extra_overridden_subtype",
                -1
            )
            // Override broadcasts are ignored unless the current mobile network is cellular.
            if (mobile != null && mobile.transport == TransportType.TRANSPORT_CELLULAR) {
                // 20 is TelephonyManager.NETWORK_TYPE_NR, -1 means no override
                when {

                    // When the override is cleared but the published subtype still says 20, fresh
                    // networks are selected to undo it.
                    overrideSubtype == -1
                            && mobile.networkSubtype == 20 -> {
                        // Get unmodified mobile
                        val networks = activeNetworkSelector.selectBestNetworks()
                        emitChange(
                            networks.network,
                            networks.vpn
                        )
                    }

                    // Applies the override only if it is not already shown, which avoids
                    // publishing twice.
                    overrideSubtype == 20
                            && mobile.networkSubtype != 20 -> {
                        // Override in the emitted mobile with the override value
                        val overrideMobile = mobile as ConnectedNetworkValue
                        // This needs mobile to be a ConnectedNetworkValue, or the cast throws.
                        val newMobile = ConnectedNetworkBuilderImpl(overrideMobile, 0).setNetworkSubtype(20).build()
                        emitChange(newMobile, active)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Decides whether a connectivity broadcast leads to a new selection of the active networks.
     */
    protected open fun shouldHandleChange(intent: Intent?) = true

    /**
     * Subclasses can use this to publish the detected network changes.
     */
    protected fun emitChange(
        mobile: NetworkSnapshot?,
        wifi: NetworkSnapshot?
    ) {
        // Every publish carries both networks, so a null in either slot means that network is
        // absent.
        receiverState.publish(ActiveNetworkHolder(mobile, wifi))
    }
}
