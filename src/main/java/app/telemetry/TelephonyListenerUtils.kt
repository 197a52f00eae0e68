/*
 * Registers and unregisters telephony listeners. Below SDK 31 it uses the older PhoneStateListener
 * path, and from 31 on the TelephonyCallback path. Each start function returns a registration that
 * records which path it used, so stopListening can undo it with the matching call. The file-level
 * deprecation suppression covers the legacy listen calls.
 */
@file:Suppress("DEPRECATION")

package app.telemetry

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

fun TelephonyRegistration.stopListening(telephonyManager: TelephonyManager) {
    // A registration of any other type falls through this when without any action.
    when (val info = this) {
        is LegacyTelephonyRegistration -> telephonyManager.listen(info.listener, PhoneStateListener.LISTEN_NONE)
        is CallbackTelephonyRegistration -> telephonyManager.unregisterTelephonyCallback(info.callback)
    }
}

/**
 * Listens for service-state changes. On the newer API, callbacks run on the main-thread executor.
 */
fun startListening(
    telephonyManager: TelephonyManager,
    listener: ServiceStateChangeListener
): TelephonyRegistration = if (SdkVersion.current() < 31) {
    ServiceStateListener(listener).let {
        telephonyManager.listen(it, PhoneStateListener.LISTEN_SERVICE_STATE)
        LegacyTelephonyRegistration(it)
    }
} else {
    ServiceStateTelephonyCallback(listener).let {
        telephonyManager.registerTelephonyCallback(ExecutorFactory.mainThreadExecutor(), it)
        CallbackTelephonyRegistration(it)
    }
}

/**
 * Watches for changes to the active data subscription id, with the same SDK split. The context is
 * only used to get the telephony manager.
 */
fun startListeningWithCallback(
    context: Context,
    listener: (Any?) -> Unit
): TelephonyRegistration = if (SdkVersion.current() < 31) {
    TelephonyServices.telephonyManager(context).let {
        // Inside this let, listener names the wrapper object and shadows the function parameter.
        ActiveSubscriptionListener(listener).let { listener ->
            it.listen(listener, PhoneStateListener.LISTEN_ACTIVE_DATA_SUBSCRIPTION_ID_CHANGE)
            LegacyTelephonyRegistration(listener)
        }
    }
} else {
    TelephonyServices.telephonyManager(context).let {
        DataSubscriptionIdListener(listener).let { listener ->
            it.registerTelephonyCallback(ExecutorFactory.mainThreadExecutor(), listener)
            CallbackTelephonyRegistration(listener)
        }
    }
}
