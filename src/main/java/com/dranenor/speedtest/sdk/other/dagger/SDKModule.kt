/*
 * Supplies the SDK-specific objects for the Dagger graph: the database, main-thread dispatch,
 * video testing, report creation, call-state tracking, device capture tasks and foreground service
 * handling. Each @Provides method receives its dependencies from other bindings in the graph,
 * including some that are not defined here, such as the executor named serialBackgroundWorker.
 * Each one builds a concrete implementation behind an interface. None of these methods has a scope
 * annotation, so Dagger runs the method again for every injection point or Provider.get(), and
 * consumers do not share objects unless the called code returns a shared one.
 */
package com.dranenor.speedtest.sdk.other.dagger

import app.telemetry.AppVersionManager
import app.telemetry.CallStateMonitor
import app.telemetry.ConnectivityMonitor
import app.telemetry.CurrentLocationManager
import app.telemetry.FusedClientProvider
import app.telemetry.MainThreadHandler
import app.telemetry.MainThreadHandlerImpl
import app.telemetry.SignificantMotionMonitor
import app.telemetry.PermissionChecker
import app.telemetry.PermissionsMonitor
import app.telemetry.PhoneStateListenerFactory
import app.telemetry.ReportManager
import app.telemetry.SettingsDb
import app.telemetry.CallStateSource
import app.telemetry.VideoTestHarness
import app.telemetry.VideoTestHarnessImpl
import app.telemetry.VisibilityMonitor
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.work.WorkManager
import com.dranenor.speedtest.sdk.internal.AndroidCaptureDeviceTask
import com.dranenor.speedtest.sdk.internal.AndroidDeviceInfo
import com.dranenor.speedtest.sdk.internal.AndroidPersistenceManager
import com.dranenor.speedtest.sdk.internal.CallInfoMonitor
import com.dranenor.speedtest.sdk.internal.CallInfoMonitorImpl
import com.dranenor.speedtest.sdk.internal.ConnectionTracker
import com.dranenor.speedtest.sdk.internal.FailedPartialConfigProviderImpl
import com.dranenor.speedtest.sdk.internal.ForegroundServiceManager
import com.dranenor.speedtest.sdk.internal.ForegroundServiceManagerImpl
import com.dranenor.speedtest.sdk.internal.ForegroundServiceSwitch
import com.dranenor.speedtest.sdk.internal.ForegroundServiceSwitchImpl
import com.dranenor.speedtest.sdk.internal.LocationIntentBasedSDKInitializer
import com.dranenor.speedtest.sdk.internal.NativeReportQueueManagerImpl
import com.dranenor.speedtest.sdk.internal.NotifyingReportManager
import com.dranenor.speedtest.sdk.internal.SDKSQLiteDatabase
import com.dranenor.speedtest.sdk.internal.SdkAnalyticsBridge
import com.dranenor.speedtest.sdk.internal.SdkVersionDataSource
import com.dranenor.speedtest.sdk.internal.VideoTestController
import com.dranenor.speedtest.sdk.internal.analytics.SdkAnalyticsBridgeImpl
import com.dranenor.speedtest.sdk.video.VideoTestComponentHolder
import com.dranenor.speedtest.sdk.video.VideoTestComponentHolderImpl
import com.dranenor.speedtest.sdk.video.VideoTestControllerImpl
import com.dranenor.speedtestengine.reporting.LocationProvider
import com.dranenor.speedtestengine.reporting.ReportEnricher
import com.dranenor.speedtestengine.reporting.ReportFactory
import com.dranenor.speedtestengine.reporting.ReportTaskFactory
import com.dranenor.speedtestengine.reporting.DenyList
import com.dranenor.speedtestengine.reporting.bgreports.BgReportManager
import dagger.Module
import dagger.Provides
import java.util.concurrent.Executor
import javax.inject.Named

@Module
class SDKModule(val application: Application) {

    /**
     * Opens the SDK's own database under the fixed name SpeedtestSDK; every request makes a new
     * wrapper object that points at the same name.
     */
    @Provides
    fun providesSQLiteDatabase(context: Context): SDKSQLiteDatabase {
        return SDKSQLiteDatabase(context, "SpeedtestSDK")
    }

    @Provides
    fun providesLocationIntentBasedSDKInitializer(
        context: Context,
        fusedClientProvider: FusedClientProvider,
        permissionsChecker: PermissionChecker
    ): LocationIntentBasedSDKInitializer {
        // The injected dependencies are not used by this initializer.
        return object : LocationIntentBasedSDKInitializer {}
    }

    @Provides
    @Named("mainThreadHandler")
    fun providesMainThreadHandler(): MainThreadHandler {
        val handler = Handler(Looper.getMainLooper())
        return MainThreadHandlerImpl(handler)
    }

    @Provides
    fun providesVideoTestHarness() : VideoTestHarness {
        return VideoTestHarnessImpl()
    }

    /**
     * VideoTestComponentHolder is unscoped here, so the holder passed in is a fresh instance and
     * not the one returned by SDKComponent.videoTestComponentHolder().
     */
    @Provides
    fun providesVideoTestController(
        @Named("mainThreadHandler") mainThreadHandler: MainThreadHandler,
        videoTestHarness: VideoTestHarness,
        videoTestComponentHolder: VideoTestComponentHolder
    ) : VideoTestController {
        return VideoTestControllerImpl(
            mainThreadHandler,
            videoTestHarness,
            videoTestComponentHolder
        )
    }

    @Provides
    fun providesInProgressReportFactory(
        @Named("serialBackgroundWorker") serialBackgroundWorker: Executor,
        activeReportFactory: ReportManager,
        reportPipeline: ReportEnricher
    ): ReportFactory {
        return ReportFactory(
            serialBackgroundWorker,
            activeReportFactory,
            reportPipeline
        )
    }

    /**
     * WorkManager.getInstance returns the process-wide instance and needs WorkManager to be
     * initialized, so repeated requests share one object even though this binding is unscoped.
     */
    @Provides
    fun providesWorkManager(context: Context): WorkManager {
        return WorkManager.getInstance(context)
    }

    /**
     * Builds a new DenyList from its factory on every request, so the capture task and the device
     * info each receive their own.
     */
    @Provides
    fun providesReportDenyList(): DenyList {
        return DenyList.FACTORY.build()
    }

    /**
     * A new PhoneStateListenerFactory is made on each call, so every CallStateMonitor gets its own
     * factory.
     */
    @Provides
    fun provideCallStateMonitor(context: Context, permissionsChecker: PermissionChecker): CallStateSource {
        val factory = PhoneStateListenerFactory()

        return CallStateMonitor(context, permissionsChecker, factory)
    }

    /**
     * Wraps the CallStateSource binding above, so call info always comes from the phone-state
     * listener.
     */
    @Provides
    fun provideCallInfoMonitor(callStateMonitor: CallStateSource): CallInfoMonitor {
        return CallInfoMonitorImpl(callStateMonitor)
    }

    @Provides
    fun provideSdkAnalyticsBridge() : SdkAnalyticsBridge {
        return SdkAnalyticsBridgeImpl()
    }

    /**
     * The internal modifier limits callers of this method to the Kotlin module, but Dagger still
     * uses it as the binding for VideoTestComponentHolder.
     */
    @Provides
    internal fun provideVideoTestViewSourceHolder() : VideoTestComponentHolder {
        return VideoTestComponentHolderImpl()
    }


    /**
     * Arguments are passed in the same order as the parameters. reportManager comes from the
     * NotifyingReportManager binding, not from ReportManager.
     */
    @Provides
    fun providesAndroidNativeCaptureDeviceTask(
        bgrManager: BgReportManager,
        settingsDb: SettingsDb,
        significantMotionMonitor: SignificantMotionMonitor,
        reportManager: NotifyingReportManager,
        nativeReportQueueManager: NativeReportQueueManagerImpl,
        failedPartialConfigProviderImpl: FailedPartialConfigProviderImpl,
        context: Context,
        appVersionManager: AppVersionManager,
        sdkVersion: SdkVersionDataSource,
        reportDenyList: DenyList
    ): AndroidCaptureDeviceTask {

        return AndroidCaptureDeviceTask(
            bgrManager,
            settingsDb,
            significantMotionMonitor,
            reportManager,
            nativeReportQueueManager,
            failedPartialConfigProviderImpl,
            context,
            appVersionManager,
            sdkVersion,
            reportDenyList
        )
    }

    /**
     * Arguments are reordered when passed on, for example fusedLocationProvider moves to third
     * place. The constructor is matched by position, so any edit to this list has to follow the
     * order of the AndroidDeviceInfo constructor. Neither ConnectionTracker parameter has a
     * qualifier, so Dagger fills both from the same binding.
     */
    @Provides
    fun providesDeviceInfo(
        context: Context,
        reportBuilderFactory: ReportTaskFactory,
        reportManager: NotifyingReportManager,
        locationMonitor: LocationProvider,
        appVersionManager: AppVersionManager,
        permissionsChecker: PermissionChecker,
        connectionTrackerDownload: ConnectionTracker,
        connectionTrackerUpload: ConnectionTracker,
        connectivityMonitor: ConnectivityMonitor,
        fusedLocationProvider: com.dranenor.speedtestengine.reporting.bgreports.policy.FusedLocationProvider,
        currentLocationManager: CurrentLocationManager,
        androidPersistenceManager: AndroidPersistenceManager,
        sdkVersion: SdkVersionDataSource,
        locationIntentBasedSDKInitializer: LocationIntentBasedSDKInitializer,
        reportDenyList: DenyList,
        callInfoMonitor: CallInfoMonitor
    ): AndroidDeviceInfo {
        return AndroidDeviceInfo(
            context, reportBuilderFactory, fusedLocationProvider, currentLocationManager,
            locationMonitor, permissionsChecker, appVersionManager, sdkVersion,
            connectionTrackerDownload, connectionTrackerUpload, connectivityMonitor,
            androidPersistenceManager, reportManager, locationIntentBasedSDKInitializer,
            reportDenyList, callInfoMonitor
        )
    }

    /**
     * The version string is fixed in code and comes back unchanged from every get().
     */
    @Provides
    fun providesSdkVersion(): SdkVersionDataSource {
        return object:SdkVersionDataSource {
            override fun get() = "3.4.2.14"
        }
    }

    @Provides
    fun providesForegroundServiceSwitch() : ForegroundServiceSwitch {
        return ForegroundServiceSwitchImpl()
    }

    @Provides
    fun providesForegroundServiceManager(
        context: Context,
        persistenceManager: AndroidPersistenceManager,
        foregroundServiceSwitch: ForegroundServiceSwitch,
        visibilityMonitor: VisibilityMonitor
    ): ForegroundServiceManager {
        // PermissionsMonitor is created here directly rather than injected, so it can only be
        // replaced by editing this method.
        val foregroundServiceManager = ForegroundServiceManagerImpl(
            context, persistenceManager, foregroundServiceSwitch,
            PermissionsMonitor(context), visibilityMonitor
        )
        // initialize() runs before the manager is handed out, so consumers receive it already set
        // up. Because the binding is unscoped, every request repeats both the construction and the
        // initialization.
        foregroundServiceManager.initialize()
        return foregroundServiceManager
    }

}
