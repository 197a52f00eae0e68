package com.dranenor.speedtest.sdk.other.dagger

import app.telemetry.ActiveNetworkProbe
import app.telemetry.AllNetworksCollector
import app.telemetry.AndroidIdDataSource
import app.telemetry.AndroidIdDataSourceImpl
import app.telemetry.AppReport
import app.telemetry.AppVersionManager
import app.telemetry.BackgroundReportSettings
import app.telemetry.BackgroundReportStore
import app.telemetry.BatteryReporter
import app.telemetry.BestLocationProvider
import app.telemetry.BgReportCallback
import app.telemetry.BgReportCallbackHub
import app.telemetry.BgReportPolicyMapper
import app.telemetry.BgReportRegistry
import app.telemetry.CellularConnectivityTracker
import app.telemetry.Clock
import app.telemetry.CombinedVpnStatusProvider
import app.telemetry.Committable
import app.telemetry.CompositeNetworkTypeOverride
import app.telemetry.ConfigResolver
import app.telemetry.ConnectedNetworkFactory
import app.telemetry.ConnectionProvider
import app.telemetry.ConnectivityAvailabilityChecker
import app.telemetry.ConnectivityChangeCoordinator
import app.telemetry.ConnectivityChangeReporter
import app.telemetry.ConnectivityMonitor
import app.telemetry.ConnectivityMonitor2
import app.telemetry.CurrentLocationManager
import app.telemetry.DeviceIdFactory
import app.telemetry.DeviceIdProvider
import app.telemetry.DeviceIdleMonitor
import app.telemetry.DeviceInfo
import app.telemetry.DualSimInfo
import app.telemetry.ExecutorFactory
import app.telemetry.FailedPartialConfigProvider
import app.telemetry.ForegroundProvider
import app.telemetry.FusedClientProvider
import app.telemetry.FusedLocationPolicy
import app.telemetry.FusedLocationSource
import app.telemetry.JsonPayloadProvider
import app.telemetry.LegacyActiveSubscriptionMonitor
import app.telemetry.LegacyDeviceIdSource
import app.telemetry.LegacyNetworkDataSource
import app.telemetry.LegacyUploadReportListener
import app.telemetry.BgReportLocationProvider
import app.telemetry.LocationSingleSource
import app.telemetry.LocationSingleSource2
import app.telemetry.LocationSource
import app.telemetry.LocationSource2
import app.telemetry.NetworkInfoMapper
import app.telemetry.NetworkMonitorFactory
import app.telemetry.NetworkSnapshotFactory
import app.telemetry.NetworkTypeResolver
import app.telemetry.NrServiceStateTracker
import app.telemetry.ObservableFactory
import app.telemetry.ObservableInitializer
import app.telemetry.ObservableProvider
import app.telemetry.PermissionChecker
import app.telemetry.PermissionSubscriptionManager
import app.telemetry.PermissionsMonitor
import app.telemetry.PolicyFactory
import app.telemetry.PolicyObservable
import app.telemetry.PowerReportCollector
import app.telemetry.PreferencesSettingsDb
import app.telemetry.ReceiverRegistrar
import app.telemetry.ReportConfig
import app.telemetry.ReportDispatcher
import app.telemetry.ReportListener
import app.telemetry.ReportLogger
import app.telemetry.ReportManager
import app.telemetry.ReportSession
import app.telemetry.ReportSessionProvider
import app.telemetry.RootDetector
import app.telemetry.SamsungConnectivityListener
import app.telemetry.ScreenMarker
import app.telemetry.ScreenStateReceiver
import app.telemetry.ScreenStateSource
import app.telemetry.SdkVersion
import app.telemetry.SensorListenerRegistry
import app.telemetry.ServiceStateMonitor
import app.telemetry.ServiceStateNetworkTypeOverride
import app.telemetry.ServiceStateReportFactory
import app.telemetry.SessionController
import app.telemetry.SettingsDb
import app.telemetry.SignalMarker
import app.telemetry.SignalStrengthMonitor
import app.telemetry.SpeedTestPrefs
import app.telemetry.SpeedtestVpnStatusProviderImpl
import app.telemetry.SubscriptionInfoCollector
import app.telemetry.SubtypeOverrideBroadcaster
import app.telemetry.TelephonyDisplayInfoMonitor
import app.telemetry.TimerManager
import app.telemetry.TransportTypeResolver
import app.telemetry.VerizonNrBroadcastReceiver
import app.telemetry.VisibilityMonitor
import app.telemetry.VpnStatusSource
import app.telemetry.toLocationState

import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.hardware.SensorManager
import android.location.LocationManager
import android.os.Build
import android.os.PowerManager

import com.dranenor.speedtest.sdk.internal.AndroidCaptureDeviceTask
import com.dranenor.speedtest.sdk.internal.AndroidPersistenceManager
import com.dranenor.speedtest.sdk.internal.AndroidPersistenceManagerImpl
import com.dranenor.speedtest.sdk.internal.ConfigParameterCollector
import com.dranenor.speedtest.sdk.internal.ConnectionTracker
import com.dranenor.speedtest.sdk.internal.ContextCompatWrapper
import com.dranenor.speedtest.sdk.internal.DeviceSpecificConnectivityListenerFactory
import com.dranenor.speedtest.sdk.internal.FailedPartialConfigProviderImpl
import com.dranenor.speedtest.sdk.internal.IspManagerImpl
import com.dranenor.speedtest.sdk.internal.NativeBackgroundService
import com.dranenor.speedtest.sdk.internal.NativeCaptureDeviceTask
import com.dranenor.speedtest.sdk.internal.NativeReportQueueManagerImpl
import com.dranenor.speedtest.sdk.internal.NativeThreadFactoryPooled
import com.dranenor.speedtest.sdk.internal.NonSystemLocationPermissionController
import com.dranenor.speedtest.sdk.internal.NonSystemLocationPermissionSource
import com.dranenor.speedtest.sdk.internal.NotifyingReportManager
import com.dranenor.speedtest.sdk.internal.NotifyingReportManagerImpl
import com.dranenor.speedtest.sdk.internal.OkHttpRequestFactory
import com.dranenor.speedtest.sdk.internal.OkHttpRequestFactoryImpl
import com.dranenor.speedtest.sdk.internal.PeriodicNotifierService
import com.dranenor.speedtest.sdk.internal.RootedDeviceCheckerImpl
import com.dranenor.speedtest.sdk.internal.SDKSQLiteDatabase
import com.dranenor.speedtest.sdk.internal.SimListener
import com.dranenor.speedtest.sdk.internal.SubscriptionInspector
import com.dranenor.speedtest.sdk.internal.SubscriptionInspectors
import com.dranenor.speedtest.sdk.other.AndroidServiceManager
import com.dranenor.speedtest.sdk.other.AutomationUsageDataSourceNoOp
import com.dranenor.speedtest.sdk.nonSystemLocationPermission
import com.dranenor.speedtestengine.reporting.IspInfo
import com.dranenor.speedtestengine.reporting.BackgroundReportTrigger
import com.dranenor.speedtestengine.reporting.LocationProvider
import com.dranenor.speedtestengine.reporting.PartialFailedSettings
import com.dranenor.speedtestengine.reporting.ReportEnricher
import com.dranenor.speedtestengine.reporting.ReportFactory
import com.dranenor.speedtestengine.reporting.ReportQueue
import com.dranenor.speedtestengine.reporting.ReportTaskFactory
import com.dranenor.speedtestengine.reporting.asyncbuilder.AsyncReportBuilder
import com.dranenor.speedtestengine.reporting.asyncbuilder.SensorReportFactory
import com.dranenor.speedtestengine.reporting.asyncbuilder.OrientationBuilder
import com.dranenor.speedtestengine.reporting.bgreports.BGReportCreatePolicy
import com.dranenor.speedtestengine.reporting.bgreports.BGReportDataStore
import com.dranenor.speedtestengine.reporting.bgreports.BGReportDataStoreImpl
import com.dranenor.speedtestengine.reporting.bgreports.BGReportQuota
import com.dranenor.speedtestengine.reporting.bgreports.BgReportManager
import com.dranenor.speedtestengine.reporting.bgreports.JobScheduler
import com.dranenor.speedtestengine.reporting.bgreports.JobSchedulers
import com.dranenor.speedtestengine.reporting.bgreports.policy.FusedLocationProvider
import com.dranenor.speedtestengine.reporting.bgreports.policy.LocationPolicy
import com.dranenor.speedtestengine.reporting.consumer.ReportProviderRegistry
import com.dranenor.speedtestengine.reporting.models.DeviceReport
import com.dranenor.speedtestengine.reporting.models.LocaleReport
import com.dranenor.speedtestengine.reporting.models.MemoryInfoReport
import com.dranenor.speedtestengine.reporting.models.ReportMetadata
import com.dranenor.speedtestengine.reporting.models.ReportSource
import com.dranenor.speedtestengine.reporting.models.StorageReport
import com.dranenor.speedtestengine.reporting.models.telephony.SubscriptionManagerReportFactory
import com.dranenor.speedtestengine.reporting.models.telephony.TelephonyInfoCollector
import com.dranenor.speedtestengine.reporting.subreports.LocationSubreport

import dagger.Module
import dagger.Provides

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

import javax.inject.Named

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient

@Module
class SDKModuleCommon(val application: Application) {

    private fun createExecutorThreadFactoryWithPrefix(threadPrefix: String): ThreadFactory {
        return object : ThreadFactory {

            override fun newThread(r: Runnable): Thread {
                val thread = Executors.defaultThreadFactory().newThread(r)
                thread.name = threadPrefix + "-" + thread.name
                return thread
            }
        }
    }


    @Provides
    fun provideFusedLocationProvider(permissionChecker: PermissionChecker,
                                     fusedClientProvider: FusedClientProvider): FusedLocationProvider =
            FusedLocationPolicy(permissionChecker, fusedClientProvider)

    @Provides
    fun providesActiveReportFactory(daoAccessor: ReportSessionProvider): ReportManager =
            ReportManager(daoAccessor)

    @Provides
    fun providesActiveSubscriptionMonitor(context: Context, permissionsManager: ReportListener,
                                          permissionsChecker: PermissionChecker): ObservableInitializer {
        // Below API 29 a LegacyActiveSubscriptionMonitor is used, otherwise a permission-aware
        // PermissionSubscriptionManager. Either way it is initialized before it is handed out.
        val activeSubscriptionMonitor = if (Build.VERSION.SDK_INT < 29) {
            LegacyActiveSubscriptionMonitor()
        } else {
            PermissionSubscriptionManager(context, permissionsManager, permissionsChecker)
        }
        activeSubscriptionMonitor.initialize()
        return activeSubscriptionMonitor
    }


    @Provides
    fun providesActivityManagerReport_Factory(memoryInfoReportFactory: MemoryInfoReport.Factory): ReportSource.Factory =
            ReportSource.Factory(memoryInfoReportFactory)

    @Provides
    fun providesAndroidIdDataSource(context: Context): AndroidIdDataSource {
        val androidIdDataSource = AndroidIdDataSourceImpl()
        return androidIdDataSource
    }

    @Provides
    fun providesAndroidPersistenceManager(settingsDb: PreferencesSettingsDb, context: Context): AndroidPersistenceManager {
        return AndroidPersistenceManagerImpl(settingsDb, context)
    }

    @Provides
    internal fun providesAppReport_Factory(appVersionManager: AppVersionManager, gitCommitDataSource: Committable): AppReport.Factory {
        return AppReport.Factory(appVersionManager, gitCommitDataSource)
    }


    @Provides
    fun providesAppVersionManager(context: Context): AppVersionManager {
        return AppVersionManager(context)
    }

    @Provides
    fun providesAppVisibilityMonitor(application: Application): VisibilityMonitor =
            VisibilityMonitor().apply {
                // It registers with the Application when created. Each unscoped injection adds
                // another registration.
                registerWith(application)
            }

    @Provides
    fun providesApplication(): Application = application


    @Provides
    fun providesAsyncDataReportFactory(
            configProvider: ConfigResolver,
            sensorBuilderFactory: SensorReportFactory,
            sensorManager: SensorManager,
            sensorListenerManager: SensorListenerRegistry): AsyncReportBuilder {
        val sensorSource = OrientationBuilder.Factory(
                sensorManager,
                sensorListenerManager,
                configProvider)

        return AsyncReportBuilder(configProvider, sensorBuilderFactory, sensorSource)
    }


    @Provides
    fun providesBGReportCreatePolicy(clock: Clock,
                                     policyActionsFactory: PolicyFactory): BGReportCreatePolicy =
            object : BGReportCreatePolicy {
                // This policy always completes, so quota usage never blocks creation of a
                // background report.
                override fun ensureCreateReportAllowed(quotaUsed: BGReportQuota): Completable = Completable.complete()
            }

    @Provides
    fun providesBGReportDataStore(settingsDb: SettingsDb): BGReportDataStore {
        return BGReportDataStoreImpl(settingsDb)
    }

    /**
     * The network job info is passed before the background job info, which is the reverse of the
     * parameter order here.
     */
    @Provides
    fun providesBGReportJobScheduler(context: Context, @Named(BACKGROUND_JOB) backgroundInfo: JobScheduler.JobInfo, @Named(NETWORK_JOB) networkInfo: JobScheduler.JobInfo): JobScheduler =
            JobSchedulers.createJobScheduler(context, networkInfo, backgroundInfo)

    /**
     * The manager's triggers are tracked from the start: each one its config enables (significant
     * motion, a passive location update, the app coming to the foreground) is recorded with it. The
     * location trigger has a LocationProvider of its own, which takes one subscriber only.
     */
    @Provides
    fun providesBGReportManager(mainThreadExecutor: Executor, reportPersistence: BackgroundReportStore, reportBuilderFactory: ReportTaskFactory, jobScheduler: JobScheduler, bgReportCreatePolicy: BGReportCreatePolicy,
                                context: Context, permissionsChecker: PermissionChecker, significantMotionMonitor: ObservableProvider, appVisibilityMonitor: VisibilityMonitor): BgReportManager =
            BgReportManager(mainThreadExecutor, reportPersistence, reportBuilderFactory, jobScheduler, bgReportCreatePolicy).also { manager ->
                val foregroundMonitor = object : ForegroundProvider {
                    override fun isAvailable() = true

                    // The monitor hands a new listener the current state first; only later starts
                    // from the background count.
                    override fun observe(): Observable<Boolean> =
                            Observable.create<Boolean> { emitter -> appVisibilityMonitor.addListener { emitter.onNext(it) } }
                                    .skip(1)
                                    .filter { it }
                }
                BackgroundReportTrigger(manager, permissionsChecker, significantMotionMonitor,
                        LocationProvider(context, permissionsChecker), foregroundMonitor).beginTracking(manager)
            }

    @Provides
    fun providesBGReportManagerPersistence(settingsDb: SettingsDb): BackgroundReportStore =
            BackgroundReportSettings(settingsDb, "sdk:")

    private val bgReportCallbackHub: BgReportCallbackHub by lazy { BgReportCallbackHub() }

    @Provides
    fun providesBGReportServiceStatePublisherImpl(): BgReportCallbackHub = bgReportCallbackHub


    @Provides
    @Named(BACKGROUND_JOB)
    fun providesBackgroundBGReportJobInfo(): JobScheduler.JobInfo = JobScheduler.JobInfo.SDK_BGREPORT.apply {
        // The service class name is a plain string, so renaming or moving BackgroundJob breaks
        // scheduling without any compile error.
        setServiceClassName("com.dranenor.speedtest.sdk.other.BackgroundJob")
    }

    @Provides
    fun providesBackgroundLocationRefresher(currentLocationManager: CurrentLocationManager): BestLocationProvider =
            currentLocationManager.locationProvider

    @Provides
    fun providesBatteryReport(): BatteryReporter = BatteryReporter()


    @Provides
    fun providesBuildInfoManager(): DeviceInfo {
        return DeviceInfo()
    }

    @Provides
    fun providesClock(): Clock {
        return Clock.getInstance()
    }

    @Provides
    fun providesCombinedActiveCellNetworkChangeMonitor(
            activeSubscriptionMonitor: ObservableInitializer,
            permissionsChecker: PermissionChecker,
            permissionsManager: ReportListener): SignalMarker {
        return CellularConnectivityTracker(activeSubscriptionMonitor, permissionsChecker, permissionsManager)
    }

    @Provides
    fun providesConfigParameterCollector(context: Context, appVersionManager: AppVersionManager,
                                         legacyDeviceIdSource: LegacyDeviceIdSource,
                                         legacyNetworkDataSource: LegacyNetworkDataSource,
                                         vpnStatusProvider: SessionController,
                                         connectivityChangeCoordinator: ConnectivityChangeCoordinator,
                                         deviceIdManager: DeviceIdProvider,
                                         ispInfoProvider: IspInfo.HasIspInfo): ConfigParameterCollector {
        return ConfigParameterCollector(context, appVersionManager, legacyNetworkDataSource,
                legacyDeviceIdSource, vpnStatusProvider, connectivityChangeCoordinator, deviceIdManager, ispInfoProvider)
    }


    @Provides
    fun providesConnectionTracker(context: Context,
                                  appVisibilityMonitor: VisibilityMonitor,
                                  serialBackgroundWorker: ExecutorService,
                                  serviceStateReportFactory: ServiceStateReportFactory,
                                  permissionsChecker: PermissionChecker): ConnectionTracker {
        return ConnectionTracker.create(context, appVisibilityMonitor,
                serialBackgroundWorker, serviceStateReportFactory, permissionsChecker)
    }

    @Provides
    fun providesConnectivityChangeCoordinator(connectivityMonitor: ConnectivityMonitor): ConnectivityChangeCoordinator {
        return ConnectionProvider(connectivityMonitor)
    }

    @Provides
    fun providesConnectivityChangeCoordinator_ConnectedNetworkFactory(context: Context, networkTypeOverride: NetworkInfoMapper): NetworkSnapshotFactory {
        // Below API 30 the snapshot comes from ConnectedNetworkFactory with the telephony type
        // override. From 30 on, TransportTypeResolver is used instead.
        return if (Build.VERSION.SDK_INT < 30) {
            ConnectedNetworkFactory(context, networkTypeOverride)
        } else {
            TransportTypeResolver()
        }
    }

    @Provides
    fun providesConnectivityConnectivityMonitor(context: Context,
                                                overrideDispatcher5G: SubtypeOverrideBroadcaster,
                                                serviceStateMonitor: ServiceStateMonitor,
                                                telephonyNetworkTypeOverride: NetworkInfoMapper,
                                                telephonyDisplayInfoMonitor: TelephonyDisplayInfoMonitor,
                                                combinedActiveCellNetworkChangeMonitor: SignalMarker): ConnectivityMonitor {
        // This builds its own ConnectedNetworkFactory regardless of API level, unlike the
        // NetworkSnapshotFactory binding, which switches at API 30.
        return NetworkMonitorFactory.create(
                context,
                overrideDispatcher5G,
                ConnectedNetworkFactory(context, telephonyNetworkTypeOverride),
                serviceStateMonitor,
                telephonyDisplayInfoMonitor, telephonyNetworkTypeOverride)
    }

    @Provides
    fun providesConsumerReportBuilderDelegate(): ReportDispatcher =
            ReportProviderRegistry()

    @Provides
    fun providesContext(): Context {
        // The application context is used so that no provided object holds an Activity.
        return application.applicationContext
    }

    @Provides
    fun providesContextCompatWrapper(): ContextCompatWrapper = ContextCompatWrapper()


    @Provides
    fun providesCreatePolicyActionsFactory(
            dataStore: BGReportDataStore,
            locationRequestFactory: BgReportLocationProvider): PolicyFactory {
        return PolicyFactory(dataStore, locationRequestFactory)
    }

    @Provides
    fun providesCurrentLocationManager(context: Context, mainThreadExecutor: Executor, permissionsChecker: PermissionChecker): CurrentLocationManager {
        val locationManager: LocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return CurrentLocationManager(mainThreadExecutor, locationManager, permissionsChecker)
    }

    /**
     * Opening the writable database happens at provision time, on the calling thread.
     */
    @Provides
    fun providesDaoAccessor(db: SDKSQLiteDatabase): ReportSessionProvider = ReportSessionProvider(db.writableDatabase)


    @Provides
    @Named("defaultPartialFailedConfig")
    fun providesDefaultPartialFailedConfig(partialFailedConfigStorage: PartialFailedSettings): ReportConfig {
        // The persisted config is read once, when it is provided. Later changes to storage are not
        // reflected in this value.
        return partialFailedConfigStorage.buildDefaults()
    }


    @Provides
    fun providesDeviceIdManager(): DeviceIdProvider =
            DeviceIdFactory.create()


    @Provides
    fun providesDeviceLockedStatusBroadcastReceiver(keyguardManager: KeyguardManager,
                                                    context: Context): ScreenStateReceiver {
        return ScreenStateReceiver(keyguardManager).also {
            // The receiver is registered on creation and is also exposed as the ScreenMarker.
            it.register(context)
        }
    }

    @Provides
    fun providesDeviceReport_Factory(
            context: Context, permissionsChecker: PermissionChecker,
            androidIdDataSource: AndroidIdDataSource,
            keyguardManager: KeyguardManager,
            storageReportFactory: StorageReport.Factory,
            rootedDeviceChecker: RootDetector,
            legacyDeviceIdSource: LegacyDeviceIdSource,
            buildInfoManager: DeviceInfo, localeReportFactory: LocaleReport.Factory): DeviceReport.Factory {
        // A new DeviceIdProvider is created here rather than injected, and automation usage is
        // reported through a no-op source.
        return DeviceReport.createFactory(context, permissionsChecker, androidIdDataSource, keyguardManager, storageReportFactory, rootedDeviceChecker, legacyDeviceIdSource, buildInfoManager, DeviceIdFactory.create(), localeReportFactory, AutomationUsageDataSourceNoOp())
    }

    @Provides
    fun providesDeviceSpecificConnectivityListenerPolicy(
            appVisibilityMonitor: VisibilityMonitor
    ): PolicyObservable {
        val deviceSpecificConnectivityListenerPolicy = DeviceSpecificConnectivityListenerFactory.createConnectivityListenerPolicy()
        deviceSpecificConnectivityListenerPolicy.observeDependencies(appVisibilityMonitor)
        return deviceSpecificConnectivityListenerPolicy
    }

    @Provides
    fun providesEnvironmentReport(context: Context,
                                  permissionsChecker: PermissionChecker): JsonPayloadProvider {
        // API 21 and below collect data for all networks, and 22 and above collect
        // per-subscription info. The tag names the branch in logs.
        val environmentReport = if (SdkVersion.current() < 22) {
            AllNetworksCollector(ReportLogger("EnvironmentReportV21"), context, permissionsChecker)
        } else {
            SubscriptionInfoCollector(ReportLogger("EnvironmentReportV22"), context, permissionsChecker)
        }
        return environmentReport
    }

    @Provides
    fun providesFailedPartialConfigImplProvider(): FailedPartialConfigProviderImpl {
        return FailedPartialConfigProviderImpl()
    }

    @Provides
    fun providesFusedClientProvider(context: Context): FusedClientProvider =
            FusedClientProvider(context)

    @Provides
    fun providesFusedLocationReport(
            fusedProvider: FusedLocationProvider,
            permissionsChecker: PermissionChecker): LocationSingleSource =
            LocationSingleSource(fusedProvider, Clock.getInstance(), permissionsChecker)

    @Provides
    fun providesGetLastKnownLocationFusedImpl(fusedLocationProvider: FusedLocationProvider): LocationSource2 = FusedLocationSource(fusedLocationProvider)

    @Provides
    internal fun providesGitCommitDataSource(): Committable = object : Committable {
        // A fixed commit marker is reported in app reports.
        override fun commit(): String = "4be055c2*"
    }


    @Provides
    fun providesIdleMonitor(context: Context): ScreenStateSource {
        return DeviceIdleMonitor(context).also {
            // The state is reset so that a fresh source starts from a known state.
            it.reset()
        }
    }


    @Provides
    fun providesIspInfoProvider(connectivityChangeCoordinator: ConnectivityChangeCoordinator,
                                subscriptionInspector: SubscriptionInspector): IspInfo.HasIspInfo {
        val ispInfoProvider = IspManagerImpl(connectivityChangeCoordinator,
                subscriptionInspector)
        // Started before being returned, so consumers receive a provider that is already running.
        // These bindings are unscoped, so each injection creates and starts a new instance.
        ispInfoProvider.start()
        return ispInfoProvider
    }

    @Provides
    fun providesKeyguardManager(context: Context): KeyguardManager  = context.applicationContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

    @Provides
    fun providesKeyguardManagerReportFactory(manager: KeyguardManager, statusTimestamp: ScreenMarker): ReportMetadata =
            ReportMetadata(manager, statusTimestamp)


    @Provides
    fun providesLegacyDeviceIdDataSource(context: Context): LegacyDeviceIdSource =
            LegacyDeviceIdSource(context)

    @Provides
    fun providesLegacyNetworkDataSource(context: Context, connectivityChangeCoordinator: ConnectivityChangeCoordinator): LegacyNetworkDataSource =
            LegacyNetworkDataSource(context, connectivityChangeCoordinator)


    @Provides
    fun providesLegacyUploadReportListener(): LegacyUploadReportListener {
        return object : LegacyUploadReportListener {
            override fun onUploadStarted() {
            }

            override fun onUploadFinished() {
            }
        }
    }

    @Provides
    fun providesLocaleReportFactory(context: Context): LocaleReport.Factory =
            LocaleReport.createFactory(context)

    @Provides
    fun providesLocationEndpoint(getLastKnownLocation: LocationSource2,
                                 updateCurrentLocation: LocationPolicy,
                                 updateLocationConfigTransformer: BgReportPolicyMapper): BgReportLocationProvider =
            LocationSource(getLastKnownLocation, updateCurrentLocation, updateLocationConfigTransformer)

    @Provides
    fun providesLocationMonitor(context: Context, permissionsChecker: PermissionChecker): LocationProvider =
            LocationProvider(context, permissionsChecker)

    @Provides
    fun providesLocationReport(
            appContext: Context,
            fusedLocationReport: LocationSingleSource,
            permissionsChecker: PermissionChecker): LocationSubreport =
            LocationSubreport(appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager,
                    fusedLocationReport,
                    permissionsChecker)

    @Provides
    fun providesMainThreadExecutor(): Executor = ExecutorFactory.mainThreadExecutor()

    @Provides
    fun providesManufacturerReport(samsungConnectivityListener: ConnectivityMonitor2): ConnectivityChangeReporter {
        return ConnectivityChangeReporter(samsungConnectivityListener)
    }

    @Provides
    fun providesMemoryInfoReport_Factory(context: Context): MemoryInfoReport.Factory =
            MemoryInfoReport.Factory(context)


    @Provides
    fun providesNativeBackgroundService(jobScheduler: JobScheduler): NativeBackgroundService =
            AndroidServiceManager(jobScheduler)


    @Provides
    fun providesNativeReportQueueManager(reportQueue: ReportQueue, daoAccessor: ReportSessionProvider) =
            NativeReportQueueManagerImpl(reportQueue, daoAccessor)


    @Provides
    fun providesNativeThreadFactoryPooled(): NativeThreadFactoryPooled {
        return NativeThreadFactoryPooled()
    }

    @Provides
    @Named(NETWORK_JOB)
    fun providesNetworkBGReportJobInfo(): JobScheduler.JobInfo = JobScheduler.JobInfo.SDK_CONNECT.apply {
        // The same string coupling applies here: UploadJob must keep this fully qualified name.
        setServiceClassName("com.dranenor.speedtest.sdk.other.UploadJob")
    }


    @Provides
    fun providesNonSystemLocationPermissionControllerImpl(
            androidPersistenceManager: AndroidPersistenceManager): NonSystemLocationPermissionController.Impl =
            NonSystemLocationPermissionController.Impl(androidPersistenceManager)


    @Provides
    @Named("Default")
    fun providesOkHttpClient(): OkHttpClient {
        return OkHttpClient()
    }

    @Provides
    fun providesOkHttpRequestFactory(@Named("Default") client: OkHttpClient): OkHttpRequestFactory {
        return OkHttpRequestFactoryImpl(client)
    }

    @Provides
    fun providesOverrideDispatcher5G(context: Context): SubtypeOverrideBroadcaster {
        return SubtypeOverrideBroadcaster(context)
    }

    @Provides
    fun providesPartialFailedConfigStorage(settingsDb: SettingsDb): PartialFailedSettings =
            PartialFailedSettings(settingsDb)


    @Provides
    fun providesPeriodicNotifier() = PeriodicNotifierService()


    /**
     * The location permission state combines the persisted speedtest options with the system
     * permission monitor and the non-system permission observable. Changing the persisted options
     * affects only checkers created afterwards.
     */
    @Provides
    fun providesPermissionsChecker(permissionsManagerImpl: PermissionsMonitor,
                                   nonSystemLocationPermissionSource: NonSystemLocationPermissionSource,
                                   androidPersistenceManager: AndroidPersistenceManager): PermissionChecker =
            androidPersistenceManager.getSpeedtestOptions().nonSystemLocationPermission()
                    .toLocationState(permissionsManagerImpl,
                            nonSystemLocationPermissionSource.locationPermissionObservable())

    @Provides
    fun providesPermissionsManagerImpl(context: Context): PermissionsMonitor {
        return PermissionsMonitor(context).apply {
            // The permission state is read once at creation so that the first queries have a
            // value.
            initializeState()
        }
    }

    @Provides
    @Named(PLATFORM)
    fun providesPlatform(): String {
        // This value is bound under the PLATFORM name and is always "android".
        return "android"
    }

    @Provides
    fun providesPowerReport(appContext: Context, batteryReport: BatteryReporter,
                            appVisibilityMonitor: VisibilityMonitor): PowerReportCollector =
            PowerReportCollector(appContext.getSystemService(Context.POWER_SERVICE) as PowerManager, batteryReport, appVisibilityMonitor)


    @Provides
    fun providesReportBuilderConfigProvider(currentConfigProvider: FailedPartialConfigProvider,
                                            persistedConfigProvider: PartialFailedSettings): ConfigResolver {
        return ConfigResolver(currentConfigProvider, persistedConfigProvider)
    }

    @Provides
    fun providesReportBuilderFactory(
            context: Context,
            mainThreadExecutor: Executor,
            serialBackgroundWorker: ExecutorService,
            settings: SettingsDb,
            reportVpnInfo: VpnStatusSource,
            inProgressReportFactory: ReportFactory,
            legacyNetworkDataSource: LegacyNetworkDataSource,
            backgroundLocationRefresher: BestLocationProvider,
            speedTestSimListener: DualSimInfo,
            signalStrengthMonitor: SignalStrengthMonitor,
            environmentReport: JsonPayloadProvider,
            appReportFactory: AppReport.Factory,
            powerReport: PowerReportCollector,
            locationReport: LocationSubreport,
            asyncBuilderFactory: AsyncReportBuilder,
            manufacturerReport: ConnectivityChangeReporter,
            permissionsManager: ReportListener,
            permissionsChecker: PermissionChecker,
            telephonyManagerReportFactory: TelephonyInfoCollector,
            subscriptionManagerReportFactory: SubscriptionManagerReportFactory,
            deviceReportFactory: DeviceReport.Factory,
            keyguardManagerReportFactory: ReportMetadata,
            activityManagerReportFactory: ReportSource.Factory,
            reportLogger: ReportLogger,
            serviceStateMonitor: ServiceStateMonitor,
            deviceIdManager: DeviceIdProvider,
            LegacyNetworkDataSource: LegacyNetworkDataSource,
            telephonyDisplayInfoMonitor: TelephonyDisplayInfoMonitor,
            ispInfo: IspInfo.IspInfoProvider,
            serviceStateReportFactory: ServiceStateReportFactory,
            consumerReportBuilderDelegate: ReportDispatcher,
            combinedActiveCellNetworkChangeMonitor: SignalMarker,
            connectivityMonitor: ConnectivityMonitor,
            legacyReportUploadListener: LegacyUploadReportListener,
            reportBuilderConfigProvider: ConfigResolver
    ): ReportTaskFactory {
        (combinedActiveCellNetworkChangeMonitor as CellularConnectivityTracker).observe(connectivityMonitor)
        // The cast holds only while the SignalMarker binding returns a
        // CellularConnectivityTracker. If that binding changes to another type, this line throws
        // ClassCastException. The tracker is wired to connectivity changes and display-info
        // changes before the report factory is built.
        telephonyDisplayInfoMonitor.startListening(combinedActiveCellNetworkChangeMonitor)

        return ReportTaskFactory(
                context,
                mainThreadExecutor,
                serialBackgroundWorker,
                settings,
                reportVpnInfo,
                inProgressReportFactory,
                LegacyNetworkDataSource,
                backgroundLocationRefresher,
                speedTestSimListener,
                signalStrengthMonitor,
                environmentReport,
                appReportFactory,
                legacyReportUploadListener,
                powerReport,
                locationReport,
                asyncBuilderFactory,
                manufacturerReport,
                permissionsManager,
                permissionsChecker,
                telephonyManagerReportFactory,
                subscriptionManagerReportFactory,
                deviceReportFactory,
                keyguardManagerReportFactory,
                activityManagerReportFactory,
                reportLogger,
                serviceStateMonitor,
                deviceIdManager,
                telephonyDisplayInfoMonitor,
                ispInfo,
                serviceStateReportFactory,
                consumerReportBuilderDelegate,
                reportBuilderConfigProvider)
    }


    @Provides
    fun providesReportLogger(): ReportLogger = ReportLogger()


    @Provides
    fun providesReportManager(serialBackgroundWorker: ExecutorService): NotifyingReportManager {
        val reportManager = NotifyingReportManagerImpl()
        // The manager is attached to the serial worker before anyone can use it.
        ReportSession.initializeAsync(reportManager, serialBackgroundWorker)
        return reportManager
    }

    @Provides
    fun providesReportPipeline(context: Context, serialBackgroundWorker: ExecutorService, reportManager: NotifyingReportManager) =
            ReportEnricher(context, serialBackgroundWorker, reportManager)

    @Provides
    fun providesReportQueue(@Named("defaultPartialFailedConfig") defaultConfig: ReportConfig,
                            daoAccessor: ReportSessionProvider): ReportQueue {
        return ReportQueue(defaultConfig, daoAccessor)
    }


    @Provides
    fun providesReportVpnInfo(
            vpnStatusProvider: ActiveNetworkProbe,
            speedtestVpnStatusProvider: SessionController): VpnStatusSource {

        // Initialized on creation. Since the binding is unscoped, every injection point gets its
        // own initialized instance.
        return CombinedVpnStatusProvider(vpnStatusProvider, speedtestVpnStatusProvider).apply {
            initialize()
        }
    }


    @Provides
    fun providesRootedDeviceChecker(context: Context): RootDetector {
        return RootedDeviceCheckerImpl(context)
    }


    @Provides
    fun providesSafeTimerManager(context: Context, clock: Clock, idleMonitor: ScreenStateSource): TimerManager =
            TimerManager(clock, idleMonitor).apply {
                // The timer manager is started as soon as it is created, and it depends on screen
                // state to track idle time.
                start()
            }


    @Provides
    fun providesSamsungConnectivityListener(context: Context, clock: Clock,
                                            deviceSpecificConnectivityListenerPolicy: PolicyObservable): SamsungConnectivityListener {
        val samsungConnectivityListener = SamsungConnectivityListener(context, clock)
        // The listener is driven by the device-specific policy, which itself observes app
        // visibility.
        deviceSpecificConnectivityListenerPolicy.setPolicyListener(samsungConnectivityListener)
        return samsungConnectivityListener
    }

    @Provides
    fun providesSensorBuilderFactory(sensorManager: SensorManager,
                                     sensorListenerManager: SensorListenerRegistry): SensorReportFactory =
            SensorReportFactory(sensorManager, sensorListenerManager)

    @Provides
    fun providesSensorListenerManager(safeTimerManager: TimerManager, sensorManager: SensorManager): SensorListenerRegistry =
            SensorListenerRegistry(safeTimerManager, sensorManager)

    @Provides
    fun providesSensorManager(appContext: Context): SensorManager =
            appContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    private val serialBackgroundWorkerExecutorService: ExecutorService by lazy {
        Executors.newSingleThreadExecutor(createExecutorThreadFactoryWithPrefix("SBWE"))
    }

    @Provides
    fun providesSerialBackgroundWorkerExecutorService(): ExecutorService {
        // This is a single-thread executor, so tasks submitted here run one at a time in
        // submission order. The "SBWE" prefix makes its thread easy to find in thread dumps.
        return serialBackgroundWorkerExecutorService
    }

    @Provides
    fun providesServiceStateMonitor(
            context: Context,
            combinedActiveCellNetworkChangeMonitor: SignalMarker
    ): ServiceStateMonitor {
        return ServiceStateMonitor(context, combinedActiveCellNetworkChangeMonitor).apply {
            // Monitoring starts immediately, and it reports into the shared SignalMarker.
            start()
        }
    }


    @Provides
    fun providesServiceStateReportFactory(permissionsChecker: PermissionChecker): ServiceStateReportFactory =
            ServiceStateReportFactory(permissionsChecker)

    @Provides
    fun providesSettingsDbShim(context: Context): PreferencesSettingsDb {
        // SpeedTestPrefs needs its context set before the shim is created and used.
        SpeedTestPrefs.setContext(context)
        return PreferencesSettingsDb(context)
    }

    @Provides
    fun providesSignalStrengthMonitor(context: Context): SignalStrengthMonitor {
        return SignalStrengthMonitor().apply {
            // It begins listening at creation. Each new instance registers its own listener.
            startListening(context)
        }
    }

    @Provides
    fun providesSignificantMotionMonitor(context: Context): ObservableProvider =
            ObservableFactory.create(context)

    @Provides
    fun providesSimListener(serviceStateMonitor: ServiceStateMonitor): SimListener =
            SimListener(serviceStateMonitor).apply {
                // Subscribes to the service state changes it infers dual SIM from.
                initialize()
            }


    @Provides
    fun providesSingleIspInfo(ispInfoProvider: IspInfo.HasIspInfo,
                              @Named("serialBackgroundWorker") serialBackgroundWorker: Executor): IspInfo.IspInfoProvider {
        return object : IspInfo.IspInfoProvider {

            override fun rxSingleIspInfo(): Single<IspInfo> {
                // The callable runs on the Android main thread, and the resulting IspInfo is
                // delivered on the serial background worker, so subscribers never get it on the
                // main thread.
                return Single.fromCallable<IspInfo> { ispInfoProvider.ispInfo() }
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.from(serialBackgroundWorker))
            }
        }
    }

    @Provides
    fun providesSpeedtestVpnStatusProvider(): SessionController = SpeedtestVpnStatusProviderImpl(application)


    @Provides
    fun providesStorageReport_Factory(context: Context): StorageReport.Factory {
        return StorageReport.Factory(context)
    }


    @Provides
    fun providesSubscriptionInspector(context: Context): SubscriptionInspector {
        return SubscriptionInspectors.compatSubscriptionInspector(context, Build.VERSION.SDK_INT)
    }

    @Provides
    fun providesSubscriptionManagerReportFactory(context: Context): SubscriptionManagerReportFactory =
            SubscriptionManagerReportFactory(context)


    @Provides
    fun providesTelephonyDisplayInfoMonitor(context: Context,
                                            permissionsManager: ReportListener,
                                            permissionsChecker: PermissionChecker): TelephonyDisplayInfoMonitor =
            TelephonyDisplayInfoMonitor(context, permissionsManager, permissionsChecker)

    @Provides
    fun providesTelephonyManagerReportFactory(
            context: Context,
            permissionChecker: PermissionChecker,
            signalStrengthMonitor: SignalStrengthMonitor,
            serviceStateReportFactory: ServiceStateReportFactory): TelephonyInfoCollector =
            TelephonyInfoCollector(context, permissionChecker, signalStrengthMonitor, serviceStateReportFactory)

    @Provides
    fun providesTelephonyNetworkTypeOverride(context: Context,
                                             overrideDispatcher5G: SubtypeOverrideBroadcaster,
                                             serviceStateMonitor: ServiceStateMonitor): NetworkInfoMapper {

        // The override depends on the API level: below 28 an empty CompositeNetworkTypeOverride is
        // used, on 28 the composite gets an NR service-state tracker, a manufacturer-aware type
        // resolver and a broadcast receiver, and from 29 on the type comes from
        // ServiceStateNetworkTypeOverride.
        return if (Build.VERSION.SDK_INT < 28) {
            CompositeNetworkTypeOverride()
        } else if (Build.VERSION.SDK_INT < 29) {

                if (Build.VERSION.SDK_INT > 28) {
                    CompositeNetworkTypeOverride()
                } else {
                    val networkCallback = NrServiceStateTracker(serviceStateMonitor, overrideDispatcher5G, Build.VERSION.SDK_INT, Build.MANUFACTURER)
                    val networkTypeResolver = NetworkTypeResolver(Build.MANUFACTURER, Build.VERSION.SDK_INT)
                    CompositeNetworkTypeOverride(networkCallback, networkTypeResolver, VerizonNrBroadcastReceiver(context, ReceiverRegistrar, overrideDispatcher5G))
                }

        } else
            ServiceStateNetworkTypeOverride(serviceStateMonitor)
    }

    @Provides
    fun providesUpdateCurrentLocationFactory(
            fusedLocationProvider: FusedLocationProvider,
            timerManger: TimerManager): LocationPolicy {
        // This takes its main-thread executor from ExecutorFactory directly rather than from the
        // injected Executor binding.
        val mainThreadExecutor = ExecutorFactory.mainThreadExecutor()
        return LocationSingleSource2(mainThreadExecutor, timerManger, fusedLocationProvider)
    }


    @Provides
    fun providesUpdateLocationConfigTransformer(): BgReportPolicyMapper = BgReportPolicyMapper()


    @Provides
    fun providesVpnStatusProvider(connectivityChangeCoordinator: ConnectivityChangeCoordinator): ActiveNetworkProbe {
        return ConnectivityAvailabilityChecker(connectivityChangeCoordinator)
    }

    /**
     * The callback and the registry share the single hub instance held by this module.
     */
    @Provides
    fun providesBgReportServiceCallback(impl: BgReportCallbackHub): BgReportCallback = impl

    @Provides
    fun providesBgReportServiceStatePublisher(impl: BgReportCallbackHub): BgReportRegistry = impl

    @Provides
    fun providesDeviceLockedStatusTimestamp(receiver: ScreenStateReceiver): ScreenMarker = receiver

    @Provides
    fun providesFailedPartialConfigProvider(failedPartialProvider: FailedPartialConfigProviderImpl): FailedPartialConfigProvider =
            failedPartialProvider

    @Provides
    fun providesNativeCaptureDeviceTask(androidCaptureDeviceTask: AndroidCaptureDeviceTask): NativeCaptureDeviceTask = androidCaptureDeviceTask

    @Provides
    fun providesNonSystemLocationPermissionController(nonSystemLocationPermissionControllerImpl: NonSystemLocationPermissionController.Impl): NonSystemLocationPermissionController =
            nonSystemLocationPermissionControllerImpl

    @Provides
    fun providesNonSystemLocationPermissionSource(nonSystemLocationPermissionControllerImpl: NonSystemLocationPermissionController.Impl): NonSystemLocationPermissionSource =
            nonSystemLocationPermissionControllerImpl

    @Provides
    fun providesPermissionsManager(permissionsManagerImpl: PermissionsMonitor): ReportListener = permissionsManagerImpl

    @Provides
    @Named("serialBackgroundWorker")
    fun providesSerialBackgroundWorker(sbw: ExecutorService): Executor = sbw

    @Provides
    fun providesSettingsDb(settingsShim: PreferencesSettingsDb): SettingsDb = settingsShim

    @Provides
    fun providesSpeedTestSimListener(simListener: SimListener): DualSimInfo = simListener
}

/**
 * These are the qualifier names that tell apart the two JobInfo bindings and the platform string.
 */
private const val BACKGROUND_JOB: String = "BACKGROUND_JOB"
private const val NETWORK_JOB: String = "NETWORK_JOB"
private const val PLATFORM: String = "PLATFORM"
