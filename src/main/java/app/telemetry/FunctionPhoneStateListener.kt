@file:Suppress("DEPRECATION")

package app.telemetry

import android.telephony.PhoneStateListener

/**
 * Passes each call state, boxed, to the function (PhoneStateListener API, before S); the phone
 * number is not passed on.
 */
internal class FunctionPhoneStateListener(
    private val fn: Function1<Any, Unit>
) : PhoneStateListener() {
    override fun onCallStateChanged(state: Int, phoneNumber: String?) {
        fn(state)
    }
}
