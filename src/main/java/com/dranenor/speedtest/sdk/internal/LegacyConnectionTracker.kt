package com.dranenor.speedtest.sdk.internal

import com.dranenor.speedtestengine.reporting.models.telephony.ServiceStateReport

/**
 * The tracker below API 24, where connection snapshots are not taken: it never collects, so a
 * test reports no connection ticks and no mid-test service state.
 */
class LegacyConnectionTracker : ConnectionTracker {
    override fun getServiceStateReport(): ServiceStateReport? = null

    override fun getConnectionSnapshots(): List<ConnectionSnapshot> = emptyList()

    override fun getConnectionSnapshotCount(): Int = 0

    override fun start() {
        // Nothing is collected below API 24.
    }

    override fun stop() {
        // Nothing runs, so there is nothing to stop.
    }

    override fun clear() {
        // Nothing is kept, so there is nothing to clear.
    }
}
