package app.telemetry

import android.content.Context
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager

/**
 * Looks up the telephony system services.
 */
object TelephonyServices {
    @JvmStatic
    fun telephonyManager(context: Context): TelephonyManager =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    /**
     * Null when the device has no subscription service.
     */
    @JvmStatic
    fun getSubscriptionManager(context: Context): SubscriptionManager? =
        context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager?
}
