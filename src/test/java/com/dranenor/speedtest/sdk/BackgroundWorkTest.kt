package com.dranenor.speedtest.sdk

import android.app.Activity
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import androidx.work.WorkManager
import com.dranenor.speedtest.sdk.SdkHarness.Companion.await
import com.dranenor.speedtest.sdk.config.Config
import com.dranenor.speedtest.sdk.config.ValidatedConfig
import com.dranenor.speedtest.sdk.handler.TaskManagerController
import com.dranenor.speedtest.sdk.handler.TestHandlerBase
import com.dranenor.speedtest.sdk.other.BackgroundJob
import com.dranenor.speedtest.sdk.other.UploadJob
import com.dranenor.speedtest.sdk.result.StoredResult
import com.dranenor.speedtest.sdk.result.Traceroute
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * What the SDK starts after its init: the engine's startBackgroundJobs has AndroidServiceManager
 * schedule the collection and upload jobs and runs one scan itself, and WorkManager's periodic
 * heartbeat (HeartbeatWorker, through the PeriodicNotifierService) has the engine scan: a
 * signal-scan report is built, queued and uploaded to the test server; one that fails to go is
 * kept and sent by the next heartbeat. So is a speed-test result whose save failed, and a report a
 * coverage trigger of the fetched config started.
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
        await("the start's own scan") { harness.server.reports().size == 1 }

        harness.runWorker()
        await("the heartbeat's report") { harness.server.reports().size == 2 }
        val sent = harness.server.reports()[1]
        assertEquals("background", sent.type)
        val report = JSONObject(sent.json)
        assertEquals(sent.guid, report.getString("guid"))
        assertEquals("signal-scan", report.getJSONObject("config").getString("type"))
        assertEquals("timer", report.getJSONObject("config").getString("trigger"))
        assertEquals("key-9", report.getJSONObject("app").getString("apiKey"))
        await("the sent report to leave the queue") { harness.queuedReports().isEmpty() }
    }

    @Test
    fun aHeartbeatWhileTheStartsOwnScanRunsLeavesNoReportHalfBuilt() {
        harness.startWorkManager()
        var initialised = false
        SpeedtestSDK.initSDK(harness.app, "key-9", onInit = { initialised = true })
        // WorkManager's first heartbeat runs at once, while the start's own pass is under way.
        harness.runWorker()
        await("the SDK's init") { initialised }

        val built = HashSet<String>()
        await("every report built to be sent, none left in building") {
            built += harness.queuedReports().keys
            val sent = harness.server.reports().map { it.guid }
            sent.isNotEmpty() && sent.containsAll(built) && harness.queuedReports(waiting = true) == harness.queuedReports()
        }
    }

    @Test
    fun aReportThatFailedToGoIsSentByTheNextHeartbeat() {
        harness.startWorkManager()
        harness.stopServer()
        harness.initSdk("key-9")

        await("the start's report to fail once") { harness.queuedReports(waiting = true).values.singleOrNull() == 1 }
        val kept = harness.queuedReports().keys.single()

        harness.restartServer()
        harness.runWorker()
        await("both reports sent") { harness.server.reports().size == 2 }
        assertTrue(harness.server.reports().any { it.guid == kept })
        await("the queue to empty") { harness.queuedReports().isEmpty() }
    }

    @Test
    fun aResultWhoseSaveFailedIsSentByTheHeartbeatAndFetchedBack() {
        harness.startWorkManager()
        val sdk = harness.initSdk("key-9")
        await("the start's own scan") { harness.server.reports().size == 1 }
        var guid: String? = null
        val handler = object : TestHandlerBase() {
            // The server goes away before the result is saved.
            override fun onTracerouteFinished(taskController: TaskManagerController?, host: String, traceroute: Traceroute) =
                harness.stopServer()

            override fun onTestFinished(speedtestResult: SpeedtestResult) {
                guid = speedtestResult.result.guid
            }
        }
        ValidatedConfig.validate(Config.newConfig("ciTest"), object : ConfigHandlerBase() {
            override fun onConfigFetchFinished(config: ValidatedConfig) {
                sdk.newTaskManagerWithAutoAdvance(handler, config).taskManager!!.start()
            }
        })
        await("the test") { guid != null }
        val queued = guid!!
        await("the result to be queued") { harness.queuedReports(waiting = true).containsKey(queued) }

        harness.restartServer()
        harness.runWorker()
        await("the result to be sent") { harness.server.results().containsKey(queued) }
        var fetched: StoredResult? = null
        sdk.fetchResult(queued, harness.server.results().getValue(queued).resultId) { result, _ -> fetched = result }
        await("the fetched result") { fetched != null }
        assertEquals(queued, fetched!!.guid)
    }

    @Test
    fun theAppComingToTheForegroundQueuesAReportTheHeartbeatSends() {
        harness.startWorkManager()
        harness.initSdk("key-9")
        await("the start's own scan") { harness.server.reports().size == 1 }
        var fetched = false
        ValidatedConfig.validate(Config.newConfig("coverage"), object : ConfigHandlerBase() {
            override fun onConfigFetchFinished(config: ValidatedConfig) {
                fetched = true
            }
        })
        await("the config") { fetched }
        // The config's coverage triggers are in force: the jobs take its intervals, and the
        // trigger subscriptions follow on the main looper.
        assertEquals(30 * 60_000L, pendingJobs().getValue(BackgroundJob::class.java.name).intervalMillis)
        ShadowLooper.idleMainLooper()

        Robolectric.buildActivity(Activity::class.java).setup()
        await("the trigger's report to be queued") { harness.queuedReports(waiting = true).size == 1 }
        harness.runWorker()
        await("the trigger's report to be sent") {
            harness.server.reports().any { JSONObject(it.json).getJSONObject("config").getString("trigger") == "appForeground" }
        }
    }
}
