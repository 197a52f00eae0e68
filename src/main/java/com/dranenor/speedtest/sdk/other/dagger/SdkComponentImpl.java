/*
 * Builds the SDK's dependency graph once, at construction, and hands out providers for its
 * services. The constructor runs initialize and then initialize2. Each wires factories from
 * SDKModuleCommon and SDKModule into providers, and nearly all are wrapped in DoubleCheck, so the
 * first get() builds an object and every later get() returns that same object. initialize2 reads
 * fields that initialize assigns, so the order of the two calls matters. Most accessors return a
 * provider and leave creation to the caller's first get(). A few call get() themselves and return
 * the instance, and inject passes the background report manager and its callback to a
 * BgReportService.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.BgReportCallback;
import app.telemetry.BgReportsInjector;

import android.content.Context;

import com.dranenor.speedtest.sdk.SpeedtestSDK;
import com.dranenor.speedtest.sdk.internal.ForegroundServiceManager;
import com.dranenor.speedtest.sdk.video.VideoTestComponentHolder;
import com.dranenor.speedtestengine.reporting.bgreports.BgReportManager;
import com.dranenor.speedtestengine.reporting.bgreports.BgReportService;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Package-private and final, so callers reach it only through the SDKComponent interface. It keeps
 * one provider per service so that accessors and the factories built later all share the same
 * scoped instance.
 */
final class SdkComponentImpl implements SDKComponent {
    /**
     * Each provider field is assigned once during construction and never reassigned afterward. A
     * field read before its assigning statement would still be null and would be passed as null
     * into a factory, so statements that read a field must stay below the one that sets it.
     */
    private Provider contextProvider;
    private Provider mainThreadExecutorProvider;
    private Provider serialBackgroundExecutorProvider;
    private Provider settingsDbProvider;
    private Provider settingsDbShimProvider;
    private Provider overrideDispatcher5GProvider;
    private Provider permissionsManagerProvider;
    private Provider permissionsManagerImplProvider;
    private Provider nonSystemLocationControllerImplProvider;
    private Provider androidPersistenceManagerProvider;
    private Provider permissionsCheckerProvider;
    private Provider combinedCellNetworkChangeMonitorProvider;
    private Provider serviceStateMonitorProvider;
    private Provider telephonyNetworkTypeOverrideProvider;
    private Provider telephonyDisplayInfoMonitorProvider;
    private Provider vpnStatusProvider;
    private Provider connectivityChangeCoordinatorProvider;
    private Provider connectivityMonitorProvider;
    private Provider speedtestVpnStatusProvider;
    private Provider reportVpnInfoProvider;
    private Provider serialBackgroundWorkerProvider;
    private Provider daoAccessorProvider;
    private Provider activeReportFactoryProvider;
    private Provider reportManagerProvider;
    /**
     * Unlike the other fields, this provider is not wrapped in DoubleCheck, so each get() on it
     * asks the module for a new object instead of reusing one. It is stored with its concrete
     * factory type and its only consumer is the report builder's factory.
     */
    private SDKModule_ProvidesInProgressReportFactoryFactory inProgressReportFactory;
    private Provider legacyNetworkDataSourceProvider;
    private Provider backgroundLocationRefresherProvider;
    private Provider currentLocationManagerProvider;
    private Provider speedTestSimListenerProvider;
    private Provider signalStrengthMonitorProvider;
    private Provider environmentReportProvider;
    private Provider appReportProvider;
    private Provider appVersionManagerProvider;
    private Provider batteryReportProvider;
    private Provider appVisibilityMonitorProvider;
    private Provider powerReportProvider;
    private Provider fusedClientProvider;
    private Provider fusedLocationProvider;
    private Provider locationReportProvider;
    private Provider failedPartialConfigImplProvider;
    private Provider failedPartialConfigProvider;
    private Provider partialFailedConfigStorageProvider;
    private Provider sensorManagerProvider;
    private Provider clockProvider;
    private Provider safeTimerManagerProvider;
    private Provider sensorListenerManagerProvider;
    private Provider asyncDataReportProvider;
    private Provider manufacturerReportProvider;
    private Provider serviceStateReportProvider;
    private Provider telephonyManagerReportProvider;
    private Provider subscriptionManagerReportProvider;
    private Provider androidIdDataSourceProvider;
    private Provider keyguardManagerProvider;
    private Provider storageReportProvider;
    private Provider rootedDeviceCheckerProvider;
    private Provider legacyDeviceIdDataSourceProvider;
    private Provider buildInfoManagerProvider;
    private Provider deviceReportProvider;
    private Provider keyguardManagerReportProvider;
    private Provider activityManagerReportProvider;
    private Provider reportLoggerProvider;
    private Provider deviceIdManagerProvider;
    private Provider ispInfoProvider;
    private Provider singleIspInfoProvider;
    private Provider consumerReportBuilderDelegateProvider;
    private Provider reportBuilderConfigProvider;
    private Provider reportBuilderProvider;
    private Provider locationMonitorProvider;
    private Provider connectionTrackerProvider;
    private Provider sdkVersionProvider;
    private Provider locationIntentSdkInitializerProvider;
    private Provider reportDenyListProvider;
    private Provider deviceInfoProvider;
    private Provider bgReportManagerPersistenceProvider;
    private Provider bgReportJobInfoProvider;
    private Provider bgReportJobSchedulerProvider;
    private Provider bgReportDataStoreProvider;
    private Provider bgReportManagerProvider;
    private Provider significantMotionMonitorProvider;
    private Provider nativeReportQueueManagerProvider;
    private Provider androidNativeCaptureDeviceTaskProvider;
    private Provider okHttpRequestFactoryProvider;
    private Provider nativeThreadFactoryPooledProvider;
    private Provider configParameterCollectorProvider;
    private Provider nativeBackgroundServiceProvider;
    private Provider periodicNotifierProvider;
    private Provider videoTestViewSourceHolderProvider;
    private Provider mainThreadHandlerProvider;
    private Provider videoTestControllerProvider;
    private Provider sdkAnalyticsBridgeProvider;
    private Provider bgReportServiceCallbackProvider;
    private Provider workManagerProvider;
    private Provider nonSystemLocationPermissionControllerProvider;
    private Provider foregroundServiceManagerProvider;
    private Provider nativeCaptureDeviceTaskProvider;
    private Provider lastKnownLocationProvider;
    private Provider updateCurrentLocationFactoryProvider;

    // Used by the component builder; the extra argument carries no value.
    SdkComponentImpl(SDKModuleCommon _sdkModuleCommon, SDKModule _sdkModule, int ignored) {
        // Delegates to the private constructor, which builds every provider before returning. Only
        // the providers are created here; no service object exists until something first calls
        // get() on one of them.
        this(_sdkModuleCommon, _sdkModule);
    }

    private SdkComponentImpl(SDKModuleCommon _sdkModuleCommon, SDKModule _sdkModule) {
        // Must run before initialize2, because initialize2 reads lastKnownLocationProvider,
        // updateCurrentLocationFactoryProvider, bgReportDataStoreProvider, reportBuilderProvider,
        // clockProvider and other fields that only initialize assigns.
        initialize(_sdkModuleCommon, _sdkModule);
        initialize2(_sdkModuleCommon, _sdkModule);
    }

    /**
     * Providers are held as raw types, so passing them to the typed factory create methods raises
     * unchecked warnings; the annotation silences them, and the accessors cast to concrete types
     * where they call get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(SDKModuleCommon _sdkModuleCommon, SDKModule _sdkModule) {
        // The context comes first because most later factories take it. Some statements below read
        // this local and others read the field, but both hold the same scoped provider.
        Provider contextProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesContextFactory.create(_sdkModuleCommon));
        this.contextProvider = contextProvider;
        this.mainThreadExecutorProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesMainThreadExecutorFactory.create(_sdkModuleCommon));
        this.serialBackgroundExecutorProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesSerialBackgroundWorkerExecutorServiceFactory.create(_sdkModuleCommon));
        // The shim is built before the settings database because that provider is made from it.
        // The shim is also passed on its own to the persistence manager and to the native capture
        // device task in initialize2.
        this.settingsDbShimProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesSettingsDbShimFactory.create(_sdkModuleCommon, contextProvider));
        this.settingsDbProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesSettingsDbFactory.create(_sdkModuleCommon, this.settingsDbShimProvider));
        this.overrideDispatcher5GProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesOverrideDispatcher5GFactory.create(_sdkModuleCommon, this.contextProvider));
        // The permissions manager exists in two forms: an implementation provider and an interface
        // provider built from it. The checker below takes the implementation directly, while the
        // monitors take the interface form.
        this.permissionsManagerImplProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesPermissionsManagerImplFactory.create(_sdkModuleCommon, contextProvider));
        this.permissionsManagerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesPermissionsManagerFactory.create(_sdkModuleCommon, permissionsManagerImplProvider));
        this.androidPersistenceManagerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesAndroidPersistenceManagerFactory.create(_sdkModuleCommon, this.settingsDbShimProvider, contextProvider));
        this.nonSystemLocationControllerImplProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesNonSystemLocationPermissionControllerImplFactory.create(_sdkModuleCommon, this.androidPersistenceManagerProvider));
        // The checker combines the manager implementation, a non-system location permission source
        // built inline from the controller implementation, and the persistence manager. That
        // inline source goes to no other provider in this class, and almost every telephony,
        // location and report provider after this statement takes the checker.
        this.permissionsCheckerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesPermissionsCheckerFactory.create(_sdkModuleCommon, this.permissionsManagerImplProvider, DoubleCheck.provider(SDKModuleCommon_ProvidesNonSystemLocationPermissionSourceFactory.create(_sdkModuleCommon, this.nonSystemLocationControllerImplProvider)), this.androidPersistenceManagerProvider));
        // Kept as a local because only the combined cell network change monitor uses it.
        Provider activeSubMonitorProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesActiveSubscriptionMonitorFactory.create(_sdkModuleCommon, this.contextProvider, this.permissionsManagerProvider, this.permissionsCheckerProvider));
        this.combinedCellNetworkChangeMonitorProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesCombinedActiveCellNetworkChangeMonitorFactory.create(_sdkModuleCommon, activeSubMonitorProvider, this.permissionsCheckerProvider, this.permissionsManagerProvider));
        this.serviceStateMonitorProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesServiceStateMonitorFactory.create(_sdkModuleCommon, this.contextProvider, this.combinedCellNetworkChangeMonitorProvider));
        // The network type override needs the 5G override dispatcher and the service state
        // monitor, so both must already be assigned.
        this.telephonyNetworkTypeOverrideProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesTelephonyNetworkTypeOverrideFactory.create(_sdkModuleCommon, this.contextProvider, this.overrideDispatcher5GProvider, this.serviceStateMonitorProvider));
        this.telephonyDisplayInfoMonitorProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesTelephonyDisplayInfoMonitorFactory.create(_sdkModuleCommon, this.contextProvider, this.permissionsManagerProvider, this.permissionsCheckerProvider));
        // The connectivity monitor is fed by the 5G override dispatcher, the service state
        // monitor, the network type override, the display info monitor and the combined cell
        // change monitor, so it must follow all five.
        this.connectivityMonitorProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesConnectivityConnectivityMonitorFactory.create(_sdkModuleCommon, this.contextProvider, this.overrideDispatcher5GProvider, this.serviceStateMonitorProvider, this.telephonyNetworkTypeOverrideProvider, this.telephonyDisplayInfoMonitorProvider, this.combinedCellNetworkChangeMonitorProvider));
        this.connectivityChangeCoordinatorProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesConnectivityChangeCoordinatorFactory.create(_sdkModuleCommon, this.connectivityMonitorProvider));
        // VPN status is derived from the connectivity change coordinator, which in turn wraps the
        // connectivity monitor above.
        this.vpnStatusProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesVpnStatusProviderFactory.create(_sdkModuleCommon, this.connectivityChangeCoordinatorProvider));
        this.speedtestVpnStatusProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesSpeedtestVpnStatusProviderFactory.create(_sdkModuleCommon));
        // Report VPN info merges two sources: the coordinator-based status and the separate
        // speedtest status, which takes nothing but the module.
        this.reportVpnInfoProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesReportVpnInfoFactory.create(_sdkModuleCommon, this.vpnStatusProvider, this.speedtestVpnStatusProvider));
        // The serial worker wraps the same serial background executor that the report manager,
        // report pipeline and report builder receive.
        this.serialBackgroundWorkerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesSerialBackgroundWorkerFactory.create(_sdkModuleCommon, this.serialBackgroundExecutorProvider));
        // The SQLite database provider is created inline for the DAO accessor alone. The accessor
        // is then shared by the active report factory and, in initialize2, by the report queue and
        // the native report queue manager.
        this.daoAccessorProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesDaoAccessorFactory.create(_sdkModuleCommon, DoubleCheck.provider(SDKModule_ProvidesSQLiteDatabaseFactory.create(_sdkModule, this.contextProvider))));
        this.activeReportFactoryProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesActiveReportFactoryFactory.create(_sdkModuleCommon, this.daoAccessorProvider));
        this.reportManagerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesReportManagerFactory.create(_sdkModuleCommon, this.serialBackgroundExecutorProvider));
        // Kept as a local because only the in-progress report factory consumes the pipeline, which
        // runs on the serial background executor with the report manager.
        Provider reportPipelineProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesReportPipelineFactory.create(_sdkModuleCommon, this.contextProvider, this.serialBackgroundExecutorProvider, this.reportManagerProvider));
        this.inProgressReportFactory = SDKModule_ProvidesInProgressReportFactoryFactory.create(_sdkModule, this.serialBackgroundWorkerProvider, this.activeReportFactoryProvider, reportPipelineProvider);
        this.legacyNetworkDataSourceProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesLegacyNetworkDataSourceFactory.create(_sdkModuleCommon, this.contextProvider, this.connectivityChangeCoordinatorProvider));
        this.currentLocationManagerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesCurrentLocationManagerFactory.create(_sdkModuleCommon, this.contextProvider, this.mainThreadExecutorProvider, this.permissionsCheckerProvider));
        // The background location refresher is built on the current location manager, which needs
        // the main thread executor and the permissions checker.
        this.backgroundLocationRefresherProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesBackgroundLocationRefresherFactory.create(_sdkModuleCommon, this.currentLocationManagerProvider));
        // A SIM listener built inline on the service state monitor is wrapped by the speedtest
        // listener; only the wrapper is stored.
        this.speedTestSimListenerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesSpeedTestSimListenerFactory.create(_sdkModuleCommon, DoubleCheck.provider(SDKModuleCommon_ProvidesSimListenerFactory.create(_sdkModuleCommon, this.serviceStateMonitorProvider))));
        this.signalStrengthMonitorProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesSignalStrengthMonitorFactory.create(_sdkModuleCommon, this.contextProvider));
        this.environmentReportProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesEnvironmentReportFactory.create(_sdkModuleCommon, this.contextProvider, this.permissionsCheckerProvider));
        this.appVersionManagerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesAppVersionManagerFactory.create(_sdkModuleCommon, this.contextProvider));
        Provider gitCommitDataSourceProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesGitCommitDataSourceFactory.create(_sdkModuleCommon));
        // The app report combines the version manager with a local commit data source that no
        // other provider receives.
        this.appReportProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesAppReport_FactoryFactory.create(_sdkModuleCommon, this.appVersionManagerProvider, gitCommitDataSourceProvider));
        this.batteryReportProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesBatteryReportFactory.create(_sdkModuleCommon));
        // The application provider is built inline and reaches the graph only through the
        // visibility monitor. That monitor is later shared by the power report, the connectivity
        // listener policy, the connection tracker, the background report manager and the
        // foreground service manager.
        this.appVisibilityMonitorProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesAppVisibilityMonitorFactory.create(_sdkModuleCommon, DoubleCheck.provider(SDKModuleCommon_ProvidesApplicationFactory.create(_sdkModuleCommon))));
        this.powerReportProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesPowerReportFactory.create(_sdkModuleCommon, this.contextProvider, this.batteryReportProvider, this.appVisibilityMonitorProvider));
        this.fusedClientProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesFusedClientProviderFactory.create(_sdkModuleCommon, this.contextProvider));
        // Fused location depends on the checker and the fused client. It feeds the fused location
        // report, device info, the last-known location source and the update-current-location
        // factory.
        this.fusedLocationProvider = DoubleCheck.provider(SDKModuleCommon_ProvideFusedLocationProviderFactory.create(_sdkModuleCommon, this.permissionsCheckerProvider, this.fusedClientProvider));
        Provider fusedLocationReportProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesFusedLocationReportFactory.create(_sdkModuleCommon, this.fusedLocationProvider, this.permissionsCheckerProvider));
        this.locationReportProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesLocationReportFactory.create(_sdkModuleCommon, this.contextProvider, fusedLocationReportProvider, this.permissionsCheckerProvider));
        // The implementation provider is exposed directly to the native capture device task in
        // initialize2, while the interface form built from it goes to the report builder config.
        this.failedPartialConfigImplProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesFailedPartialConfigImplProviderFactory.create(_sdkModuleCommon));
        this.failedPartialConfigProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesFailedPartialConfigProviderFactory.create(_sdkModuleCommon, this.failedPartialConfigImplProvider));
        // Partial failed config storage persists through the settings database, and in initialize2
        // it also seeds the default partial failed config for the report queue.
        this.partialFailedConfigStorageProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesPartialFailedConfigStorageFactory.create(_sdkModuleCommon, this.settingsDbProvider));
        this.reportBuilderConfigProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesReportBuilderConfigProviderFactory.create(_sdkModuleCommon, this.failedPartialConfigProvider, this.partialFailedConfigStorageProvider));
        this.sensorManagerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesSensorManagerFactory.create(_sdkModuleCommon, this.contextProvider));
        this.clockProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesClockFactory.create(_sdkModuleCommon));
        Provider idleMonitorProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesIdleMonitorFactory.create(_sdkModuleCommon, this.contextProvider));
        // The safe timer manager combines the context, the clock and a local idle monitor. It is
        // shared by the sensor listener manager and the update-current-location factory.
        this.safeTimerManagerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesSafeTimerManagerFactory.create(_sdkModuleCommon, this.contextProvider, this.clockProvider, idleMonitorProvider));
        this.sensorListenerManagerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesSensorListenerManagerFactory.create(_sdkModuleCommon, this.safeTimerManagerProvider, this.sensorManagerProvider));
        Provider sensorBuilderFactoryProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesSensorBuilderFactoryFactory.create(_sdkModuleCommon, this.sensorManagerProvider, this.sensorListenerManagerProvider));
        // The async data report receives both the sensor builder factory and the two sensor
        // services that factory was built from, along with the report builder config.
        this.asyncDataReportProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesAsyncDataReportFactoryFactory.create(_sdkModuleCommon, this.reportBuilderConfigProvider, sensorBuilderFactoryProvider, this.sensorManagerProvider, this.sensorListenerManagerProvider));
        Provider connectivityListenerPolicyProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesDeviceSpecificConnectivityListenerPolicyFactory.create(_sdkModuleCommon, this.appVisibilityMonitorProvider));
        // The device-specific listener policy depends on app visibility, and the
        // manufacturer-specific connectivity listener built from it is reached only through the
        // manufacturer report.
        Provider samsungConnectivityListenerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesSamsungConnectivityListenerFactory.create(_sdkModuleCommon, this.contextProvider, this.clockProvider, connectivityListenerPolicyProvider));
        this.manufacturerReportProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesManufacturerReportFactory.create(_sdkModuleCommon, samsungConnectivityListenerProvider));
        this.serviceStateReportProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesServiceStateReportFactoryFactory.create(_sdkModuleCommon, this.permissionsCheckerProvider));
        // The telephony manager report depends on the service state report factory, so that
        // factory must be assigned first.
        this.telephonyManagerReportProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesTelephonyManagerReportFactoryFactory.create(_sdkModuleCommon, this.contextProvider, this.permissionsCheckerProvider, this.signalStrengthMonitorProvider, this.serviceStateReportProvider));
        this.subscriptionManagerReportProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesSubscriptionManagerReportFactoryFactory.create(_sdkModuleCommon, this.contextProvider));
        this.androidIdDataSourceProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesAndroidIdDataSourceFactory.create(_sdkModuleCommon, this.contextProvider));
        this.keyguardManagerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesKeyguardManagerFactory.create(_sdkModuleCommon, this.contextProvider));
        this.storageReportProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesStorageReport_FactoryFactory.create(_sdkModuleCommon, this.contextProvider));
        this.rootedDeviceCheckerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesRootedDeviceCheckerFactory.create(_sdkModuleCommon, this.contextProvider));
        this.legacyDeviceIdDataSourceProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesLegacyDeviceIdDataSourceFactory.create(_sdkModuleCommon, this.contextProvider));
        this.buildInfoManagerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesBuildInfoManagerFactory.create(_sdkModuleCommon));
        Provider localeReportProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesLocaleReportFactoryFactory.create(_sdkModuleCommon, this.contextProvider));
        // The device report takes nine inputs, including the ID sources, the keyguard manager,
        // storage, root checks, build info and a local locale report that nothing else uses.
        this.deviceReportProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesDeviceReport_FactoryFactory.create(_sdkModuleCommon, this.contextProvider, this.permissionsCheckerProvider, this.androidIdDataSourceProvider, this.keyguardManagerProvider, this.storageReportProvider, this.rootedDeviceCheckerProvider, this.legacyDeviceIdDataSourceProvider, this.buildInfoManagerProvider, localeReportProvider));
        // A three-step chain: a locked-status broadcast receiver, a timestamp provider built on
        // that receiver, and the keyguard report that reads both the keyguard manager and the
        // timestamp. Only the report is kept, although the keyguard manager provider is shared
        // with the device report.
        this.keyguardManagerReportProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesKeyguardManagerReportFactoryFactory.create(_sdkModuleCommon, this.keyguardManagerProvider, DoubleCheck.provider(SDKModuleCommon_ProvidesDeviceLockedStatusTimestampFactory.create(_sdkModuleCommon, DoubleCheck.provider(SDKModuleCommon_ProvidesDeviceLockedStatusBroadcastReceiverFactory.create(_sdkModuleCommon, this.keyguardManagerProvider, this.contextProvider))))));
        // The memory info report is built inline and reached only through the activity manager
        // report.
        this.activityManagerReportProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesActivityManagerReport_FactoryFactory.create(_sdkModuleCommon, DoubleCheck.provider(SDKModuleCommon_ProvidesMemoryInfoReport_FactoryFactory.create(_sdkModuleCommon, this.contextProvider))));
        this.reportLoggerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesReportLoggerFactory.create(_sdkModuleCommon));
        this.deviceIdManagerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesDeviceIdManagerFactory.create(_sdkModuleCommon));
        Provider subscriptionInspectorProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesSubscriptionInspectorFactory.create(_sdkModuleCommon, this.contextProvider));
        // ISP info combines the connectivity coordinator with a local subscription inspector. The
        // single ISP info wraps it with the serial worker, and the config parameter collector in
        // initialize2 reads the unwrapped form.
        this.ispInfoProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesIspInfoProviderFactory.create(_sdkModuleCommon, this.connectivityChangeCoordinatorProvider, subscriptionInspectorProvider));
        this.singleIspInfoProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesSingleIspInfoFactory.create(_sdkModuleCommon, this.ispInfoProvider, this.serialBackgroundWorkerProvider));
        this.consumerReportBuilderDelegateProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesConsumerReportBuilderDelegateFactory.create(_sdkModuleCommon));
        Provider legacyUploadReportListenerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesLegacyUploadReportListenerFactory.create(_sdkModuleCommon));
        // The report builder is the widest node in the graph, with 35 provider arguments, so every
        // one of them must already be assigned at this point. The same scoped builder later goes
        // to device info and to the background report manager.
        this.reportBuilderProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesReportBuilderFactoryFactory.create(_sdkModuleCommon, this.contextProvider, this.mainThreadExecutorProvider, this.serialBackgroundExecutorProvider, this.settingsDbProvider, this.reportVpnInfoProvider, this.inProgressReportFactory, this.legacyNetworkDataSourceProvider, this.backgroundLocationRefresherProvider, this.speedTestSimListenerProvider, this.signalStrengthMonitorProvider, this.environmentReportProvider, this.appReportProvider, this.powerReportProvider, this.locationReportProvider, this.asyncDataReportProvider, this.manufacturerReportProvider, this.permissionsManagerProvider, this.permissionsCheckerProvider, this.telephonyManagerReportProvider, this.subscriptionManagerReportProvider, this.deviceReportProvider, this.keyguardManagerReportProvider, this.activityManagerReportProvider, this.reportLoggerProvider, this.serviceStateMonitorProvider, this.deviceIdManagerProvider, this.legacyNetworkDataSourceProvider, this.telephonyDisplayInfoMonitorProvider, this.singleIspInfoProvider, this.serviceStateReportProvider, this.consumerReportBuilderDelegateProvider, this.combinedCellNetworkChangeMonitorProvider, this.connectivityMonitorProvider, legacyUploadReportListenerProvider, this.reportBuilderConfigProvider));
        this.locationMonitorProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesLocationMonitorFactory.create(_sdkModuleCommon, this.contextProvider, this.permissionsCheckerProvider));
        // The connection tracker runs on the serial background executor and uses app visibility,
        // the service state report and the checker.
        this.connectionTrackerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesConnectionTrackerFactory.create(_sdkModuleCommon, this.contextProvider, this.appVisibilityMonitorProvider, this.serialBackgroundExecutorProvider, this.serviceStateReportProvider, this.permissionsCheckerProvider));
        // The SDK version is shared by device info and by the native capture device task.
        this.sdkVersionProvider = DoubleCheck.provider(SDKModule_ProvidesSdkVersionFactory.create(_sdkModule));
        this.locationIntentSdkInitializerProvider = DoubleCheck.provider(SDKModule_ProvidesLocationIntentBasedSDKInitializerFactory.create(_sdkModule, this.contextProvider, this.fusedClientProvider, this.permissionsCheckerProvider));
        this.reportDenyListProvider = DoubleCheck.provider(SDKModule_ProvidesReportDenyListFactory.create(_sdkModule));
        // Device info aggregates reporting, location, connectivity and persistence providers. A
        // call info monitor is built inline on a call state monitor, so neither appears as a field
        // or accessor.
        this.deviceInfoProvider = DoubleCheck.provider(SDKModule_ProvidesDeviceInfoFactory.create(_sdkModule, this.contextProvider, this.reportBuilderProvider, this.reportManagerProvider, this.locationMonitorProvider, this.appVersionManagerProvider, this.permissionsCheckerProvider, this.connectionTrackerProvider, this.connectionTrackerProvider, this.connectivityMonitorProvider, this.fusedLocationProvider, this.currentLocationManagerProvider, this.androidPersistenceManagerProvider, this.sdkVersionProvider, this.locationIntentSdkInitializerProvider, this.reportDenyListProvider, DoubleCheck.provider(SDKModule_ProvideCallInfoMonitorFactory.create(_sdkModule, DoubleCheck.provider(SDKModule_ProvideCallStateMonitorFactory.create(_sdkModule, this.contextProvider, this.permissionsCheckerProvider))))));
        this.bgReportManagerPersistenceProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesBGReportManagerPersistenceFactory.create(_sdkModuleCommon, this.settingsDbProvider));
        this.bgReportJobInfoProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesBackgroundBGReportJobInfoFactory.create(_sdkModuleCommon));
        Provider networkBgReportJobInfoProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesNetworkBGReportJobInfoFactory.create(_sdkModuleCommon));
        // The job scheduler takes two job infos, the stored background one and a local network
        // one. The scheduler is shared by the background report manager and the native background
        // service.
        this.bgReportJobSchedulerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesBGReportJobSchedulerFactory.create(_sdkModuleCommon, this.contextProvider, this.bgReportJobInfoProvider, networkBgReportJobInfoProvider));
        // The data store persists through the settings database and is read again in initialize2
        // by the create policy actions factory.
        this.bgReportDataStoreProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesBGReportDataStoreFactory.create(_sdkModuleCommon, this.settingsDbProvider));
        // This provider and the next are assigned last in initialize because initialize2 builds
        // the location endpoint from them.
        this.lastKnownLocationProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesGetLastKnownLocationFusedImplFactory.create(_sdkModuleCommon, this.fusedLocationProvider));
        this.updateCurrentLocationFactoryProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesUpdateCurrentLocationFactoryFactory.create(_sdkModuleCommon, this.fusedLocationProvider, this.safeTimerManagerProvider));
    }

    @SuppressWarnings("unchecked")
    private void initialize2(SDKModuleCommon _sdkModuleCommon, SDKModule _sdkModule) {
        // The next four locals build the create policy: an endpoint from the last-known and
        // update-current-location sources plus a config transformer, an actions factory joining
        // the data store and the endpoint, and then the policy with the clock. Only the policy
        // reaches the background report manager, so the intermediates stay local.
        Provider updateLocationConfigTransformerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesUpdateLocationConfigTransformerFactory.create(_sdkModuleCommon));
        Provider locationEndpointProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesLocationEndpointFactory.create(_sdkModuleCommon, this.lastKnownLocationProvider, this.updateCurrentLocationFactoryProvider, updateLocationConfigTransformerProvider));
        Provider createPolicyActionsFactoryProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesCreatePolicyActionsFactoryFactory.create(_sdkModuleCommon, this.bgReportDataStoreProvider, locationEndpointProvider));
        Provider bgReportCreatePolicyProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesBGReportCreatePolicyFactory.create(_sdkModuleCommon, this.clockProvider, createPolicyActionsFactoryProvider));
        // The motion monitor must be assigned before the background report manager and the native
        // capture device task, which both take it; the same provider is returned by
        // significationMotionMonitor.
        this.significantMotionMonitorProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesSignificantMotionMonitorFactory.create(_sdkModuleCommon, this.contextProvider));
        // The background report manager ties together the main thread executor, persistence,
        // report builder, job scheduler and create policy, and its triggers the motion monitor and
        // the app's visibility. It is also handed to the background report service in inject and
        // to the native capture device task below.
        this.bgReportManagerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesBGReportManagerFactory.create(_sdkModuleCommon, this.mainThreadExecutorProvider, this.bgReportManagerPersistenceProvider, this.reportBuilderProvider, this.bgReportJobSchedulerProvider, bgReportCreatePolicyProvider, this.contextProvider, this.permissionsCheckerProvider, this.significantMotionMonitorProvider, this.appVisibilityMonitorProvider));
        // Nested inline: a default partial failed config from storage, a report queue from that
        // config and the DAO accessor, then the queue manager from the queue plus the same
        // accessor. Only the queue manager is stored.
        this.nativeReportQueueManagerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesNativeReportQueueManagerFactory.create(_sdkModuleCommon, DoubleCheck.provider(SDKModuleCommon_ProvidesReportQueueFactory.create(_sdkModuleCommon, DoubleCheck.provider(SDKModuleCommon_ProvidesDefaultPartialFailedConfigFactory.create(_sdkModuleCommon, this.partialFailedConfigStorageProvider)), this.daoAccessorProvider)), this.daoAccessorProvider));
        // The device-specific capture task gathers the background report manager, the settings
        // shim, the motion monitor, the report manager, the queue manager, the failed config
        // implementation and version data, so all of them must be built above.
        this.androidNativeCaptureDeviceTaskProvider = DoubleCheck.provider(SDKModule_ProvidesAndroidNativeCaptureDeviceTaskFactory.create(_sdkModule, this.bgReportManagerProvider, this.settingsDbShimProvider, this.significantMotionMonitorProvider, this.reportManagerProvider, this.nativeReportQueueManagerProvider, this.failedPartialConfigImplProvider, this.contextProvider, this.appVersionManagerProvider, this.sdkVersionProvider, this.reportDenyListProvider));
        // The HTTP client is built inline and reachable only through the request factory, so every
        // request made through that factory shares one client instance.
        this.okHttpRequestFactoryProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesOkHttpRequestFactoryFactory.create(_sdkModuleCommon, DoubleCheck.provider(SDKModuleCommon_ProvidesOkHttpClientFactory.create(_sdkModuleCommon))));
        this.nativeThreadFactoryPooledProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesNativeThreadFactoryPooledFactory.create(_sdkModuleCommon));
        // The config parameter collector reads the version, device ID, network, VPN, connectivity
        // and ISP sources that initialize built.
        this.configParameterCollectorProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesConfigParameterCollectorFactory.create(_sdkModuleCommon, this.contextProvider, this.appVersionManagerProvider, this.legacyDeviceIdDataSourceProvider, this.legacyNetworkDataSourceProvider, this.speedtestVpnStatusProvider, this.connectivityChangeCoordinatorProvider, this.deviceIdManagerProvider, this.ispInfoProvider));
        // The wrapper is built from the device-specific task provider above. Because that provider
        // is scoped, the task it wraps is the same instance that androidCaptureDeviceTask hands
        // out.
        this.nativeCaptureDeviceTaskProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesNativeCaptureDeviceTaskFactory.create(_sdkModuleCommon, this.androidNativeCaptureDeviceTaskProvider));
        // The native background service is built only from the job scheduler, the same scheduler
        // that the background report manager uses.
        this.nativeBackgroundServiceProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesNativeBackgroundServiceFactory.create(_sdkModuleCommon, this.bgReportJobSchedulerProvider));
        this.periodicNotifierProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesPeriodicNotifierFactory.create(_sdkModuleCommon));
        this.workManagerProvider = DoubleCheck.provider(SDKModule_ProvidesWorkManagerFactory.create(_sdkModule, this.contextProvider));
        this.videoTestViewSourceHolderProvider = DoubleCheck.provider(SDKModule_ProvideVideoTestViewSourceHolder$sdk_releaseFactory.create(_sdkModule));
        this.mainThreadHandlerProvider = DoubleCheck.provider(SDKModule_ProvidesMainThreadHandlerFactory.create(_sdkModule));
        Provider videoTestHarnessProvider = DoubleCheck.provider(SDKModule_ProvidesVideoTestHarnessFactory.create(_sdkModule));
        // The controller takes the main thread handler, a local harness and the view source
        // holder; that holder is also what videoTestComponentHolder returns.
        this.videoTestControllerProvider = DoubleCheck.provider(SDKModule_ProvidesVideoTestControllerFactory.create(_sdkModule, this.mainThreadHandlerProvider, videoTestHarnessProvider, this.videoTestViewSourceHolderProvider));
        this.nonSystemLocationPermissionControllerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesNonSystemLocationPermissionControllerFactory.create(_sdkModuleCommon, this.nonSystemLocationControllerImplProvider));
        // The foreground service manager uses the persistence manager, a switch built inline, and
        // app visibility.
        this.foregroundServiceManagerProvider = DoubleCheck.provider(SDKModule_ProvidesForegroundServiceManagerFactory.create(_sdkModule, this.contextProvider, this.androidPersistenceManagerProvider, DoubleCheck.provider(SDKModule_ProvidesForegroundServiceSwitchFactory.create(_sdkModule)), this.appVisibilityMonitorProvider));
        this.sdkAnalyticsBridgeProvider = DoubleCheck.provider(SDKModule_ProvideSdkAnalyticsBridgeFactory.create(_sdkModule));
        // The callback is built on a state publisher created inline, and it reaches callers only
        // through inject for the background report service.
        this.bgReportServiceCallbackProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesBgReportServiceCallbackFactory.create(_sdkModuleCommon, DoubleCheck.provider(SDKModuleCommon_ProvidesBGReportServiceStatePublisherImplFactory.create(_sdkModuleCommon))));
    }

    /**
     * Returns the provider, not the task, so the task and its large dependency set are created
     * only on the caller's first get().
     */
    @Override
    public final Provider androidCaptureDeviceTask() {
        return this.androidNativeCaptureDeviceTaskProvider;
    }

    /**
     * Callers share the manager instance that inject passes to the background report service,
     * since both come from one scoped provider.
     */
    @Override
    public final Provider bgReportManager() {
        return this.bgReportManagerProvider;
    }

    /**
     * Returns the scoped provider, so the collector's inputs are resolved only on the first get().
     */
    @Override
    public final Provider configParameterCollector() {
        return this.configParameterCollectorProvider;
    }

    /**
     * Calls get() itself: the first call creates the context through the module, and every later
     * call returns that same object.
     */
    @Override
    public final Context context() {
        return (Context) this.contextProvider.get();
    }

    /**
     * Returns the provider, so device info and its many dependencies are built only when the
     * caller first calls get().
     */
    @Override
    public final Provider deviceInfo() {
        return this.deviceInfoProvider;
    }

    /**
     * Resolves eagerly. The first call builds the manager together with the persistence manager,
     * the switch and the visibility monitor if they do not exist yet.
     */
    @Override
    public final ForegroundServiceManager foregroundServiceManager() {
        return (ForegroundServiceManager) this.foregroundServiceManagerProvider.get();
    }

    /**
     * Performs no injection: the passed SDK object is left unchanged.
     */
    @Override
    public final void inject(SpeedtestSDK _speedtestSDK) {
    }

    /**
     * The first get() here creates the background report manager and any of its dependencies not
     * yet built, including the report builder. The manager is handed to the service before the
     * callback, and both go through the injector's static methods.
     */
    @Override
    public final void inject(BgReportService _bgReportService) {
        BgReportsInjector.injectReporter(_bgReportService, (BgReportManager) this.bgReportManagerProvider.get());
        BgReportsInjector.injectSettings(_bgReportService, (BgReportCallback) this.bgReportServiceCallbackProvider.get());
    }

    /**
     * Exposes the background service built on the shared job scheduler.
     */
    @Override
    public final Provider nativeBackgroundService() {
        return this.nativeBackgroundServiceProvider;
    }

    /**
     * Exposes the wrapper built on the device-specific capture task.
     */
    @Override
    public final Provider nativeCaptureDeviceTask() {
        return this.nativeCaptureDeviceTaskProvider;
    }

    /**
     * Returns the Android persistence manager provider, the same scoped provider given to the
     * permissions checker, device info and the foreground service manager, so all of them receive
     * one instance.
     */
    @Override
    public final Provider nativePersistenceManager() {
        return this.androidPersistenceManagerProvider;
    }

    /**
     * The queue manager behind this provider shares its DAO accessor with the active report
     * factory.
     */
    @Override
    public final Provider nativeReportQueueManager() {
        return this.nativeReportQueueManagerProvider;
    }

    /**
     * Returns the scoped provider, so every get() on it returns one thread factory.
     */
    @Override
    public final Provider nativeThreadFactoryPooled() {
        return this.nativeThreadFactoryPooledProvider;
    }

    /**
     * Built on the same controller implementation that feeds the permissions checker's location
     * source, so both see one instance.
     */
    @Override
    public final Provider nonSystemLocationPermissionController() {
        return this.nonSystemLocationPermissionControllerProvider;
    }

    /**
     * Every factory obtained here wraps the single inline HTTP client.
     */
    @Override
    public final Provider okHttpRequestFactory() {
        return this.okHttpRequestFactoryProvider;
    }

    /**
     * Returns the scoped provider; the notifier takes only the module.
     */
    @Override
    public final Provider periodicNotifier() {
        return this.periodicNotifierProvider;
    }

    /**
     * Returns the scoped provider for the analytics bridge, which takes only the module.
     */
    @Override
    public final Provider sdkAnalyticsBridge() {
        return this.sdkAnalyticsBridgeProvider;
    }

    /**
     * Returns the same provider that the background report manager and the native capture device
     * task received, so all three share one monitor.
     */
    @Override
    public final Provider significationMotionMonitor() {
        return this.significantMotionMonitorProvider;
    }

    /**
     * Calls get() and casts; this relies on the view source holder object being a
     * VideoTestComponentHolder, and a different type would raise ClassCastException here.
     */
    @Override
    public final VideoTestComponentHolder videoTestComponentHolder() {
        return (VideoTestComponentHolder) this.videoTestViewSourceHolderProvider.get();
    }

    /**
     * The controller behind this provider shares its view source holder with
     * videoTestComponentHolder.
     */
    @Override
    public final Provider videoTestController() {
        return this.videoTestControllerProvider;
    }

    /**
     * Returns the scoped provider, so the work manager is obtained from the context only on the
     * first get().
     */
    @Override
    public final Provider workManager() {
        return this.workManagerProvider;
    }
}
