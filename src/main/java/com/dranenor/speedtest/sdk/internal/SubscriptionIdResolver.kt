package com.dranenor.speedtest.sdk.internal

import app.telemetry.SubscriptionUtil

/**
 * The default data subscription as SubscriptionManager reports it.
 */
class SubscriptionIdResolver : DefaultSubscriptionIdentifier {
    // -1 is what callers take for "no data subscription".
    override fun defaultDataSubscriptionId(): Int = SubscriptionUtil.getDefaultDataSubscription().value ?: -1
}
