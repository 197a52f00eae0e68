/*
 * Tracks NSA 5G from a carrier data-activity broadcast. At construction, the receiver registers
 * itself on the application context for that action. It stores the network type from each active
 * broadcast and sends a subtype override when the type moves into or out of "5GNSA". map reports
 * the NR NSA subtype for a mobile NetworkInfo while the last stored type is "5GNSA".
 */
package app.telemetry

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo

class VerizonNrBroadcastReceiver(
    context: Context,
    contextCompatWrapper: ReceiverRegistrar,
    private val overrideDispatcher: SubtypeOverrideBroadcaster
) : BroadcastReceiver(), NetworkInfoMapper {
    init {
        val appContext = context.applicationContext
        val filter = IntentFilter()
        filter.addAction(ACTION_STRING)
        ReceiverRegistrar.registerReceiver(appContext, this, filter)
    }

    /**
     * onReceive writes this and map reads it without a lock; volatile makes each write visible to
     * other threads. It stays null until the first active broadcast.
     */
    @Volatile
    private var networkType: String? = null
    override fun map(networkInfo: NetworkInfo): Optional<Int> {
        return if (networkInfo.type != ConnectivityManager.TYPE_MOBILE) {
            Optional.empty<Int>()
        } else if (NETWORK_5GNSA != networkType) {
            Optional.empty<Int>()
        } else {
            Optional.of<Int>(SUBTYPE_NR_NSA)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts whose active flag is false or missing are ignored and leave the stored type
        // unchanged.
        val isActive = intent.getBooleanExtra(ACTIVE_STRING, false)
        if (!isActive) {
            return
        }
        val oldNetworkType = networkType
        var newNetworkType = intent.getStringExtra(NETWORK_TYPE_STRING)
        // A missing type becomes empty so that leaving 5GNSA still counts. Example: with old
        // "5GNSA" and the extra absent, it stores "" and sends SUBTYPE_UNKNOWN.
        if (newNetworkType == null) {
            newNetworkType = ""
        }
        networkType = newNetworkType

        if (NETWORK_5GNSA == newNetworkType && NETWORK_5GNSA != oldNetworkType) {
            overrideDispatcher.sendSubtypeOverride(SUBTYPE_NR_NSA)
        }
        if (NETWORK_5GNSA == oldNetworkType && NETWORK_5GNSA != networkType) {
            overrideDispatcher.sendSubtypeOverride(SUBTYPE_UNKNOWN)
        }
    }

    companion object {
        private const val ACTION_STRING = "com.verizon.provider.DATA_ACTIVITY_CHANGE"
        private const val NETWORK_TYPE_STRING = "com.verizon.provider.NETWORK_TYPE"
        private const val ACTIVE_STRING = "com.verizon.provider.IS_ACTIVE"
        private const val NETWORK_5GNSA = "5GNSA"

        private const val SUBTYPE_NR_NSA = 20
        private const val SUBTYPE_UNKNOWN = -1
    }
}
