/*
 * Narrows active-subscription discovery to the subscription the identifier reports as the default
 * for data, rather than requiring exactly one active subscription. The permission check completes
 * first and only then does the lookup run. Each lookup failure reaches the subscriber as an
 * IllegalStateException.
 */
package com.dranenor.speedtest.sdk.internal

import app.telemetry.TelephonyServices
import android.content.Context
import android.telephony.SubscriptionInfo
import android.telephony.TelephonyManager
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * Resolves [SubscriptionInfo] for the default data subscription id.
 */
open class DefaultSubscriptionInfoResolver(
        context: Context,
        defaultSubIdentifier: DefaultSubscriptionIdentifier
) : SubscriptionInfoResolver(context, defaultSubIdentifier) {

    /**
     * Phone Listing resolves [SubscriptionInfo]
     *
     * @see SubscriptionInspectors.checkPermission
     * @see resolveDefaultActiveSubscription
     */
    final override fun discoverActiveSubscription(): Single<SubscriptionInfo> {
        // andThen subscribes to the lookup only after the permission Completable finishes, so a
        // permission error ends the Single without touching SubscriptionManager.
        return SubscriptionInspectors.checkPermission(appContext)
                .andThen(Single.create { resolveDefaultActiveSubscription(it) })
    }


    private fun resolveDefaultActiveSubscription(emitter: SingleEmitter<SubscriptionInfo>) {
        val defaultSubscriptionId = subscriptionIdentifier.defaultDataSubscriptionId()
        if (defaultSubscriptionId == TelephonyManager.UNKNOWN_CARRIER_ID) {
            emitter.tryOnError(
                IllegalStateException(("There is no subscription for this device"))
            )
            return
        }

        val subscriptionManager = TelephonyServices.getSubscriptionManager(appContext)
        // A missing SubscriptionManager and an id with no active subscription both yield null and
        // take the same error path.
        val subscriptionInfo: SubscriptionInfo? = subscriptionManager?.getActiveSubscriptionInfo(defaultSubscriptionId)
        if (subscriptionInfo == null) {
            emitter.tryOnError(IllegalStateException("default subscription not active"))
            return
        }
        emitter.onSuccess(subscriptionInfo)
    }
}
