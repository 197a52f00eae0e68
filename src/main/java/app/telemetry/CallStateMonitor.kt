/*
 * Watches phone call state while started. start registers a telephony listener through the
 * injected factory and keeps the returned registration, and stop unregisters it. Observers read
 * call states through the shared subject.
 */
package app.telemetry

import android.content.Context
import io.reactivex.subjects.PublishSubject

class CallStateMonitor(
        private val context: Context,
        private val permissionsChecker: PermissionChecker,
        private val telephonyManagerCompat: PhoneStateListenerFactory
) : CallStateSource {

    private var telephonyRegistration: TelephonyRegistration? = null

    internal val callStateSubject = PublishSubject.create<CallState>()

    override fun start() {
        // A live registration makes start a no-op, so repeated calls never register twice.
        if (telephonyRegistration != null) {
            return
        }

        // Without phone-state permission nothing is registered, and stop then has nothing to undo.
        if (!permissionsChecker.hasPermission("android.permission.READ_PHONE_STATE")) {
            return
        }

        val tm = TelephonyServices.telephonyManager(context)
        val phoneStateListener = CallStateListener(this)
        // The callback casts each raw state to Int before handing it to the listener.
        telephonyRegistration = telephonyManagerCompat.listen(tm) { state -> phoneStateListener(state as Int) }
    }

    override fun stop() {
        telephonyRegistration?.let {
            val tm = TelephonyServices.telephonyManager(context)
            it.stopListening(tm)
            telephonyRegistration = null
        }
    }

    override fun getCallStateSubject(): PublishSubject<CallState> {
        return callStateSubject
    }
}
