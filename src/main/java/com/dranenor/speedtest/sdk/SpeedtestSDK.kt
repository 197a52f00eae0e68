package com.dranenor.speedtest.sdk

import app.telemetry.ObservableProvider
import app.telemetry.disposeWithReason
import app.telemetry.ExecutorFactory

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper

import androidx.core.app.ActivityCompat
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import com.getkeepsafe.relinker.ReLinker
import com.jakewharton.threetenabp.AndroidThreeTen
import com.dranenor.speedtest.sdk.config.ValidatedConfig
import com.dranenor.speedtest.sdk.handler.LogHandler
import com.dranenor.speedtest.sdk.handler.TestHandler
import com.dranenor.speedtest.sdk.handler.TestHandlers
import com.dranenor.speedtest.sdk.internal.PeriodicNotifier
import com.dranenor.speedtest.sdk.internal.Speedtest
import com.dranenor.speedtest.sdk.internal.SpeedtestSdkCallback
import com.dranenor.speedtest.sdk.internal.analytics.SdkAnalytics
import com.dranenor.speedtest.sdk.other.dagger.DaggerSDKComponent
import com.dranenor.speedtest.sdk.other.dagger.SDKComponent
import com.dranenor.speedtest.sdk.other.dagger.SDKModule
import com.dranenor.speedtest.sdk.other.dagger.SDKModuleCommon
import com.dranenor.speedtest.sdk.result.DranenorError
import com.dranenor.speedtest.sdk.result.StoredResult
import com.dranenor.speedtest.sdk.video.DefaultVideoTestStageUrlSelector
import com.dranenor.speedtest.sdk.video.VideoTestStageFilter
import com.dranenor.speedtest.sdk.video.VideoTestStageUrlSelector
import com.dranenor.speedtest.sdk.video.VideoTestViewSource
import com.dranenor.speedtestengine.reporting.bgreports.BgReportManager

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.CompletableSubject

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import timber.log.Timber

class SpeedtestSDK private constructor(private val component: SDKComponent) {
    private val speedtest: Speedtest = Speedtest.getInstance()!!
    private var isInitialized = false

    val configManager: AndroidConfigManager = AndroidConfigManager()

    fun fetchResult(resultGuid: String, resultKey: String, callback: (StoredResult?, DranenorError?) -> Unit) {
        speedtest.fetchResult(resultGuid,resultKey, ResultFetchHandlerImpl(callback))
    }

    /**
    * @param videoTestStageFilter optionally filter the video test stages.
    */
    fun setVideoTestStageFilter(videoTestStageFilter: VideoTestStageFilter?) {
        component.videoTestComponentHolder().setVideoTestStageFilter(videoTestStageFilter)
    }

    /**
     * setVideoTestViewSource sets the view source used by the video test.
     * It can be cleared via [clearVideoTestViewSource].
     *
     * @param videoTestViewSource the view source for the video test.
     */
    fun setVideoTestViewSource(videoTestViewSource: VideoTestViewSource) {
        component.videoTestComponentHolder().setVideoTestViewSource(videoTestViewSource)

    }

    /**
     * clearVideoTestViewSource clears the VideoTestViewSource that was set before.
     *
     * @see setVideoTestViewSource
     */
    fun clearVideoTestViewSource() {
        component.videoTestComponentHolder().setVideoTestViewSource(null)
    }

    /**
     * setVideoTestStageUrlSelector sets the selector of the URL for each video test stage
     *
     * @param videoTestStageUrlSelector The interface used to retrieve the proper URL for the video test
     */
    fun setVideoTestStageUrlSelector(videoTestStageUrlSelector: VideoTestStageUrlSelector) {
        component.videoTestComponentHolder().setVideoTestStageUrlSelector(videoTestStageUrlSelector)
    }

    fun setLogHandler(logHandler: LogHandler?) {
        speedtest.setLogHandler(logHandler)
    }

    internal fun getSpeedtestOptions(): SpeedtestOptions =
        component.nativePersistenceManager().get().getSpeedtestOptions()

    fun getSpeedtestSDKOptions(): SpeedtestOptions =
        getSpeedtestSDKOptionsWithDefaultOptions()

    /**
     * Returns the persisted options. How defaultOptions fill in missing values is decided by the
     * persistence manager.
     */
    fun getSpeedtestSDKOptionsWithDefaultOptions(defaultOptions: SpeedtestOptions? = null): SpeedtestOptions =
        component.nativePersistenceManager().get().getSpeedtestOptions(defaultOptions)


    /**
     * Overwrites all stored options with the given ones; fields are not merged.
     */
    internal fun storeSpeedtestOptions(option: SpeedtestOptions) {
        component.nativePersistenceManager().get().storeSpeedtestOptions(option)
    }

    /**
     * See [ForegroundServiceOption] for details on making use of this
     */
    @Deprecated("Use updateForegroundService" ,replaceWith = ReplaceWith("updateForegroundService(options)"))
    fun updateForgroundServiceOption(option: ForegroundServiceOption) {
        updateForegroundService(option)
    }

    /**
     * See [ForegroundServiceOption] for details on making use of this
     */
    @Deprecated("Use updateForegroundService" ,replaceWith = ReplaceWith("updateForegroundService(options)"))
    fun updateForegroundServiceOption(option: ForegroundServiceOption) {
        updateForegroundService(option)
    }

    /**
     * See [ForegroundServiceOption] for details on making use of this
     */
    fun updateForegroundService(options: ForegroundServiceOption? = null) {
        component.foregroundServiceManager().updateForegroundService(options)
    }

    /**
     * See [LocationUpdateOption] for details on making use of this
     */
    fun updateActiveLocationOption(option: LocationUpdateOption) {
        val persistenceManager = component.nativePersistenceManager().get()
        val activeOptions = persistenceManager.getSpeedtestOptions()
        val newOptions = SpeedtestOptions(
            foregroundServiceOption = activeOptions.foregroundServiceOption,
            locationUpdateOption = option,
            firebaseOption = activeOptions.firebaseOption,
            locationPermissionOverride = activeOptions.locationPermissionOverride,
        )

        // Storage and the location restart happen only when the options actually change. Passing
        // the option that is already active does nothing.
        if (newOptions != activeOptions) {
            component.nativePersistenceManager().get().storeSpeedtestOptions(newOptions)
            component.deviceInfo().get().initLocationUpdates(newOptions)
        }
    }

    /**
     * See [LocationPermissionOverride] for details on making use of this
     */
    fun updateLocationPermissionOverride(locationPermissionOverride: LocationPermissionOverride) {
        val persistenceManager = component.nativePersistenceManager().get()
        val activeOptions = persistenceManager.getSpeedtestOptions()
        val newOptions = SpeedtestOptions(
            foregroundServiceOption = activeOptions.foregroundServiceOption,
            locationUpdateOption = activeOptions.locationUpdateOption,
            locationPermissionOverride = locationPermissionOverride,
            firebaseOption = activeOptions.firebaseOption,
        )

        // The override is persisted, then handed to the permission controller, and only then are
        // location updates restarted with the new options.
        if (newOptions != activeOptions) {
            component.nativePersistenceManager().get().storeSpeedtestOptions(newOptions)
            component.nonSystemLocationPermissionController().get()
                .setLocationPermissionOverride(locationPermissionOverride)
            component.deviceInfo().get().initLocationUpdates(newOptions)
        }
    }

    fun newTaskManager(testHandler: TestHandler?, config: ValidatedConfig?): TaskManager {
        // The create status is unwrapped with !!, so a null task manager throws here instead of
        // being returned.
        return newTaskManagerWithCreateStatus(testHandler, config).taskManager!!
    }

    /**
     * Same as [newTaskManager] but lets the caller choose whether tests start on refetch
     */
    fun newTaskManager(
        testHandler: TestHandler?,
        config: ValidatedConfig,
        startTestsOnRefetch: Boolean
    ): TaskManager {
        val executor = ExecutorFactory.newThreadPool()
        // The third argument is false, meaning no auto-advance. Compare
        // newTaskManagerWithAutoAdvance, which passes true.
        val status = speedtest.newTaskManager(combineHandlerWithDefaultUrlSelector(testHandler), config, false, startTestsOnRefetch)!!
        return AndroidTaskManager(executor, status.taskManager!!)
    }

    fun newTaskManagerWithCreateStatus(testHandler: TestHandler?, config: ValidatedConfig?): TaskManagerCreateStatus {
        val executor = ExecutorFactory.newThreadPool()
        val status = speedtest.newTaskManager(combineHandlerWithDefaultUrlSelector(testHandler), config, false, true)!!
        return AndroidTaskManagerCreateStatus(executor, status)
    }

    fun newTaskManagerWithAutoAdvance(testHandler: TestHandler?, config: ValidatedConfig): TaskManagerCreateStatus {
        val executor = ExecutorFactory.newThreadPool()
        // The only variant with auto-advance set to true; tests also start on refetch.
        val status = speedtest.newTaskManager(combineHandlerWithDefaultUrlSelector(testHandler) , config, true, true)!!
        return AndroidTaskManagerCreateStatus(executor, status)
    }

    fun stopAllTaskManagers() {
        speedtest.stopAllTaskManagers()
    }

    fun terminate() {
        // Locks the companion rather than the instance, so terminate serialises with initSDK and
        // getInstance.
        synchronized(Companion) {
            if (!isInitialized) return
            // The foreground service is stopped without persisting its state, so the saved option
            // survives for the next init.
            component.foregroundServiceManager()
                .stopForegroundServiceWithoutPersistingState()
            speedtest.terminate()
            component.deviceInfo().get().clear()
            uprootTimber()
            isInitialized = false
            INSTANCE = null
            // A fresh subject is created so a later init waits for the new instance. Leaving the
            // already-completed one in place would let background jobs start too early.
            INSTANCE_IS_SET = CompletableSubject.create()
        }
    }

    internal fun addLifecycleCallback(speedtestSdkCallback: SpeedtestSdkCallback) {
        speedtest.addLifecycleCallback(speedtestSdkCallback)
    }

    internal fun removeLifecycleCallback(speedtestSdkCallback: SpeedtestSdkCallback) {
        speedtest.removeLifecycleCallback(speedtestSdkCallback)
    }

    private fun configureAnalytics(context: Context, firebaseOption: FirebaseOption) {
        SdkAnalytics.configure(context, firebaseOption)
    }

    private fun getDefaultVideoTestStageUrlSelector(): DefaultVideoTestStageUrlSelector? =
        component.videoTestComponentHolder().videoTestStageUrlSelector as? DefaultVideoTestStageUrlSelector

    /**
     * When the active URL selector is the default one, it is combined with the caller's handler.
     * With no handler, the selector alone is used. If the selector is custom or absent, the
     * handler passes through unchanged and may be null.
     */
    private fun combineHandlerWithDefaultUrlSelector(testHandler: TestHandler?): TestHandler? =
        getDefaultVideoTestStageUrlSelector()
            ?.let { defaultSelector ->
                testHandler?.let { TestHandlers.of(it, defaultSelector) } ?: defaultSelector
            } ?: testHandler

    private fun initTimber(context: Context) {
        // No logging tree is planted here.
    }

    /**
     * uprootTimber is synchronized on the instance while timberTree is shared companion state.
     */
    @Synchronized
    private fun uprootTimber() {
        timberTree?.let { timber ->
            Timber.uproot(timber)
            timberTree = null
        }
    }

    private fun initializeCppSDK(apiKey: String, initComplete: CompletableSubject? = null) {
        synchronized(this) {
            // Repeated initialization is a no-op apart from signalling completion, so the API key
            // passed to a later call is not applied.
            if (isInitialized) {
                initComplete?.onComplete()
                return
            }
            try {
                speedtest.initSDK(apiKey)
                val deviceInfo = component.deviceInfo()
                deviceInfo.get().setApiKey(apiKey)
                deviceInfo.get().reset()

                component.androidCaptureDeviceTask().get().setApiKey(apiKey)
                speedtest.initNativeComponents(
                    deviceInfo.get(),
                    component.sdkAnalyticsBridge().get(),
                    component.okHttpRequestFactory().get(),
                    component.nativeThreadFactoryPooled().get(),
                    component.configParameterCollector().get(),
                    component.nativePersistenceManager().get(),
                    component.nativeCaptureDeviceTask().get(),
                    component.nativeBackgroundService().get(),
                    component.nativeReportQueueManager().get(),
                    component.videoTestController().get(),
                    component.periodicNotifier().get(),
                    null,
                )
            } catch (e: Exception) {
                // The error goes to the subject and is also rethrown, so both async and sync
                // callers see the failure.
                initComplete?.onError(e)
                throw e
            }
            // Background jobs wait on INSTANCE_IS_SET, so they start only once the companion has
            // published an instance. That can be later than this call, for example when
            // initAndCacheApiKey runs before initSDKInternal has finished.
            awaitInstance().andThen(Completable.fromAction { speedtest.startBackgroundJobs() })
                .subscribeOn(Schedulers.io())
                .subscribe(object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onComplete() {
                        initComplete?.onComplete()
                    }

                    override fun onError(e: Throwable) {
                        initComplete?.onError(e)
                    }
                })
            // The flag is set before the background-jobs Completable finishes. A repeat call
            // therefore completes its subject at once, even though those jobs may still be
            // pending.
            isInitialized = true
        }
    }

    /**
     * Checks the phone state and location permissions used by a speedtest.
     * Background location is included on Android 10 and above.
     * @return The permissions that are not granted
     */
    fun checkPermissions(applicationContext: Context): List<String> {
        val neededPermissions = mutableListOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
        )

        // ACCESS_BACKGROUND_LOCATION exists only from API 29 (Q), so it is checked only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            neededPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }

        val ungrantedPermissions = mutableListOf<String>()
        neededPermissions.forEach {
            if (ActivityCompat.checkSelfPermission(applicationContext, it) != PackageManager.PERMISSION_GRANTED) {
                ungrantedPermissions.add(it)
            }
        }

        return ungrantedPermissions
    }

    internal fun initAndCacheApiKey(apiKey: String, initComplete: CompletableSubject? = null) {
        try {
            // The key is persisted before native init. If storing fails, the subject is errored
            // and native init is skipped.
            component.nativePersistenceManager().get().storeApiKey(apiKey)
        } catch (e: Exception) {
            initComplete?.onError(e)
            throw e
        }
        initializeCppSDK(apiKey, initComplete)
    }

    // Fetch the bg report manager instance from dagger
    internal fun bgReportManager(): BgReportManager =
        component.bgReportManager().get()

    internal fun workManager(): WorkManager =
        component.workManager().get()

    internal fun significantMotionMonitor(): ObservableProvider =
        component.significationMotionMonitor().get()

    companion object {
        @Volatile
        private var INSTANCE: SpeedtestSDK? = null
        private var timberTree: Timber.Tree? = null
        // Keyed by application context, so each context keeps at most one notifier, and the latest
        // init replaces an earlier entry.
        val NOTIFIER_SERVICE_REGISTRY: ConcurrentHashMap<Context, PeriodicNotifier> = ConcurrentHashMap()

        @Volatile
        private var INSTANCE_IS_SET = CompletableSubject.create()

        private fun awaitInstance(): Completable =
            INSTANCE_IS_SET

        private fun initSDKInternal(application: Application,
                                    defaultOptions: SpeedtestOptions? = null,
                                    options: SpeedtestOptions? = null,
                                    initComplete: CompletableSubject? = null): SpeedtestSDK {
            return synchronized(this) {
                try {
                    // Reuses an existing INSTANCE without touching options or native setup, so a
                    // second init keeps the first component. All setup below runs once under the
                    // companion lock, and INSTANCE is published only after every step has
                    // succeeded.
                    INSTANCE ?: let {
                        // The native library is loaded before any component is built, because the
                        // native calls made later during init depend on it.
                        ReLinker.loadLibrary(application.applicationContext, "SpeedtestSDK")
                        AndroidThreeTen.init(application)
                        val sdkComponent = DaggerSDKComponent.builder()
                            .sDKModule(SDKModule(application))
                            .sDKModuleCommon(SDKModuleCommon(application))
                            .build()
                        val speedtestSdk = SpeedtestSDK(sdkComponent)
                        // Options passed explicitly overwrite whatever is persisted. Defaults are
                        // merged with the stored options and written back. With neither, a fresh
                        // SpeedtestOptions is used only for analytics setup and nothing is stored.
                        val options = options?.also {
                            speedtestSdk.storeSpeedtestOptions(it)
                        } ?: defaultOptions?.also {
                            val storedOptions = speedtestSdk.getSpeedtestSDKOptionsWithDefaultOptions(it)
                            speedtestSdk.storeSpeedtestOptions(storedOptions)
                        } ?: SpeedtestOptions()
                        speedtestSdk.configureAnalytics(application, options.firebaseOption)
                        speedtestSdk.initTimber(application)
                        NOTIFIER_SERVICE_REGISTRY[application.applicationContext] =
                            sdkComponent.periodicNotifier().get()

                        try {
                            // 900000 ms is 15 minutes, WorkManager's minimum periodic interval.
                            val periodicRequest = PeriodicWorkRequestBuilder<HeartbeatWorker>(900000L, TimeUnit.MILLISECONDS)
                                .build()

                            // The REPLACE policy under the fixed name "PeriodicNotifier" means
                            // each init replaces any earlier scheduled heartbeat instead of adding
                            // a second one.
                            speedtestSdk
                                .workManager()
                                .enqueueUniquePeriodicWork(
                                    "PeriodicNotifier",
                                    ExistingPeriodicWorkPolicy.REPLACE,
                                    periodicRequest
                                )
                        } catch (e: IllegalStateException) {
                            // WorkManager initialization failed, possibly because it was disabled
                            Timber.e(
                                e,
                                "SpeedtestSDK::initSDK: WorkManager initialization failed. Has it been " +
                                    "disabled? Background jobs might not function properly."
                            )
                        } catch (e: RuntimeException) {
                            // WorkManager initialization threw some other exception
                            Timber.e(
                                e,
                                "SpeedtestSDK::initSDK: Failed to initialize WorkManager due to " +
                                    "exception. Background jobs might not function properly."
                            )
                        }
                        SdkAnalytics.logEvent("sdk_initialized")
                        // INSTANCE must be assigned before INSTANCE_IS_SET completes. Background
                        // jobs waiting in initializeCppSDK resume on that signal and expect the
                        // instance to exist.
                        INSTANCE = speedtestSdk
                        INSTANCE_IS_SET.onComplete()
                        speedtestSdk
                    }
                } catch (e: Exception) {
                    initComplete?.onError(e)
                    throw e
                } finally {
                    // This also runs after onError has fired. A CompletableSubject ignores a
                    // second terminal event, so the error still wins.
                    initComplete?.onComplete()
                }
            }
        }

        /**
         * If the SDK has not been initialized, [RuntimeException] will be thrown
         * @return An instance of SpeedtestSdk
         * @throws RuntimeException
         */
        @JvmStatic
        fun getInstance(): SpeedtestSDK {
            return synchronized(this) {
                INSTANCE ?: throw RuntimeException("Please initialize the SDK with SpeedtestSDK.initSDK before getting the instance")
            }
        }

        @JvmStatic
        fun initSDK(application: Application,
                    apiKey: String,
                    options: SpeedtestOptions? = null,
                    onInit: ((SpeedtestSDK) -> Unit)? = null,
                    onInitError: ((Throwable) -> Unit)? = null): SpeedtestSDK =
            initSDKWithDefaultOptions(application, apiKey, null, options, onInit, onInitError)

        @JvmStatic
        fun initSDKWithDefaultOptions(
            application: Application,
            apiKey: String,
            defaultOptions: SpeedtestOptions? = null,
            options: SpeedtestOptions? = null,
            onInit: ((SpeedtestSDK) -> Unit)? = null,
            onInitError: ((Throwable) -> Unit)? = null): SpeedtestSDK {
            synchronized(this) {
                // The main-thread check runs inside the lock, so it throws while still holding the
                // monitor. The lock is released on the way out.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    throw RuntimeException("initSDK must be called on the main thread")
                }
                val sdkInitializedSubject = CompletableSubject.create()
                val apiKeyInitializedSubject = CompletableSubject.create()
                try {
                    // When an instance already exists its subject completes immediately. Only the
                    // API-key step then decides whether onInit or onInitError fires.
                    val sdk =
                        INSTANCE?.also { sdkInitializedSubject.onComplete() } ?: initSDKInternal(
                            application,
                            defaultOptions,
                            options,
                            sdkInitializedSubject
                        )
                    sdk.initAndCacheApiKey(apiKey, apiKeyInitializedSubject)
                    // onInit runs on the main thread only after both the SDK and the API-key
                    // subjects complete. Either error goes to onInitError instead.
                    Completable.mergeArray(sdkInitializedSubject, apiKeyInitializedSubject)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableCompletableObserver() {
                            override fun onComplete() {
                                onInit?.invoke(sdk)
                            }

                            override fun onError(e: Throwable) {
                                onInitError?.invoke(e)
                            }
                        }).disposeWithReason("This must complete")
                    return sdk
                } catch (e: Exception) {
                    onInitError?.invoke(e)
                    throw e
                }
            }
        }

        internal fun initWithCachedApiKey(application: Application, onInit: ((Result<SpeedtestSDK>) -> Unit)? = null): SpeedtestSDK =
            synchronized(this) {
                val apiKeyInitializedSubject = CompletableSubject.create()
                // The subscription is made before init starts, because the subjects complete
                // synchronously on some paths and a later subscriber would still receive the
                // terminal event.
                apiKeyInitializedSubject.subscribeWith(object : DisposableCompletableObserver() {
                    override fun onComplete() {
                        onInit?.invoke(Result.success(getInstance()))
                    }

                    override fun onError(e: Throwable) {
                        onInit?.invoke(Result.failure(e))
                    }
                }).disposeWithReason("This must complete")
                val sdk =
                    INSTANCE ?: initSDKInternal(application)
                val apiKey =
                    sdk.component.nativePersistenceManager().get().getApiKey()
                // With no cached key, the subject never completes and onInit is never invoked.
                if (apiKey != null) {
                    sdk.initializeCppSDK(apiKey, apiKeyInitializedSubject)
                }
                sdk
            }
    }
}
