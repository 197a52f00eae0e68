/*
 * Registers a listener on the given TelephonyManager through whichever API the SDK level supports,
 * and returns a registration wrapper for either path.
 */
package app.telemetry

import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

class PhoneStateListenerFactory : TelephonyListenerFactory {
    override fun listen(
        telephonyManager: TelephonyManager,
        listener: Function1<Any, Unit>
    ): TelephonyRegistration {
        // From S on, a TelephonyCallback runs on the main-thread executor; earlier versions use
        // the deprecated PhoneStateListener.
        return if (SdkVersion.sdkInt() >= Build.VERSION_CODES.S) {
            val callback = FunctionTelephonyCallback(listener)
            telephonyManager.registerTelephonyCallback(ExecutorFactory.mainThreadExecutor(), callback)
            CallbackTelephonyRegistration(callback)
        } else {
            @Suppress("deprecation")
            val phoneStateListener = FunctionPhoneStateListener(listener)
            @Suppress("deprecation")
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
            LegacyTelephonyRegistration(phoneStateListener)
        }
    }
}
