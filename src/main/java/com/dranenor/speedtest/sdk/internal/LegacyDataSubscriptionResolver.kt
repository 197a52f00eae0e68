package com.dranenor.speedtest.sdk.internal

import app.telemetry.SubscriptionUtil

/**
 * The default data subscription on API 22 and 23, where SubscriptionManager only has it as a
 * hidden method.
 */
class LegacyDataSubscriptionResolver : DefaultSubscriptionIdentifier {
    // -1 is what callers take for "no data subscription".
    override fun defaultDataSubscriptionId(): Int = SubscriptionUtil.getDefaultDataSubscription().value ?: -1
}
