package app.telemetry

import android.telephony.TelephonyManager

/**
 * Registers a call state listener with a TelephonyManager; the registration unregisters it again.
 */
interface TelephonyListenerFactory {
    fun listen(telephonyManager: TelephonyManager, listener: Function1<Any, Unit>): TelephonyRegistration
}
