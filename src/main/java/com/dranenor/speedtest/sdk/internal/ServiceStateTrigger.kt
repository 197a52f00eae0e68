/*
 * Ignores its Long argument and asks the tracker to collect the service state.
 */
package com.dranenor.speedtest.sdk.internal

internal class ServiceStateTrigger(
    private val tracker: ConnectionTrackerV24
) : (Long) -> Unit {
    override fun invoke(it: Long) {
        tracker.collectServiceState()
    }
}
