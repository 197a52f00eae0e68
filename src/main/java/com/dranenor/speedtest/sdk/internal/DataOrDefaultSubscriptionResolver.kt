package com.dranenor.speedtest.sdk.internal

import android.telephony.SubscriptionManager
import app.telemetry.SubscriptionUtil

/**
 * Brings the default subscriptions SubscriptionManager knows down to one id: the default data
 * subscription, or, when none is set, the default subscription.
 */
class DataOrDefaultSubscriptionResolver : DefaultSubscriptionIdentifier {
    override fun defaultDataSubscriptionId(): Int {
        val dataSubscriptionId = SubscriptionUtil.getDefaultDataSubscription().value
        if (dataSubscriptionId != null && dataSubscriptionId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
            return dataSubscriptionId
        }
        // -1 is what callers take for "no data subscription".
        return SubscriptionUtil.getDefaultSubscription().value ?: -1
    }
}
