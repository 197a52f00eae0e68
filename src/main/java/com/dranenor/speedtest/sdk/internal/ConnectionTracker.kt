/*
 * Declares a tracker with start, stop and clear lifecycle calls, queries for connection snapshots,
 * their count and a service state report, and a factory that chooses the implementation from the
 * running API level.
 */
package com.dranenor.speedtest.sdk.internal

import app.telemetry.PermissionChecker
import app.telemetry.ServiceStateReportFactory
import app.telemetry.VisibilityMonitor
import com.dranenor.speedtestengine.reporting.models.telephony.ServiceStateReport
import android.content.Context
import android.os.Build
import java.util.concurrent.ExecutorService

/**
 * Tracks connection snapshots; [create] picks the implementation by API level.
 */
interface ConnectionTracker {
    fun getServiceStateReport(): ServiceStateReport?
    fun getConnectionSnapshots(): List<ConnectionSnapshot>
    fun getConnectionSnapshotCount(): Int

    fun start()
    fun stop()
    fun clear()

    companion object {
        @JvmStatic
        fun create(
            context: Context,
            appVisibilityMonitor: VisibilityMonitor,
            serialBackgroundWorker: ExecutorService,
            serviceStateReportFactory: ServiceStateReportFactory,
            permissionsChecker: PermissionChecker
        ): ConnectionTracker {
            // On the legacy path none of the passed dependencies are used.
            return if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                // devices below API 24 get the legacy tracker
                LegacyConnectionTracker()
            } else {
                // Receives the application context rather than the given one, along with the
                // worker, visibility monitor, report factory and permission checker.
                ConnectionTrackerV24(
                    context.applicationContext,
                    appVisibilityMonitor,
                    serialBackgroundWorker,
                    serviceStateReportFactory = serviceStateReportFactory,
                    permissionsChecker = permissionsChecker
                )
            }
        }
    }
}
