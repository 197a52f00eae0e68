package com.dranenor.speedtest.sdk.internal

import io.reactivex.Single

/**
 * Last fallback: uses the active subscription's carrier name; its own failure reaches the subscriber.
 */
internal class CarrierNameFallback(
    private val monitor: SubscriptionProviderBase
) : (Throwable) -> Single<Pair<String, Int>> {
    override fun invoke(it: Throwable): Single<Pair<String, Int>> {
        return monitor.discoverActiveSubscription().map(CarrierNameTag)
    }
}
