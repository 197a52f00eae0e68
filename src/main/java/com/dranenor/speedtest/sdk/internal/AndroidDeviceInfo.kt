/*
 * Gathers device data for a speed test run and passes device state to listeners. A run asks for
 * START, which creates and starts a report task on a single background thread, then END, which
 * finishes it. The stored report comes back through onReportAdded, is matched by report id,
 * reshaped into a DeviceQueryResult and passed to the DeviceInfoHandler. Download and upload
 * START/END requests in between run a connection tracker and send its snapshots. Call-state and
 * location changes go to every registered DeviceStateChangeHandler, and clear() stops all of this
 * and marks the object cancelled until reset().
 */
package com.dranenor.speedtest.sdk.internal

import app.telemetry.AppVersionManager
import app.telemetry.BooleanFlag
import app.telemetry.CallbackObserver
import app.telemetry.ConnectivityMonitor
import app.telemetry.CurrentLocationManager
import app.telemetry.safeDispose
import app.telemetry.JsonReportSink
import app.telemetry.LocationProvider as LocationSource
import app.telemetry.Observers
import app.telemetry.PermissionChecker
import app.telemetry.TransportType
import android.content.Context
import android.os.Build
import com.dranenor.speedtest.sdk.LocationPermissionOverride
import com.dranenor.speedtest.sdk.SpeedtestOptions
import com.dranenor.speedtest.sdk.model.ConnectionType
import com.dranenor.speedtest.sdk.model.DeviceCallInfo
import com.dranenor.speedtest.sdk.model.DeviceCallState
import com.dranenor.speedtest.sdk.model.Time
import com.dranenor.speedtest.sdk.result.AppData
import com.dranenor.speedtest.sdk.result.CoordinateSource
import com.dranenor.speedtest.sdk.result.DeviceQueryResult
import com.dranenor.speedtest.sdk.result.Location
import com.dranenor.speedtest.sdk.result.LocationStatus
import com.dranenor.speedtest.sdk.result.SDKInfo
import com.dranenor.speedtestengine.reporting.DenyList
import com.dranenor.speedtestengine.reporting.JsonReportBuilder
import com.dranenor.speedtestengine.reporting.LocationProvider
import com.dranenor.speedtestengine.reporting.ReportTaskFactory
import com.dranenor.speedtestengine.reporting.bgreports.policy.FusedLocationProvider
import com.dranenor.speedtestengine.reporting.models.ModelJson
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import org.json.JSONArray
import org.threeten.bp.ZonedDateTime
import timber.log.Timber

/**
 * A devices info provider for Android, needed to collect data during the startup and shutdown
 * mainly and everything specific to Android devices in particular.
 *
 */
class AndroidDeviceInfo(
    val context: Context,
    val reportBuilderFactory: ReportTaskFactory,
    val fusedLocationProvider: FusedLocationProvider,
    val currentLocationManager: CurrentLocationManager,
    val locationMonitor: LocationProvider,
    val permissionsChecker: PermissionChecker,
    val appVersionManager: AppVersionManager,
    val sdkVersion: SdkVersionDataSource,
    val connectionTrackerDownload: ConnectionTracker,
    val connectionTrackerUpload: ConnectionTracker,
    val connectivityMonitor: ConnectivityMonitor,
    val persistenceManager: AndroidPersistenceManager,
    val reportManager: NotifyingReportManager,
    val sdkLocationInitializer: LocationIntentBasedSDKInitializer,
    val reportDenyList: DenyList,
    private val callInfoMonitor: CallInfoMonitor,
    private val timeProvider: TimeProvider = TimeProviderImpl(),
) : DeviceInfo, NotifyingReportManager.ReportAddedListener {
    /**
     * Set by clear() and cleared by reset(). While true, report requests and arriving reports
     * discard the current task instead of using it.
     */
    @Volatile
    var isCancelled = false
    /**
     * Lateinit: onReportAdded reads it, so setApiKey must be called before a report completes.
     */
    private lateinit var apiKey: String
    /**
     * Holds the connectivity and call-info subscriptions made at construction; clear() empties it.
     */
    private val disposable = CompositeDisposable()

    private var fusedLocationSubscription: Disposable? = null
    private var passiveLocationByCallbackSubscription: Disposable? = null

    /**
     * Guards currentReportBuilder, deviceInfoHandler and the cancel checks across requests,
     * arriving reports and clear(). The Rx callables queued under it run later on
     * singleThreadedScheduler, outside the lock.
     */
    private val deviceInfoHandlerAccessLock = ReentrantLock()
    /**
     * Receiver of START/END results. Each START or END request replaces it, and it is nulled after
     * a report is delivered or on clear().
     */
    internal var deviceInfoHandler: DeviceInfoHandler? = null

    // When requestDeviceInfo is called for start, we'll create a report builder with just the
    // configuration from the SDK and add the device info as it comes in. Then they'll come
    // in with more info and then finally a report to add.
    private var currentReportBuilder: com.dranenor.speedtestengine.reporting.ReportTask? = null

    internal var networkStateTimerDisposable: Disposable? = null
    /**
     * Permission-watch subscription, kept apart from disposable so reset() can restart it on its
     * own.
     */
    private var locationUpdatesDisposable: Disposable? = null
    /**
     * One thread for creating and finishing report tasks, so a START queued before an END runs
     * before it.
     */
    internal var singleThreadedScheduler = Schedulers.from(Executors.newSingleThreadExecutor())
    /**
     * Starting or finishing a task that takes longer than 10 seconds makes the Single fail with a
     * TimeoutException, which goes to the error handler.
     */
    private val deviceInfoTimeoutSeconds: Long = 10
    /**
     * Read when the next START creates its task; a change has no effect on a task already created.
     */
    private var shouldIncludeScanResults = true
    /**
     * Concurrent queue, because it is iterated on Rx worker and main threads while handlers may be
     * added or removed.
     */
    internal val deviceStateChangeHandlers =
        ConcurrentLinkedQueue<DeviceStateChangeHandler>()
    /**
     * Sent at once to each newly added handler; starts as UNKNOWN.
     */
    internal var lastConnectionType: ConnectionType = ConnectionType.UNKNOWN

    companion object {
        /**
         * Transports not listed here have no entry, so looking them up gives null.
         */
        internal val TRANSPORT_TO_CONNECTION_TYPE =
            mapOf(
                TransportType.TRANSPORT_CELLULAR to ConnectionType.CELLULAR,
                TransportType.TRANSPORT_WIFI to ConnectionType.WIFI,
                TransportType.TRANSPORT_ETHERNET to ConnectionType.ETHERNET,
                TransportType.TRANSPORT_BLUETOOTH to ConnectionType.BLUETOOTH,
            )
    }

    internal val networkStateTimeoutMs = 5000L

    /**
     * Wiring runs at construction: the report listener, permission-driven location updates, the
     * call monitor and connectivity.
     */
    init {
        reportManager.addListener(this)

        receiveLocationUpdatesWhenLocationPermissionGranted()
        initializeCallInfoMonitor()
        connectivityMonitor.initialize()
        // switchMap drops the work for an earlier snapshot once a newer one arrives, so only the
        // latest snapshot's resolved type reaches ConnectivityChangeHandler.
        disposable.add(
            connectivityMonitor.snapshots()
                .subscribeOn(Schedulers.newThread())
                .doOnError(ErrorIgnoringHandler)
                .switchMap(ConnectionTypeResolver(this))
                .subscribe(
                    ConnectivityChangeHandler(this),
                ),
        )
    }

    /**
     * Download phases use the download tracker and upload phases the upload tracker; START, END or
     * any other state throws.
     */
    private fun getCurrentConnectionTracker(deviceInfoCollectionState: DeviceInfoCollectionState): ConnectionTracker {
        return when (deviceInfoCollectionState) {
            DeviceInfoCollectionState.DOWNLOADSTART -> connectionTrackerDownload
            DeviceInfoCollectionState.DOWNLOADEND -> connectionTrackerDownload
            DeviceInfoCollectionState.UPLOADSTART -> connectionTrackerUpload
            DeviceInfoCollectionState.UPLOADEND -> connectionTrackerUpload
            else -> throw RuntimeException("Unexpected state")
        }
    }

    /**
     * A key missing from the report yields an empty object, so a report without, say, "user" still
     * gives a userInfo entry.
     */
    private fun getJsonObjectOrEmpty(jsonElem: JsonElement?): JsonObject {
        return jsonElem?.jsonObject ?: JsonObject(HashMap())
    }

    internal fun getSDKLocation(location: android.location.Location?): Location {
        val localTimeZone = TimeZone.getDefault()
        val currentTime = Date()
        val tz = localTimeZone.getID()
        // Offset of the default zone at the current time, in seconds: a zone at UTC+2 gives
        // 7200000 ms / 1000 = 7200.
        val offset = localTimeZone.getOffset(currentTime.time) / 1000
        val altAccuracy: Double
        val bearingAccuracy: Double
        // With no fix, a zeroed location is returned; its status is UNKNOWN when
        // hasLocationPermission() is true and DENIED otherwise.
        if (location == null) {
            return Location(
                ZonedDateTime.now(),
                0,
                0.0,
                0.0,
                CoordinateSource.UNKNOWN,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                tz, offset, null,
                locationStatus = if (permissionsChecker.hasLocationPermission()) {
                    LocationStatus.UNKNOWN
                } else {
                    LocationStatus.DENIED
                },
            )
        }
        // Vertical and bearing accuracy exist only from API 26 (Android O); older devices report
        // 0.0 for both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            altAccuracy = location.verticalAccuracyMeters.toDouble() ?: 0.0
            bearingAccuracy = location.bearingAccuracyDegrees.toDouble() ?: 0.0
        } else {
            altAccuracy = 0.0
            bearingAccuracy = 0.0
        }
        // The fix time, in epoch milliseconds, is expressed in UTC, while tz and offset describe
        // the device's own zone.
        val instant = org.threeten.bp.Instant.ofEpochMilli(location.time)
        return Location(
            org.threeten.bp.ZonedDateTime.ofInstant(instant, org.threeten.bp.ZoneId.of("UTC")),
            0,
            location.altitude,
            altAccuracy,
            CoordinateSource.GPS,
            location.latitude,
            location.longitude,
            location.accuracy.toDouble(),
            location.bearing.toDouble(),
            bearingAccuracy, tz, offset,
            null, locationStatus = LocationStatus.AVAILABLE,
        )
    }

    /**
     * The timestamp is read from timeProvider separately for each handler while converting.
     */
    internal fun handleCallInfo(callInfo: CallInfo) {
        Timber.d("CallInfo: $callInfo")
        deviceStateChangeHandlers.forEach {
            it.onCallStateChanged(callInfo.toDeviceCallInfo(timeProvider.time))
        }
    }

    /**
     * Finishes the task started by START. The finished report's data arrives later through
     * onReportAdded, not from this Single. If START never created a task, the callable throws;
     * that error, like the 10-second timeout, goes to DeviceEndErrorHandler.
     */
    private fun handleDeviceEndReport(
        handler: DeviceInfoHandler?,
        state: DeviceInfoCollectionState,
        isBackground: Boolean,
    ) {
        deviceInfoHandlerAccessLock.withLock {
            if (isCancelled) {
                currentReportBuilder?.discard()
                currentReportBuilder = null
                return
            }
            // The handler is stored before the work is queued, so onReportAdded can deliver to it.
            deviceInfoHandler = handler
            Single
                .fromCallable {
                    if (currentReportBuilder != null) {
                        Timber.d("SlowReports AndroidDeviceInfo#handleDeviceEndReport success")
                        currentReportBuilder?.finish()
                    } else {
                        throw RuntimeException("No existing report builder in progress")
                    }
                    currentReportBuilder!!
                }
                .timeout(deviceInfoTimeoutSeconds, TimeUnit.SECONDS)
                .subscribeOn(singleThreadedScheduler)
                .subscribeWith(
                    selfDisposingSingleObserverOf(
                        SlowReportEndHandler,
                        DeviceEndErrorHandler(
                            this,
                            state,
                        ),
                    ),
                )
        }
    }

    /**
     * Creates and starts the run's report task on singleThreadedScheduler, replacing any earlier
     * task in currentReportBuilder. The result or failure goes to DeviceStartReportHandler or
     * DeviceStartErrorHandler, each given the requested state.
     */
    private fun handleDeviceStartReport(
        handler: DeviceInfoHandler?,
        state: DeviceInfoCollectionState,
        isBackground: Boolean,
    ) {
        Timber.d("SlowReports AndroidDeviceInfo#handleDeviceStartReport")
        deviceInfoHandlerAccessLock.withLock {
            Timber.d("SlowReports AndroidDeviceInfo#handleDeviceStartReport inside lock")
            if (isCancelled) {
                currentReportBuilder?.discard()
                currentReportBuilder = null
                return
            }
            deviceInfoHandler = handler
            Single
                .fromCallable {
                    val includeScanResults = BooleanFlag()
                    includeScanResults.setEnabled(shouldIncludeScanResults)
                    // Report type: 10 for background runs, 9 otherwise
                    currentReportBuilder =
                        reportBuilderFactory.createReport(
                            if (isBackground) 10 else 9,
                            includeScanResults,
                        )
                    Timber.d("SlowReports AndroidDeviceInfo#handleDeviceStartReport success")
                    currentReportBuilder?.start("SDKReport", reportDenyList)
                    currentReportBuilder!!
                }
                .timeout(deviceInfoTimeoutSeconds, TimeUnit.SECONDS)
                .subscribeOn(singleThreadedScheduler)
                .subscribeWith(
                    selfDisposingSingleObserverOf(
                        DeviceStartReportHandler(this, state),
                        DeviceStartErrorHandler(
                            this,
                            state,
                        ),
                    ),
                )
        }
    }

    /**
     * Sends the phase's connection data and resets its tracker. The JSON holds connectionTicks
     * and, when a service state report exists, a midTestServiceState entry with an empty
     * cellBandwidths array.
     */
    private fun handleMidStateEnd(
        handler: DeviceInfoHandler?,
        state: DeviceInfoCollectionState,
    ) {
        // Locks on this rather than deviceInfoHandlerAccessLock. Mid-phase ends are serialized
        // with each other but not with report-task work.
        synchronized (this) {
            val tracker = getCurrentConnectionTracker(state)
            val ticks = tracker.getConnectionSnapshots()
            val jsonReportBuilder = JsonReportBuilder()
            jsonReportBuilder.merge(JsonReportBuilder.build(ticks.toJSONArray(), "connectionTicks"))
            val uploadState = tracker.getServiceStateReport()
            if (uploadState != null) {
                jsonReportBuilder.merge(
                    JsonReportBuilder.build(
                        ModelJson.toJsonObject(uploadState),
                        "midTestServiceState",
                    ),
                )
                jsonReportBuilder.merge(JsonReportBuilder.build(JSONArray(), "midTestServiceState", "cellBandwidths"))
            }
            val ticksAsString = jsonReportBuilder.toJson().toString()
            val bytes = ticksAsString.encodeToByteArray()
            val directBuffer = bytes.toDirectByteBuffer()
            // Encoded as UTF-8 by encodeToByteArray. With a null handler nothing is delivered, but
            // the tracker is still stopped and cleared.
            handler?.onDeviceMidStateReceived(directBuffer, state)

            tracker.stop()
            tracker.clear()
        }
    }

    /**
     * Starting a phase only starts the tracker; no handler is called until the matching end state.
     */
    private fun handleMidStateStart(deviceInfoCollectionState: DeviceInfoCollectionState) {
        getCurrentConnectionTracker(deviceInfoCollectionState).start()
    }

    /**
     * Call-state events go through CallInfoHandler. The subscription is added to disposable, so
     * clear() ends it, and terminate() stops the monitor itself.
     */
    private fun initializeCallInfoMonitor() {
        disposable.add(
            callInfoMonitor
                .callInfoObservable()
                .subscribeWith(
                    CallbackObserver(
                        CallInfoHandler(this),
                    ),
                ),
        )
        callInfoMonitor.initialize()
    }

    private fun receiveLocationUpdatesWhenLocationPermissionGranted() {
        // Any earlier permission subscription is disposed first, so reset() does not stack a
        // second one.
        locationUpdatesDisposable.safeDispose()
        // distinctUntilChanged makes LocationPermissionToggle run only when the filtered
        // permission value changes, not on every repeated emission.
        locationUpdatesDisposable =
            permissionsChecker
                .locationPermissionObservable()
                .map(LocationPermissionFilter)
                .distinctUntilChanged()
                .doOnNext(LocationPermissionToggle(this))
                .subscribe()
    }

    /**
     * Active location uses the high accuracy priority, otherwise the no power priority is used.
     */
    private fun setupFusedLocationMonitoring(options: SpeedtestOptions) {
        var mode = FusedLocationProvider.priorities.noPowerPriority
        if (options.locationUpdateOption.enableActiveLocation) {
            mode = FusedLocationProvider.priorities.highAccuracyPriority
        }

        // updateRateSeconds is converted to milliseconds, so 5 becomes 5000. Fixes arrive on the
        // main thread tagged LocationSource.Gps, and errors are ignored.
        fusedLocationSubscription =
            fusedLocationProvider.requestLocationUpdates(
                mode,
                interval = TimeUnit.SECONDS.toMillis(options.locationUpdateOption.updateRateSeconds),
            ).observeOn(
                AndroidSchedulers.mainThread(),
            )
                .subscribeWith(
                    object : DisposableObserver<android.location.Location>() {
                        override fun onNext(t: android.location.Location) {
                            onCurrentLocationChange(t, LocationSource.Gps)
                        }

                        override fun onError(e: Throwable) {}

                        override fun onComplete() {}
                    },
                )

        // The intent-based initializer is started with the same priority as the fused request.
        sdkLocationInitializer.startReceivingUpdates(mode)
    }

    /**
     * Stops both location streams but keeps permission watching, unlike clear().
     */
    internal fun teardownLocationUpdates() {
        passiveLocationByCallbackSubscription.safeDispose()
        fusedLocationSubscription.safeDispose()
    }

    /**
     * Overwrites the stored subscription reference; initLocationUpdates disposes the old one
     * before calling this.
     */
    private fun updateLocationMonitoringByCallback(
        interval: Long,
        minUpdateDistance: Float,
        type: String,
    ) {
        passiveLocationByCallbackSubscription = locationMonitor
            .observeLocation(
                interval,
                minUpdateDistance,
                type,
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(
                object : DisposableObserver<android.location.Location>() {
                    override fun onNext(t: android.location.Location) {
                        onCurrentLocationChange(t, LocationSource.Gps)
                    }

                    override fun onError(e: Throwable) {}

                    override fun onComplete() {}
                },
            )
    }

    /**
     * Only the START state records IP info, and only into an existing task; other states are
     * ignored.
     */
    override fun addDeviceIpInfo(
        ip: String,
        externalIp: String,
        collectionState: DeviceInfoCollectionState,
    ) {
        deviceInfoHandlerAccessLock.withLock {
            if (isCancelled) {
                currentReportBuilder?.discard()
                currentReportBuilder = null
                return
            }
            when (collectionState) {
                DeviceInfoCollectionState.START -> {
                    currentReportBuilder?.addIpInfo(ip, externalIp, reportDenyList)
                }
                else -> {}
            }
        }
    }

    /**
     * Null and already-registered handlers are ignored. A new handler at once gets the last
     * connection type and the last known fused location. If no location comes within 2 seconds,
     * LocationErrorHandler gets the timeout.
     */
    override fun addDeviceStateHandler(handler: DeviceStateChangeHandler?) {
        if (deviceStateChangeHandlers.contains(handler)) {
            return
        }
        if (handler != null) {
            deviceStateChangeHandlers.add(handler)
            invokeNetworkCallback(handler, lastConnectionType)
            fusedLocationProvider
                .lastLocation
                .timeout(2, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribeWith(
                    selfDisposingSingleObserverOf(
                        LocationResultHandler(handler, this),
                        LocationErrorHandler(handler, this),
                    ),
                )
        }
    }

    /**
     * Acts once until reset(): a second call finds isCancelled true and does nothing. This object
     * stays a reportManager listener, and onReportAdded handles the cancelled state by discarding.
     */
    override fun clear() {
        deviceInfoHandlerAccessLock.withLock {
            if (!isCancelled) {
                disposable.clear()
                deviceInfoHandler = null
                locationUpdatesDisposable.safeDispose()
                passiveLocationByCallbackSubscription.safeDispose()
                fusedLocationSubscription.safeDispose()
                sdkLocationInitializer.stopReceivingUpdates()
                callInfoMonitor.terminate()
                isCancelled = true
            }
        }
    }

    /**
     * The conversion and the handler call run on the io scheduler, so the calling thread does not
     * wait on the handler.
     */
    fun invokeLocationCallback(
        handler: DeviceStateChangeHandler,
        location: android.location.Location?,
    ) {
        Completable
            .fromCallable {
                handler.onLocationChangedBinary(getSDKLocation(location).toJson())
            }
            .subscribeOn(Schedulers.io())
            .subscribeWith(Observers.completableObserver(false))
    }

    /**
     * Same io-thread delivery, for the connection type.
     */
    fun invokeNetworkCallback(
        handler: DeviceStateChangeHandler,
        lastConnectionType: ConnectionType,
    ) {
        Completable
            .fromCallable {
                handler.onNetworkStateChanged(lastConnectionType)
            }
            .subscribeOn(Schedulers.io())
            .subscribeWith(Observers.completableObserver(false))
    }

    fun onCurrentLocationChange(
        location: android.location.Location?,
        locationSource: LocationSource,
    ) {
        // A null location is not stored in currentLocationManager but still reaches every handler,
        // as the zeroed location getSDKLocation builds for null.
        if (location != null) {
            currentLocationManager.onLocationUpdate(location, locationSource)
        }
        deviceStateChangeHandlers.forEach {
            invokeLocationCallback(it, location)
        }
    }

    override fun onReportAdded(report: JsonReportSink) {
        // Reports not produced by the current task are ignored without taking the lock and are not
        // deleted here; they are matched by the task's reportId against the report name.
        if (currentReportBuilder == null || currentReportBuilder?.reportId != report.name
        ) {
            return
        }
        // Once matched, the stored report is deleted on both paths: discarded when cancelled, or
        // after delivery.
        deviceInfoHandlerAccessLock.withLock {
            if (isCancelled) {
                currentReportBuilder?.discard()
                currentReportBuilder = null
                report.delete()
                return
            }
            // We have a new SDK Report and need to pull that data out into the final SDK report.
            val jsonObject =
                Json.parseToJsonElement(report.toJson().toString()).jsonObject

            // AppData is rebuilt from this app's version, package name and API key; the commit
            // comes from the stored report's app section.
            val androidApp =
                AppData(
                    appVersionManager.versionWithCode.version,
                    context.packageName,
                    apiKey,
                    null,
                    SDKInfo(sdkVersion.get(), jsonObject["app"]?.jsonObject?.get("commit")?.toString() ?: ""),
                )

            // The start, end, device and user sections are copied as they are; events is null when
            // the report has none.
            val androidDeviceInfo =
                DeviceQueryResult(
                    startInfo = getJsonObjectOrEmpty(jsonObject["start"]),
                    endInfo = getJsonObjectOrEmpty(jsonObject["end"]),
                    deviceInfo = getJsonObjectOrEmpty(jsonObject["device"]),
                    userInfo = getJsonObjectOrEmpty(jsonObject["user"]),
                    events = jsonObject["events"]?.jsonArray,
                    appData = androidApp,
                )

            // Delivered with state END. The handler and task are then dropped, so any later report
            // with the same name is ignored.
            deviceInfoHandler?.onDeviceStartEndReceived(
                androidDeviceInfo.toJson(),
                DeviceInfoCollectionState.END,
            )
            report.delete()

            // And our report and handler are no longer valid
            currentReportBuilder = null
            deviceInfoHandler = null
        }
    }

    override fun removeDeviceStateHandler(handler: DeviceStateChangeHandler?) {
        deviceStateChangeHandlers.remove(handler)
    }

    /**
     * Dispatches on state: START and END drive the report task, the download and upload pairs
     * drive the connection trackers, and any other state does nothing.
     */
    override fun requestDeviceInfo(
        handler: DeviceInfoHandler?,
        state: DeviceInfoCollectionState,
        isBackground: Boolean,
    ) {
        when (state) {
            DeviceInfoCollectionState.START -> {
                handleDeviceStartReport(handler, state, isBackground)
            }
            DeviceInfoCollectionState.END -> {
                handleDeviceEndReport(handler, state, isBackground)
            }
            DeviceInfoCollectionState.DOWNLOADSTART -> {
                handleMidStateStart(state)
            }
            DeviceInfoCollectionState.DOWNLOADEND -> {
                handleMidStateEnd(handler, state)
            }
            DeviceInfoCollectionState.UPLOADSTART -> {
                handleMidStateStart(state)
            }
            DeviceInfoCollectionState.UPLOADEND -> {
                handleMidStateEnd(handler, state)
            }
            else -> {}
        }
    }

    /**
     * Clears the cancel flag and restarts permission-driven location updates under the same lock
     * clear() uses.
     */
    fun reset() {
        deviceInfoHandlerAccessLock.withLock {
            isCancelled = false
            receiveLocationUpdatesWhenLocationPermissionGranted()
        }
    }

    fun <T> selfDisposingSingleObserverOf(
        fnOnSuccess: (T) -> Unit,
        fnOnError: (Throwable) -> Unit,
    ): SelfDisposingSingleObserverOfFunction<T> {
        return SelfDisposingSingleObserverOfFunction(fnOnSuccess, fnOnError)
    }

    fun setApiKey(key: String) {
        apiKey = key
    }

    /**
     * Takes effect at the next START, when the value is copied into a BooleanFlag for the new
     * task.
     */
    fun setIncludeScanResults(shouldInclude: Boolean) {
        shouldIncludeScanResults = shouldInclude
    }

    /**
     * Reads the stored options on every call; any override other than DENIED gives false.
     */
    override fun shouldDenyLocation(): Boolean {
        return persistenceManager.getSpeedtestOptions().locationPermissionOverride == LocationPermissionOverride.DENIED
    }

    /**
     * Active location uses the "gps" provider at the configured update rate, otherwise the
     * "passive" provider is polled every second.
     */
    private fun setupLegacyLocationMonitoring(
        minUpdateDistanceMeters: Float,
        options: SpeedtestOptions,
    ) {
        var updateInterval = 1000L
        var providerType = "passive"
        if (options.locationUpdateOption.enableActiveLocation) {
            updateInterval = TimeUnit.SECONDS.toMillis(options.locationUpdateOption.updateRateSeconds)
            providerType = "gps"
        }

        updateLocationMonitoringByCallback(
            updateInterval,
            minUpdateDistanceMeters,
            providerType,
        )
    }

    /**
     * Both old location subscriptions are disposed first, so repeated calls do not duplicate
     * updates; without location permission nothing is restarted. With permission, both the fused
     * and the legacy stream feed onCurrentLocationChange, so handlers may get fixes from both.
     */
    internal fun initLocationUpdates(options: SpeedtestOptions) {
        passiveLocationByCallbackSubscription.safeDispose()
        fusedLocationSubscription.safeDispose()
        if (permissionsChecker.hasLocationPermission()) {
            setupFusedLocationMonitoring(options)
            // 1000f is the legacy stream's minimum update distance in meters.
            setupLegacyLocationMonitoring(1000f, options)
        }
    }
}

/**
 * Copies the call state and call id and tags the result with the given time.
 */
internal fun CallInfo.toDeviceCallInfo(time: Time): DeviceCallInfo =
    DeviceCallInfo(
        callState.toDeviceCallState(),
        callId,
        time,
    )

/**
 * The when covers every enum value, so a new CallState value fails to compile until it is mapped
 * here.
 */
private fun CallState.toDeviceCallState(): DeviceCallState =
    when (this) {
        CallState.IDLE -> DeviceCallState.IDLE
        CallState.RINGING -> DeviceCallState.RINGING
        CallState.OFFHOOK -> DeviceCallState.OFFHOOK
    }
