package com.dranenor.speedtest.sdk.internal

import app.telemetry.ServiceStateData

/**
 * Forwards the service state of every entry to [SimListener].
 */
internal class ServiceStateDispatcher(
    private val listener: SimListener
) : (Map<*, ServiceStateData>) -> Unit {

    /**
     * Map keys are ignored; each value's service state is forwarded in the map's iteration order.
     */
    override fun invoke(rawData: Map<*, ServiceStateData>) {
        rawData.values.forEach {
            listener.onServiceStateChanged(it.serviceState)
        }
    }
}
