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
        // Order is C, D, B, A; each fallback is subscribed only after the previous step errors.
        return discoverFromSourceC()
            .map(ProviderNameTag8)
            .onErrorResumeNext(ProviderDFallback(this))
            .onErrorResumeNext(ProviderBFallback(this))
            .onErrorResumeNext(ProviderAFallback(this))
    }

    abstract fun discoverFromSourceA(): Single<SubscriptionInfo>

    abstract fun discoverFromSourceB(): Single<String>

    abstract fun discoverFromSourceC(): Single<String>

    abstract fun discoverFromSourceD(): Single<String>
}
