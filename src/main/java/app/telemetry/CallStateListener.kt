package app.telemetry

import android.telephony.TelephonyManager

/**
 * Maps a raw telephony call state to a [CallState] and publishes it on the
 * owner's subject. Unknown states are reported through [ErrorReporter].
 */
internal class CallStateListener(private val owner: CallStateMonitor) : (Int) -> Unit {
    /**
     * Each known state is pushed to the owner's subject; any other value is reported and not
     * published.
     */
    override fun invoke(value: Int) {
        when (value) {
            TelephonyManager.CALL_STATE_IDLE -> owner.callStateSubject.onNext(CallState.IDLE)
            TelephonyManager.CALL_STATE_RINGING -> owner.callStateSubject.onNext(CallState.RINGING)
            TelephonyManager.CALL_STATE_OFFHOOK -> owner.callStateSubject.onNext(CallState.OFFHOOK)
            else -> ErrorReporter.report("Unknown call state: $value")
        }
    }
}
