@file:Suppress("DEPRECATION")

package app.telemetry

import android.os.Build
import android.telephony.ServiceState
import android.telephony.SubscriptionManager
import android.telephony.gsm.GsmCellLocation
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager

/**
 * Registers display info listeners with the telephony API of the running release: a
 * TelephonyCallback from S on, a PhoneStateListener before. The platform object is kept in the
 * listener's registration so unregister removes the same one.
 */
object PhoneStateListeners {
    @JvmStatic
    fun register(telephonyManager: TelephonyManager, listener: SubscriptionDisplayListener) {
        if (SdkVersion.current() >= Build.VERSION_CODES.S) {
            val callback = DisplayInfoCallback(listener)
            listener.registration = callback
            telephonyManager.registerTelephonyCallback(ExecutorFactory.mainThreadExecutor(), callback)
        } else {
            val phoneStateListener = DisplayInfoListener(listener)
            listener.registration = phoneStateListener
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_DISPLAY_INFO_CHANGED)
        }
    }

    /**
     * A listener that was never registered is left alone.
     */
    @JvmStatic
    fun unregister(telephonyManager: TelephonyManager, listener: SubscriptionDisplayListener) {
        when (val registered = listener.registration) {
            is TelephonyCallback -> telephonyManager.unregisterTelephonyCallback(registered)
            is PhoneStateListener -> telephonyManager.listen(registered, PhoneStateListener.LISTEN_NONE)
        }
        listener.registration = null
    }

    // Exception-safe telephony reads for the report: each gives the value, the exception the
    // platform threw, or noSuchMethod below the API level that has the call.

    private inline fun <T> query(block: () -> T): ExceptionResult<T> =
        try {
            ExceptionResult.success(block())
        } catch (e: Exception) {
            ExceptionResult.failure(e)
        }

    private inline fun <T> since(apiLevel: Int, block: () -> T): ExceptionResult<T> =
        if (SdkVersion.current() >= apiLevel) query(block) else ExceptionResult.noSuchMethod()

    private fun TelephonyManager.forSubscription(subId: Int): TelephonyManager =
        createForSubscriptionId(subId)

    @JvmStatic
    fun networkType(tm: TelephonyManager): ExceptionResult<Int> = query { tm.networkType }

    @JvmStatic
    fun voiceNetworkType(tm: TelephonyManager): ExceptionResult<Int> = query { tm.voiceNetworkType }

    @JvmStatic
    fun phoneType(tm: TelephonyManager): ExceptionResult<Int> = query { tm.phoneType }

    @JvmStatic
    fun callState(tm: TelephonyManager): ExceptionResult<Int> = query { tm.callState }

    @JvmStatic
    fun roaming(tm: TelephonyManager): ExceptionResult<Boolean> = query { tm.isNetworkRoaming }

    @JvmStatic
    fun dataRoaming(tm: TelephonyManager): ExceptionResult<Boolean> =
        since(Build.VERSION_CODES.Q) { tm.isDataRoamingEnabled }

    @JvmStatic
    fun emergencyOnly(tm: TelephonyManager): ExceptionResult<Boolean?> =
        since(Build.VERSION_CODES.O) { tm.serviceState?.let { it.state == ServiceState.STATE_EMERGENCY_ONLY } }

    @JvmStatic
    fun voiceCapable(tm: TelephonyManager): ExceptionResult<Boolean> = query { tm.isVoiceCapable }

    /**
     * The serving GSM/UMTS/LTE cell's id; null on other networks.
     */
    @JvmStatic
    fun cellId(tm: TelephonyManager): ExceptionResult<Int?> = query { (tm.cellLocation as? GsmCellLocation)?.cid }

    @JvmStatic
    fun locationAreaCode(tm: TelephonyManager): ExceptionResult<Int?> =
        query { (tm.cellLocation as? GsmCellLocation)?.lac }

    @JvmStatic
    fun defaultSubscriptionId(): ExceptionResult<Int> =
        since(Build.VERSION_CODES.N) { SubscriptionManager.getDefaultSubscriptionId() }

    @JvmStatic
    fun smsCapable(tm: TelephonyManager, subId: Int): ExceptionResult<Boolean> =
        since(Build.VERSION_CODES.N) { tm.forSubscription(subId).isSmsCapable }

    /**
     * Whether the subscription's SIM is ready for use.
     */
    @JvmStatic
    fun simReady(tm: TelephonyManager, subId: Int): ExceptionResult<Boolean> =
        since(Build.VERSION_CODES.N) { tm.forSubscription(subId).simState == TelephonyManager.SIM_STATE_READY }

    @JvmStatic
    fun carrierId(tm: TelephonyManager, subId: Int): ExceptionResult<Int> =
        since(Build.VERSION_CODES.Q) { tm.forSubscription(subId).carrierIdFromSimMccMnc }

    @JvmStatic
    fun carrierName(tm: TelephonyManager, subId: Int): ExceptionResult<String?> =
        since(Build.VERSION_CODES.Q) { tm.forSubscription(subId).simSpecificCarrierIdName?.toString() }

    @JvmStatic
    fun subscriptionLabel(tm: TelephonyManager, subId: Int): ExceptionResult<CharSequence?> =
        since(Build.VERSION_CODES.P) { tm.forSubscription(subId).simCarrierIdName }

    @JvmStatic
    fun networkOperatorName(tm: TelephonyManager, subId: Int): ExceptionResult<String?> =
        since(Build.VERSION_CODES.N) { tm.forSubscription(subId).networkOperatorName }

    @JvmStatic
    fun phoneTypeResult(tm: TelephonyManager, subId: Int): ExceptionResult<Int> =
        since(Build.VERSION_CODES.N) { tm.forSubscription(subId).phoneType }

    @JvmStatic
    fun simOperatorName(tm: TelephonyManager, subId: Int): ExceptionResult<String?> =
        since(Build.VERSION_CODES.N) { tm.forSubscription(subId).simOperatorName }

    @JvmStatic
    fun subDataState(tm: TelephonyManager, subId: Int): ExceptionResult<Int> =
        since(Build.VERSION_CODES.N) { tm.forSubscription(subId).dataState }

    /**
     * The ICC id of the SIM in the slot, where the platform still lets apps read it.
     */
    @JvmStatic
    fun iccId(tm: TelephonyManager, slot: Int): ExceptionResult<String?> =
        ReflectionUtil.invokeMethodWithTypes(
            tm, String::class.java, "getSimSerialNumber", arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), arrayOf<Any>(slot)
        )

    @JvmStatic
    fun legacyIccId(tm: TelephonyManager, slot: Int): ExceptionResult<String?> = query { tm.simSerialNumber }

    /**
     * Whether voice service is in service on the subscription.
     */
    @JvmStatic
    fun voiceAvailable(tm: TelephonyManager, subId: Int): ExceptionResult<Boolean?> =
        since(Build.VERSION_CODES.O) {
            tm.forSubscription(subId).serviceState?.let { it.state == ServiceState.STATE_IN_SERVICE }
        }

    @JvmStatic
    fun cellType(tm: TelephonyManager, subId: Int): ExceptionResult<Int> =
        since(Build.VERSION_CODES.N) { tm.forSubscription(subId).networkType }

    @JvmStatic
    fun equivalentPlmns(tm: TelephonyManager, subId: Int): ExceptionResult<List<String>> =
        since(Build.VERSION_CODES.S) { tm.forSubscription(subId).equivalentHomePlmns }

    /**
     * The numeric operator (MCC+MNC) of the SIM in the slot.
     */
    @JvmStatic
    fun slotOperatorCode(tm: TelephonyManager, slot: Int): ExceptionResult<String?> =
        ReflectionUtil.invokeMethodWithTypes(
            tm, String::class.java, "getSimOperatorNumericForPhone",
            arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), arrayOf<Any>(slot)
        )

    @JvmStatic
    fun dataEnabled(tm: TelephonyManager, subId: Int): ExceptionResult<Boolean> =
        since(Build.VERSION_CODES.O) { tm.forSubscription(subId).isDataEnabled }

    @JvmStatic
    fun dataConnected(tm: TelephonyManager, subId: Int): ExceptionResult<Boolean> =
        since(Build.VERSION_CODES.N) { tm.forSubscription(subId).dataState == TelephonyManager.DATA_CONNECTED }

    @JvmStatic
    fun dataRoamingFlag(tm: TelephonyManager, subId: Int): ExceptionResult<Boolean> =
        since(Build.VERSION_CODES.Q) { tm.forSubscription(subId).isDataRoamingEnabled }
}
