/*
 * Ignores its Long argument and asks the tracker to check the connection.
 */
package com.dranenor.speedtest.sdk.internal

internal class ConnectionCheckTrigger(
    private val tracker: ConnectionTrackerV24
) : (Long) -> Unit {
    override fun invoke(it: Long) {
        tracker.checkConnection()
    }
}
