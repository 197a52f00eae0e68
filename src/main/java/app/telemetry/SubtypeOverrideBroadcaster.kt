/*
 * Passes a cell subtype override between in-process components through a local broadcast, with the
 * sender and its listeners matched by the same action string.
 */
package app.telemetry

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class SubtypeOverrideBroadcaster constructor(context: Context) {
    /**
     * The application context is kept so the broadcaster holds no shorter-lived context.
     */
    private val appContext: Context = context.getApplicationContext()

    fun sendSubtypeOverride(subtype: Int) {
        LocalBroadcastManager.getInstance(this.appContext).sendBroadcast(
            Intent("com.dranenor.speedtest.app.net.override.ACTION_CHANGE").putExtra(
                "extra_overridden_subtype",
                subtype
            )
        )
    }

    fun registerSubtypeListener(receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance((this).appContext).registerReceiver(
            receiver, IntentFilter("com.dranenor.speedtest.app.net.override.ACTION_CHANGE")
        )
    }
}
