package com.dranenor.speedtest.sdk.internal

import android.content.Context
import android.telephony.SubscriptionInfo
import io.reactivex.Single

/**
 * Base subscription inspector that discovers the provider name by trying several sources in turn.
 */
abstract class SubscriptionProviderBase(
    context: Context
) : SubscriptionInspector {

    /**
     * Only the application context is kept, so an activity passed in is not retained.
     */
    protected val appContext: Context = context.applicationContext

    protected val context: Context
        get() = appContext

    // Each source is tried only when the previous one failed; the name is tagged with its source.
    override fun discoverProviderName(): Single<Pair<String, Int>> {
        // Each fallback is subscribed only after the previous step errors.
        return discoverSimCarrierIdName()
            .map(SimCarrierIdNameTag)
            .onErrorResumeNext(SimOperatorNameFallback(this))
            .onErrorResumeNext(NetworkOperatorNameFallback(this))
            .onErrorResumeNext(CarrierNameFallback(this))
    }

    abstract fun discoverActiveSubscription(): Single<SubscriptionInfo>

    abstract fun discoverNetworkOperatorName(): Single<String>

    abstract fun discoverSimCarrierIdName(): Single<String>

    abstract fun discoverSimOperatorName(): Single<String>
}
