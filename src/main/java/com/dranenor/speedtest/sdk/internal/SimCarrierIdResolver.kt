/*
 * Adds SIM carrier id name lookup to the default-subscription resolver, replacing the base class
 * behaviour of always failing. The lookup queries a TelephonyManager scoped to the default data
 * subscription id. It succeeds only with a name that is not blank.
 */
package com.dranenor.speedtest.sdk.internal

import app.telemetry.TelephonyServices
import android.content.Context
import android.telephony.TelephonyManager
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * Resolves the SIM carrier id name for the data
 * subscription id.
 */
class SimCarrierIdResolver private constructor(
        context: Context,
        identifier: DefaultSubscriptionIdentifier
) : DefaultSubscriptionInfoResolver(context, identifier) {

    /**
     * Uses DataOrDefaultSubscriptionResolver to identify the default subscription.
     */
    constructor(context: Context): this(context, DataOrDefaultSubscriptionResolver())

    /**
     * Resolves the SIM carrier id name of the default data subscription.
     *
     * @see resolveSimCarrierIdName
     */
    override fun discoverSimCarrierIdName(): Single<String> {
        // Unlike active-subscription discovery, no permission check runs before this lookup; the
        // work starts only when the Single is subscribed.
        return Single.create { resolveSimCarrierIdName(it) }
    }

    private fun resolveSimCarrierIdName(emitter: SingleEmitter<String>) {
        val defaultSubscriptionId = subscriptionIdentifier.defaultDataSubscriptionId()
        if (defaultSubscriptionId == TelephonyManager.UNKNOWN_CARRIER_ID) {
            emitter.tryOnError(
                IllegalStateException("No data subscription found on device")
            )
            return
        }
        val telephonyManager = TelephonyServices.telephonyManager(appContext)
        // A null name becomes an empty string, so absent and blank names share one error: "  "
        // trims to empty and fails.
        val carrierName = telephonyManager
                .createForSubscriptionId(defaultSubscriptionId)
                .simCarrierIdName
                ?.toString() ?: ""
        if (carrierName.trim().isEmpty()) {
            emitter.tryOnError(
                IllegalStateException("No network operator found for data subscription")
            )
            return
        }
        emitter.onSuccess(carrierName)
    }
}
