package com.dranenor.speedtest.sdk.internal

import io.reactivex.Single

/**
 * Replaces any error from the earlier step with the network operator name; the error itself is ignored.
 */
internal class NetworkOperatorNameFallback(
    private val monitor: SubscriptionProviderBase
) : (Throwable) -> Single<Pair<String, Int>> {
    override fun invoke(it: Throwable): Single<Pair<String, Int>> {
        return monitor.discoverNetworkOperatorName().map(NetworkOperatorNameTag)
    }
}
