package com.dranenor.speedtest.sdk.internal

import app.telemetry.AppVersionManager
import app.telemetry.JsonReportSink
import app.telemetry.ObservableProvider
import app.telemetry.SettingsDb
import android.content.Context
import android.util.Log
import com.dranenor.speedtest.sdk.config.CoverageTriggerConfig
import com.dranenor.speedtest.sdk.result.AppData
import com.dranenor.speedtest.sdk.result.ErrorType
import com.dranenor.speedtest.sdk.result.DranenorError
import com.dranenor.speedtest.sdk.result.SDKInfo
import com.dranenor.speedtestengine.reporting.DenyList
import com.dranenor.speedtestengine.reporting.bgreports.BackgroundReportConfig
import com.dranenor.speedtestengine.reporting.bgreports.BgReportManager
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

/**
 * Runs one background capture at a time and hands the finished report JSON to the native callback.
 * All listener and callback state is per capture and is cleared when the capture completes, fails
 * or is cancelled.
 */
class AndroidCaptureDeviceTask(
    private val bgrManager: BgReportManager,
    private val settingsDb: SettingsDb,
    private val significantMotionMonitor: ObservableProvider,
    private val reportManager: NotifyingReportManager,
    private val nativeReportQueueManager: NativeReportQueueManagerImpl,
    private val failedPartialConfigProviderImpl: FailedPartialConfigProviderImpl,
    private val context: Context,
    private val appVersionManager: AppVersionManager,
    private val sdkVersionDataSource: SdkVersionDataSource,
    private val reportDenyList: DenyList,
) : NativeCaptureDeviceTask {
    private var mCallback: NativeCaptureDeviceCallback? = null

    private var mCurrentReportBuildingStatusChangedListener: BgReportManager.ReportBuildingListener? =
        null
    private var mCurrentReportBuildingDoneStatusListener: NotifyingReportManager.ReportAddedListener? =
        null

    val TAG = "AndroidCaptureDevice"

    private var mConfigName: String? = null
    private lateinit var apiKey: String

    /**
     * Set by whichever finishes first, the report-added listener or the timeout. Only the first to
     * set it reports to the callback.
     */
    private var didReportFinish = AtomicBoolean(false)
    private var reportFinishDisposable: Disposable? = null
    /**
     * 40 seconds, counted from when report building stops, for the built report to arrive before
     * the capture is failed.
     */
    val kMaxTimeoutSeconds = 30L + 10L

    private var isBackground: Boolean = true

    /**
     * Runs at construction, so background reports are enabled before any capture or config update
     * arrives, and a report a trigger starts is queued from then on.
     */
    init {
        enableBackgroundReports()
        bgrManager.addReportBuildingListener(TriggeredReportMonitor())
    }

    fun setApiKey(key: String) {
        this.apiKey = key
    }

    private fun createReport(
        cause: TriggerCause,
        isBackground: Boolean,
    ) {
        val createCause =
            when (cause) {
                TriggerCause.PERIODIC -> "timer"
                TriggerCause.NETWORK -> "network"
                TriggerCause.CALL -> "call"
                TriggerCause.DISTANCE -> "location"
            }

        Timber.d("SlowReports AndroidCaptureDeviceTask.createReport, cause: $createCause")
        bgrManager.startReport(
            createCause,
            getReportType(isBackground),
            reportDenyList,
        )
        Timber.d("SlowReports AndroidCaptureDeviceTask.createReport done, cause: $createCause")
    }

    private fun enableBackgroundReports() {
        val prefs = bgrManager.report
        prefs.validate()
        prefs.setFeatureEnabled(true)
        bgrManager.isEnabled = true
        bgrManager.apply(prefs)
    }

    // Report type id: 10 for background reports, 9 for foreground ones
    private fun getReportType(isBackground: Boolean): Int =
        if (isBackground) {
            10
        } else {
            9
        }

    private fun logD(s: String) {
        Timber.d("$TAG %s", s)
    }

    /**
     * Takes the commit from the incoming "app" object before that object is replaced, then sends
     * the report and ends the capture.
     */
    private fun onReportBuildingDone(reportData: JSONObject) {
        logD("Report building done")

        val jsonString = reportData.toString()
        val jsonElement = Json.parseToJsonElement(jsonString)
        val rootObject = jsonElement.jsonObject

        val sdkObject =
            SDKInfo(
                nativeVersion = sdkVersionDataSource.get(),
                gitCommit =
                    rootObject["app"]
                        ?.jsonObject
                        ?.get("commit")
                        ?.jsonPrimitive
                        ?.content ?: "",
            )
        val appData =
            AppData(
                appVersionManager.versionWithCode.version,
                context.packageName,
                this.apiKey,
                null,
                sdkObject,
            )

        reportData.put("app", JSONObject(appData.toJsonString()))

        // Makes sure "events" is present as an array even when the report has none or holds JSON
        // null.
        if (reportData.isNull("events")) {
            reportData.put("events", JSONArray())
        }

        val config = reportData.getJSONObject("config")
        config?.put("type", "signal-scan")
        config?.put("name", mConfigName)

        val stringData = reportData.toString()

        val data = stringData.toByteArray().toDirectByteBuffer()

        mCallback?.onCaptureComplete(data)

        // The callback fires only once per capture: listeners and callback are cleared right after
        // delivery.
        unregisterReportBuildingDoneListener()
        unregisterReportBuildingInProgressEndListener()
        mCallback = null
    }

    private fun onStopping() {
        logD("onStopping")

        unregisterReportBuildingDoneListener()
        unregisterReportBuildingInProgressEndListener()
    }

    private fun registerReportBuildingDoneListener() {
        // Registering twice is a no-op, so a capture never adds a second listener.
        if (mCurrentReportBuildingDoneStatusListener != null) {
            return
        }
        val listener = ReportBuildingDoneMonitor()
        mCurrentReportBuildingDoneStatusListener = listener
        reportManager.addListener(listener)
    }

    private fun registerReportBuildingInProgressEndListener() {
        if (mCurrentReportBuildingStatusChangedListener != null) {
            return
        }
        val listener = ReportBuildingStatusChangedMonitor()
        mCurrentReportBuildingStatusChangedListener = listener
        bgrManager.addReportBuildingListener(listener)
    }

    /**
     * True when the last run was less than half a report window ago. For example, with a 600000 ms
     * window the limit is 300000 ms. A stored 0 means no run has been recorded yet.
     */
    private fun startedBeforeAllowableWindow(currentTime: Long): Boolean {
        val lastRunTime = settingsDb.getLong(0, "bgReportLastRunMillis:Long")
        val delta = currentTime - lastRunTime
        if (lastRunTime == 0L) {
            return false
        }

        val reportWindow = bgrManager.report.intervalMillis
        val maxTime = reportWindow - reportWindow / 2
        return delta < maxTime
    }

    private fun unregisterReportBuildingDoneListener() {
        // The field is cleared before removal, so a callback already in flight fails the identity
        // check in the monitor.
        val listener = mCurrentReportBuildingDoneStatusListener ?: return
        mCurrentReportBuildingDoneStatusListener = null

        reportManager.removeListener(listener)
    }

    private fun unregisterReportBuildingInProgressEndListener() {
        val listener = mCurrentReportBuildingStatusChangedListener ?: return
        mCurrentReportBuildingStatusChangedListener = null

        bgrManager.removeReportBuildingListener(listener)
    }

    override fun cancel() {
        logD("onStopJob()")
        reportFinishDisposable?.dispose()
        onStopping()
        mCallback = null
    }

    /**
     * Fails at once if a report is already being built or background reports are disabled. The
     * last-run time is stored only after the in-progress check passes.
     */
    override fun captureState(
        callback: NativeCaptureDeviceCallback?,
        triggerType: TriggerCause,
        configName: String,
        isBackground: Boolean,
    ) {
        // Checked before this capture's state is taken, so a refused capture leaves the one being
        // built its callback, config name and background flag.
        if (bgrManager.isInProgress) {
            logD("Job already running, exiting")
            val failureMessage = "Job already running"
            callback?.onCaptureFailed(
                DranenorError(
                    -1.toLong(),
                    ErrorType.BACKGROUND_SCAN_FAILED,
                    failureMessage,
                    failureMessage,
                ).toJson(),
            )
            return
        }
        mCallback = callback
        mConfigName = configName

        didReportFinish.set(false)

        this.isBackground = isBackground

        val currentTime = System.currentTimeMillis()
        settingsDb.putLong(currentTime, "bgReportLastRunMillis:Long")

        if (!bgrManager.isEnabled) {
            logD("BG reports disabled, exiting")
            val failureMessage = "BG reports disabled, exiting"
            callback?.onCaptureFailed(
                DranenorError(
                    -1.toLong(),
                    ErrorType.BACKGROUND_SCAN_FAILED,
                    failureMessage,
                    failureMessage,
                ).toJson(),
            )

            return
        }

        // Listeners are registered before the report starts so its status and added events are not
        // missed.
        registerReportBuildingInProgressEndListener()
        registerReportBuildingDoneListener()

        createReport(triggerType, isBackground)
        // If startReport did not begin building, no events will arrive, so the listeners are
        // removed and the capture fails.
        if (!bgrManager.isInProgress) {
            logD("Reporting building not in progress, exiting")
            onStopping()
            val failureMessage = "Reporting building not in progress, exiting"
            callback?.onCaptureFailed(
                DranenorError(
                    -1.toLong(),
                    ErrorType.BACKGROUND_SCAN_FAILED,
                    failureMessage,
                    failureMessage,
                ).toJson(),
            )
        }
    }

    /**
     * Builds a new config from defaults instead of changing the current one. validate runs before
     * the triggers are enabled.
     */
    override fun onConfigUpdate(coverageTriggerConfig: CoverageTriggerConfig) {
        failedPartialConfigProviderImpl.updateSensorWatchMs(coverageTriggerConfig.maxSampleAgeMs)

        val bgConfig = BackgroundReportConfig.createDefault()
        bgConfig.setFeatureEnabled(true)
        bgConfig.setBackground(true)
        bgrManager.isEnabled = true
        bgConfig.setIntervalMillis(coverageTriggerConfig.reportCollectionServiceIntervalMs)
        bgConfig.setNetworkConnectIntervalMillis(coverageTriggerConfig.reportSubmitServiceIntervalMs)
        bgConfig.setNetworkConnectKeepAliveMillis(coverageTriggerConfig.reportSubmitServiceKeepAliveMs)
        bgConfig.setKeepAliveMillis(coverageTriggerConfig.reportCollectionServiceKeepAliveMs)
        bgConfig.setMaxSampleFrequency(coverageTriggerConfig.maxSampleFrequencyMs)
        bgConfig.setMaxLocationAge(coverageTriggerConfig.maxLocationAgeMs)
        bgConfig.setMinSampleDistance(coverageTriggerConfig.minSampleDistance.toFloat())
        bgConfig.setLocationUpdateTimeout(coverageTriggerConfig.locationRequestTimeoutMs)
        bgConfig.setLocationSourcePriority(coverageTriggerConfig.locationRequestPriority.toInt())
        bgConfig.setCloseSampleTimeOverride(coverageTriggerConfig.maxSampleAgeMs)
        bgConfig.setMaxLocationAgeTimerMillis(coverageTriggerConfig.maxLocationAgeTimerMs)

        bgConfig.validate()
        coverageTriggerConfig.enabledTriggers.forEach { bgConfig.setTriggerEnabled(it, true) }
        bgrManager.apply(bgConfig)
    }

    /**
     * Starts the timeout once building stops. Events for a listener that has been replaced or
     * removed are ignored.
     */
    inner class ReportBuildingStatusChangedMonitor : BgReportManager.ReportBuildingListener {
        override fun onReportBuildingStatusChanged(building: Boolean) {
            if (this !== mCurrentReportBuildingStatusChangedListener) {
                return
            }

            if (building) {
                return
            }

            reportFinishDisposable =
                Completable
                    .timer(kMaxTimeoutSeconds, TimeUnit.SECONDS)
                    .subscribe {
                        if (!didReportFinish.getAndSet(true)) {
                            Log.d("SDK", "Report scan taking too long. Canceling capture")
                            val failureMessage =
                                "Report could not be captured within a reasonable time. Canceling."
                            mCallback?.onCaptureFailed(
                                DranenorError(
                                    -1.toLong(),
                                    ErrorType.BACKGROUND_SCAN_FAILED,
                                    failureMessage,
                                    failureMessage,
                                ).toJson(),
                            )

                            unregisterReportBuildingDoneListener()
                            unregisterReportBuildingInProgressEndListener()
                            mCallback = null
                        }
                    }
        }
    }

    /**
     * A report that starts building while no capture waits for one was started by a trigger
     * (BgReportManager.recordTrigger): it is made a signal-scan report like a capture's and put in
     * the report queue for the engine's next upload.
     */
    inner class TriggeredReportMonitor : BgReportManager.ReportBuildingListener {
        override fun onReportBuildingStatusChanged(building: Boolean) {
            // A capture registers its listener before the report it asks for starts.
            if (!building || mCurrentReportBuildingDoneStatusListener != null) {
                return
            }
            isBackground = true
            mCallback = object : NativeCaptureDeviceCallback() {
                override fun onCaptureComplete(report: ByteBuffer) {
                    val json = Charsets.UTF_8.decode(report).toString()
                    nativeReportQueueManager.enqueueReport(JSONObject(json).getString("guid"), json, QueuedReportType.BACKGROUND)
                }

                override fun onCaptureFailed(error: ByteBuffer) {}
            }
            registerReportBuildingDoneListener()
        }
    }

    inner class ReportBuildingDoneMonitor : NotifyingReportManager.ReportAddedListener {
        override fun onReportAdded(report: JsonReportSink) {
            val reportType = report.type

            // Reports of the other background or foreground type are left in the queue for their
            // own consumer.
            if (reportType != getReportType(isBackground)) {
                return
            }
            val reportData = report.toJson()
            // The matching report is deleted and the timeout disposed before the identity check,
            // so a stale listener still consumes it.
            report.delete()
            reportFinishDisposable?.dispose()

            if (this !== mCurrentReportBuildingDoneStatusListener) {
                return
            }
            didReportFinish.set(true)

            onReportBuildingDone(reportData)
        }
    }
}
