package com.dranenor.speedtest.sdk

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import androidx.work.WorkManager
import com.dranenor.speedtest.sdk.SdkHarness.Companion.await
import com.dranenor.speedtest.sdk.other.BackgroundJob
import com.dranenor.speedtest.sdk.other.UploadJob
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * What the SDK starts after its init: the engine's startBackgroundJobs has AndroidServiceManager
 * schedule the collection and upload jobs, and WorkManager's periodic heartbeat (HeartbeatWorker,
 * through the PeriodicNotifierService) has the engine scan: a signal-scan report is built, queued
 * and uploaded to the test server; one that fails to go is kept and sent by the next heartbeat.
 */
@RunWith(RobolectricTestRunner::class)
class BackgroundWorkTest {
    private val harness = SdkHarness()

    @After
    fun tearDown() = harness.stop()

    private fun pendingJobs(): Map<String, JobInfo> =
        (harness.app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs.associateBy { it.service.className }

    @Test
    fun initSchedulesTheJobsAndAHeartbeatUploadsAScan() {
        harness.startWorkManager()
        harness.initSdk("key-9")

        await("the background jobs") { pendingJobs().containsKey(UploadJob::class.java.name) }
        val collect = pendingJobs().getValue(BackgroundJob::class.java.name)
        val upload = pendingJobs().getValue(UploadJob::class.java.name)
        assertTrue(collect.isPeriodic && upload.isPeriodic)
        assertEquals(JobInfo.NETWORK_TYPE_ANY, upload.networkType)
        assertEquals(1, WorkManager.getInstance(harness.app).getWorkInfosForUniqueWork("PeriodicNotifier").get().size)

        harness.runWorker()
        await("an uploaded report") { harness.server.reports().isNotEmpty() }
        val sent = harness.server.reports().single()
        assertEquals("background", sent.type)
        val report = JSONObject(sent.json)
        assertEquals(sent.guid, report.getString("guid"))
        assertEquals("signal-scan", report.getJSONObject("config").getString("type"))
        assertEquals("timer", report.getJSONObject("config").getString("trigger"))
        assertEquals("key-9", report.getJSONObject("app").getString("apiKey"))
        await("the sent report to leave the queue") { harness.queuedReports().isEmpty() }
    }

    @Test
    fun aReportThatFailedToGoIsSentByTheNextHeartbeat() {
        harness.startWorkManager()
        harness.initSdk("key-9")
        harness.stopServer()

        harness.runWorker()
        await("the report to fail once") { harness.queuedReports(waiting = true).values.singleOrNull() == 1 }
        val kept = harness.queuedReports().keys.single()

        // WorkManager runs a heartbeat at each start of the SDK, then every 15 minutes (a wait the
        // looper's clock can't stand in for: WorkManager times periodic work by the wall clock).
        SpeedtestSDK.getInstance().terminate()
        harness.restartServer()
        harness.initSdk("key-9")
        harness.runWorker()
        await("both reports sent") { harness.server.reports().size == 2 }
        assertTrue(harness.server.reports().any { it.guid == kept })
        await("the queue to empty") { harness.queuedReports().isEmpty() }
    }
}
