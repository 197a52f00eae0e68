/*
 * Choices by API level: below 22, an inspector that always fails; below 24, a
 * SubscriptionInfoResolver with a legacy data resolver and an exclusion set; below 28, a default
 * resolver using subscription ids; from 28 up, a carrier-id resolver.
 */
package com.dranenor.speedtest.sdk.internal

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Picks the subscription inspector for the API level, and the permission check the inspectors share.
 */
object SubscriptionInspectors {
    private const val COMPAT_INVALID_SUBSCRIPTION_ID = -1
    private fun unsupportedInspector(): SubscriptionInspector = object : SubscriptionInspector {
        // Every subscription fails with IllegalStateException. tryOnError drops the error if the
        // subscriber has already disposed, instead of routing it to the global RxJava error
        // handler.
        override fun discoverProviderName(): Single<Pair<String, Int>> = Single.create {
            it.tryOnError(IllegalStateException("Provider name discovery not supported"))
        }
    }

    internal fun checkPermission(context: Context): Completable = Completable.create {
        // The permission check runs on each subscription, not when the Completable is built, so a
        // permission granted later is picked up.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            return@create it.onComplete()
        }

        it.tryOnError(IllegalStateException("permission check failed"))
    }

    internal fun compatSubscriptionInspector(context: Context, sdkInt: Int): SubscriptionInspector {
        return when {
            sdkInt < Build.VERSION_CODES.LOLLIPOP_MR1 -> unsupportedInspector()
            sdkInt < Build.VERSION_CODES.N -> {
                // If the resource string is found it becomes a one-element set; if
                // bestEffortString returns null, the set is empty.
                SubscriptionInfoResolver(context, LegacyDataSubscriptionResolver(),
                        InternalResourceTool.bestEffortString(context.applicationContext,
                                "emergency_calls_only")?.let { setOf(it) }
                                ?: emptySet())
            }
            sdkInt < Build.VERSION_CODES.P -> {
                DefaultSubscriptionInfoResolver(context,
                        SubscriptionIdResolver())
            }
            else -> {
                SimCarrierIdResolver(context)
            }
        }
    }
}
