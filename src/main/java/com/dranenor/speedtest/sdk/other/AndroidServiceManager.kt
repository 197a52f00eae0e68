/*
 * Maps the service start/stop lifecycle onto two scheduler job types, report and connect. start
 * builds one default report config, marks it as background and schedules that same object under
 * both job ids. stop cancels by the same two ids, so the ids must stay in step between the two
 * methods.
 */
package com.dranenor.speedtest.sdk.other

import com.dranenor.speedtest.sdk.config.ValidatedConfig
import com.dranenor.speedtest.sdk.internal.NativeBackgroundService
import com.dranenor.speedtestengine.reporting.bgreports.BackgroundReportConfig
import com.dranenor.speedtestengine.reporting.bgreports.JobScheduler

/** Starts and stops the SDK's background report and network jobs through the job scheduler. */
internal class AndroidServiceManager(private val jobScheduler: JobScheduler) : NativeBackgroundService {
    /**
     * Job ids are resolved once per instance, and start and stop both rely on them matching.
     */
    private val BACKGROUND_JOB_TYPE = JobScheduler.JobType.SDK_BGREPORT.id()
    private val NETWORK_JOB_TYPE = JobScheduler.JobType.SDK_CONNECT.id()

    var validatedConfig: ValidatedConfig? = null

    override fun setConfig(config: ValidatedConfig?) {
        this.validatedConfig = config
    }

    override fun start() {
        val job = BackgroundReportConfig.createDefault()
        job.isBackground = true
        jobScheduler.schedule(job, BACKGROUND_JOB_TYPE)
        jobScheduler.schedule(job, NETWORK_JOB_TYPE)
    }

    override fun stop() {
        jobScheduler.cancel(BACKGROUND_JOB_TYPE)
        jobScheduler.cancel(NETWORK_JOB_TYPE)
    }
}
