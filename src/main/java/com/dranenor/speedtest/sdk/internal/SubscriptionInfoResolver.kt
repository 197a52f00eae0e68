/*
 * Answers questions about the device's telephony subscription as RxJava Singles, each computed
 * when subscribed: the single active subscription, the network operator name and the subscription
 * operator name. SIM carrier id name lookup always fails here. Name lookups start from the
 * identifier's default data subscription id and reject a missing id or a blank result with
 * IllegalStateException. Subclasses may replace active-subscription and carrier-id discovery, but
 * the two name lookups are final.
 */
package com.dranenor.speedtest.sdk.internal

import app.telemetry.networkOperatorOf
import app.telemetry.phoneTypeOf
import app.telemetry.subscriptionOperatorNameOf
import app.telemetry.TelephonyServices
import android.content.Context
import android.telephony.SubscriptionInfo
import android.telephony.TelephonyManager
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * Resolves details about a single active telephony SIM subscription.
 *
 * @see DefaultSubscriptionInfoResolver, SimCarrierIdResolver
 */
open class SubscriptionInfoResolver(
    context: Context,
    defaultSubIdentifier: DefaultSubscriptionIdentifier,
    private val excludedCarriers: Set<String>)
    : SubscriptionProviderBase(context) {

    /**
     * Secondary constructor for callers with nothing to exclude, so every carrier name passes the
     * filter.
     */
    constructor(context: Context, subscriptionIdentifier: DefaultSubscriptionIdentifier) :
            this(context, subscriptionIdentifier, emptySet())

    /**
     * Exposed to subclasses, which read the default data subscription id from it.
     */
    protected val subscriptionIdentifier: DefaultSubscriptionIdentifier = defaultSubIdentifier

    /**
     * Phone Listing resolves [SubscriptionInfo]
     *
     * @see SubscriptionInspectors.checkPermission
     * @see resolveSingleActiveSubscription
     */
    override fun discoverActiveSubscription(): Single<SubscriptionInfo> {
        // The permission Completable must finish before the subscription list is read; a
        // permission error is passed on and the list is never queried.
        return SubscriptionInspectors.checkPermission(appContext)
                .andThen(Single.create { resolveSingleActiveSubscription(it) })
    }

    /**
     * Resolves the network operator name of the default data subscription.
     *
     * @see resolveNetworkOperatorName
     */
    final override fun discoverNetworkOperatorName(): Single<String> {
        return Single.create { resolveNetworkOperatorName(it) }
    }

    /**
     * The SIM carrier id name is not supported here; always fails.
     *
     * @see failUnsupportedSimCarrierIdName
     */
    override fun discoverSimCarrierIdName(): Single<String> {
        return Single.create { e -> failUnsupportedSimCarrierIdName(e) }
    }

    /**
     * Resolves the operator name of the default data subscription.
     *
     * @see resolveSubscriptionOperatorName
     */
    final override fun discoverSimOperatorName(): Single<String> {
        return Single.create { resolveSubscriptionOperatorName(it) }
    }


    private fun failUnsupportedSimCarrierIdName(emitter: SingleEmitter<String>) {
        emitter.tryOnError(
            IllegalStateException("simCarrierIdName not supported")
        )
    }

    private fun resolveNetworkOperatorName(emitter: SingleEmitter<String>) {
        val defaultSubscriptionId = subscriptionIdentifier.defaultDataSubscriptionId()
        if (defaultSubscriptionId == TelephonyManager.UNKNOWN_CARRIER_ID) {
            emitter.tryOnError(
                IllegalStateException("No data subscription found on device")
            )
            return
        }
        val telephonyManager = TelephonyServices.telephonyManager(appContext)
        // The phone type is read for this subscription, and a null value means it could not be
        // determined.
        val phoneType =
            phoneTypeOf(telephonyManager, defaultSubscriptionId).value()
        // Only known non-CDMA phone types reach the operator lookup; CDMA and undetermined types
        // fall through to the error below.
        if (phoneType != null && phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
            val carrierName = networkOperatorOf(telephonyManager, defaultSubscriptionId).value() ?: ""
            if (carrierName.trim().isEmpty()) {
                emitter.tryOnError(
                    IllegalStateException("No netowrk operator found for data subscription")
                )
                return
            }
            emitter.onSuccess(carrierName)
            return
        }

        // run only fires for a non-null phone type, which at this point can only be CDMA, so its
        // message covers that case and the elvis supplies the null case.
        val errorMessage = phoneType?.run {
            "phone type CDMA is unreliable retrieving network operator"
        } ?: "Could not determine Phone Type"

        emitter.tryOnError(
            IllegalStateException(errorMessage)
        )
    }

    private fun resolveSubscriptionOperatorName(emitter: SingleEmitter<String>) {
        val defaultSubscriptionId = subscriptionIdentifier.defaultDataSubscriptionId()
        if (defaultSubscriptionId == TelephonyManager.UNKNOWN_CARRIER_ID) {
            emitter.tryOnError(
                IllegalStateException("No data subscription found on device")
            )
            return
        }
        val telephonyManager = TelephonyServices.telephonyManager(appContext)
        val carrierName =
            subscriptionOperatorNameOf(telephonyManager, defaultSubscriptionId).value() ?: ""

        if (carrierName.trim().isEmpty()) {
            emitter.tryOnError(
                IllegalStateException("Subscription operator name identification failed")
            )
            return
        }
        emitter.onSuccess(carrierName)
    }

    private fun resolveSingleActiveSubscription(emitter: SingleEmitter<SubscriptionInfo>) {

        val subscriptionManager = TelephonyServices.getSubscriptionManager(appContext)

        val activeSubscriptions: List<SubscriptionInfo> = if (subscriptionManager != null) {
            // A subscription is kept only if it reports a carrier name not in excludedCarriers,
            // and a null carrier name drops it too; for example, two active SIMs with one carrier
            // excluded leave one entry.
            subscriptionManager.activeSubscriptionInfoList?.filter {
                it.carrierName?.let { carrierName -> carrierName !in excludedCarriers } ?: false
            } ?: emptyList()
        } else {
            emptyList()
        }
        when {
            // Exactly one remaining subscription succeeds; zero or several fail, since no choice
            // is made between them.
            activeSubscriptions.isNullOrEmpty() ->
                emitter.tryOnError(
                    IllegalStateException("found no active subscriptions")
                )
            activeSubscriptions.size > 1 ->
                emitter.tryOnError(
                    IllegalStateException("found multiple subscriptions")
                )
            else -> emitter.onSuccess(activeSubscriptions[0])
        }
    }
}
