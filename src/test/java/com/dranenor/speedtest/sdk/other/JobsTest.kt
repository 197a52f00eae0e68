package com.dranenor.speedtest.sdk.other

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import android.os.Bundle
import android.os.PersistableBundle
import com.dranenor.speedtest.sdk.SdkHarness
import com.dranenor.speedtest.sdk.SdkHarness.Companion.await
import com.dranenor.speedtest.sdk.SpeedtestSDK
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The jobs AndroidServiceManager schedules, as the job scheduler runs them in a process where the
 * SDK is not running: each starts the SDK with the API key an earlier init cached, whose start has
 * the engine scan and send the report queue, keeps the process up for its keep-alive period and
 * then finishes, not to be rescheduled.
 */
@RunWith(RobolectricTestRunner::class)
class JobsTest {
    private val harness = SdkHarness()
    private val jobScheduler = harness.app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

    @After
    fun tearDown() = harness.stop()

    private fun params(jobId: Int) =
        JobParameters(null, null, jobId, PersistableBundle(), Bundle(), null, 0, false, false, false, null, null, null)

    private fun startedFromTheCachedKey(job: Class<out SdkJobBase>): SdkJobBase {
        harness.startWorkManager()
        harness.initSdk("key-3")
        await("the start's scan") { harness.server.reports().size == 1 }
        SpeedtestSDK.getInstance().terminate()
        jobScheduler.cancelAll()

        val service = Robolectric.buildService(job).create().get()
        // The SDK is up again with the cached key: only then does the engine have the jobs
        // scheduled, and scan once more, which would stretch a collection job's keep-alive.
        SpeedtestSDK.getInstance()
        await("the jobs to be scheduled again") {
            jobScheduler.allPendingJobs.map { it.service.className }
                .containsAll(listOf(BackgroundJob::class.java.name, UploadJob::class.java.name))
        }
        await("the job's start's scan") { harness.server.reports().size == 2 }
        return service
    }

    /** Starts the service a scheduled job names, with the job's id, in a process without the SDK. */
    private fun run(job: JobInfo) {
        SpeedtestSDK.getInstance().terminate()
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(job.service.className) as Class<out SdkJobBase>).create().get()
        assertTrue(service.onStartJob(params(job.id)))
    }

    @Test
    fun eachJobSendsTheQueuedReportsWhileTheServerIsUp() {
        harness.startWorkManager()
        harness.stopServer()
        harness.initSdk("key-3")
        await("the start's report to fail once") { harness.queuedReports(waiting = true).values.singleOrNull() == 1 }
        val jobs = jobScheduler.allPendingJobs.associateBy { it.service.className }

        run(jobs.getValue(BackgroundJob::class.java.name))
        await("both reports kept") { harness.queuedReports(waiting = true).values.sorted() == listOf(1, 2) }

        harness.restartServer()
        run(jobs.getValue(UploadJob::class.java.name))
        await("the three reports sent") { harness.server.reports().size == 3 }
        await("the queue to empty") { harness.queuedReports().isEmpty() }
    }

    @Test
    fun theCollectionJobFinishesAfterItsKeepAlive() {
        val job = startedFromTheCachedKey(BackgroundJob::class.java)

        assertTrue(job.onStartJob(params(1)))
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS)
        assertFalse(shadowOf(job).isJobFinished)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(shadowOf(job).isJobFinished)
        assertFalse(shadowOf(job).isRescheduleNeeded)
    }

    @Test
    fun theUploadJobFinishesAfterItsKeepAlive() {
        val job = startedFromTheCachedKey(UploadJob::class.java)

        assertTrue(job.onStartJob(params(2)))
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS)
        assertFalse(shadowOf(job).isJobFinished)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(shadowOf(job).isJobFinished)
    }
}
