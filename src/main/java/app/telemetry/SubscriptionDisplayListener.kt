package app.telemetry

import android.telephony.TelephonyDisplayInfo

/**
 * Display info listener of one subscription; reports each change to the monitor under its
 * subscription id.
 */
class SubscriptionDisplayListener(
    private val monitor: TelephonyDisplayInfoMonitor,
    val subscriptionId: Int
) : DisplayInfoListenerCompat() {
    override fun onDisplayInfoChanged(displayInfo: TelephonyDisplayInfo) {
        TelephonyDisplayInfoMonitor.onDisplayInfoChanged(monitor, subscriptionId, displayInfo)
    }
}
