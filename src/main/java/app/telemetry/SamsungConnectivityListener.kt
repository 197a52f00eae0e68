package app.telemetry

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

/**
 * Keeps the latest connectivity change broadcast, with the extras the manufacturer adds to it. It
 * listens only while its policy permits.
 */
class SamsungConnectivityListener(
    context: Context,
    private val clock: Clock,
) : BroadcastReceiver(), ConnectivityChangeSource, PolicyListener {
    private val appContext: Context = context.applicationContext

    @Volatile
    private var latestInfo: ConnectivityChange? = null

    private var registered = false

    override fun getLatestInfo(): ConnectivityChange? = latestInfo

    @Synchronized
    override fun onPolicyChanged(permitted: Boolean) {
        if (permitted == registered) {
            return
        }
        if (permitted) {
            @Suppress("DEPRECATION")
            ReceiverRegistrar.registerReceiver(appContext, this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        } else {
            appContext.unregisterReceiver(this)
        }
        registered = permitted
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action ?: return
        val extras = LinkedHashMap<String, Any>()
        intent.extras?.let { bundle ->
            for (key in bundle.keySet()) {
                @Suppress("DEPRECATION")
                bundle.get(key)?.let { extras[key] = it }
            }
        }
        latestInfo = ConnectivityChange(clock.currentTimeMillis(), action, extras)
    }
}
