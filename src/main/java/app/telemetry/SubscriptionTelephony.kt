package app.telemetry

import android.os.Build
import android.telephony.TelephonyManager

/**
 * A value read from the telephony service for one subscription.
 */
class SubscriptionValue<T>(private val value: T?) {
    /**
     * Null when the value could not be read on this device.
     */
    fun value(): T? = value
}

/**
 * The phone type (TelephonyManager.PHONE_TYPE_*) of the subscription.
 */
fun phoneTypeOf(telephonyManager: TelephonyManager, subscriptionId: Int): SubscriptionValue<Int> =
    readForSubscription(telephonyManager, subscriptionId, "getCurrentPhoneType") { it.phoneType }

/**
 * The name of the network the subscription is registered on.
 */
fun networkOperatorOf(telephonyManager: TelephonyManager, subscriptionId: Int): SubscriptionValue<String> =
    readForSubscription(telephonyManager, subscriptionId, "getNetworkOperatorName") { it.networkOperatorName }

/**
 * The name of the operator of the subscription's SIM.
 */
fun subscriptionOperatorNameOf(telephonyManager: TelephonyManager, subscriptionId: Int): SubscriptionValue<String> =
    readForSubscription(telephonyManager, subscriptionId, "getSimOperatorNameForSubscription") { it.simOperatorName }

/**
 * From API 24 the value is read from a TelephonyManager for the subscription; before that, from
 * the hidden per-subscription method of the same meaning. Any failure gives no value.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> readForSubscription(
    telephonyManager: TelephonyManager,
    subscriptionId: Int,
    legacyMethodName: String,
    read: (TelephonyManager) -> T?,
): SubscriptionValue<T> =
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SubscriptionValue(read(telephonyManager.createForSubscriptionId(subscriptionId)))
        } else {
            SubscriptionValue(
                TelephonyManager::class.java
                    .getMethod(legacyMethodName, Int::class.javaPrimitiveType)
                    .invoke(telephonyManager, subscriptionId) as T?
            )
        }
    } catch (e: ReflectiveOperationException) {
        SubscriptionValue(null)
    } catch (e: SecurityException) {
        SubscriptionValue(null)
    }
