package app.telemetry

import android.telephony.TelephonyCallback

/**
 * Passes each call state, boxed, to the function (TelephonyCallback API, S and later).
 */
internal class FunctionTelephonyCallback(
    private val fn: Function1<Any, Unit>
) : TelephonyCallback(), TelephonyCallback.CallStateListener {
    override fun onCallStateChanged(state: Int) {
        fn(state)
    }
}
