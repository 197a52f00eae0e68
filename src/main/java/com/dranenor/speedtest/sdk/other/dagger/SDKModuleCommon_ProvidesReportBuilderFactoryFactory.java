package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.AppReport;
import app.telemetry.BestLocationProvider;
import app.telemetry.ConfigResolver;
import app.telemetry.ConnectivityChangeReporter;
import app.telemetry.ConnectivityMonitor;
import app.telemetry.DeviceIdProvider;
import app.telemetry.DualSimInfo;
import app.telemetry.JsonPayloadProvider;
import app.telemetry.LegacyNetworkDataSource;
import app.telemetry.LegacyUploadReportListener;
import app.telemetry.PermissionChecker;
import app.telemetry.PowerReportCollector;
import app.telemetry.ReportDispatcher;
import app.telemetry.PermissionsUpdateSource;
import app.telemetry.ReportLogger;
import app.telemetry.ServiceStateMonitor;
import app.telemetry.ServiceStateReportFactory;
import app.telemetry.SettingsDb;
import app.telemetry.ActiveCellNetworkChangeMonitor;
import app.telemetry.SignalStrengthMonitor;
import app.telemetry.TelephonyDisplayInfoMonitor;
import app.telemetry.VpnStatusSource;

import android.content.Context;

import com.dranenor.speedtestengine.reporting.IspInfo;
import com.dranenor.speedtestengine.reporting.ReportFactory;
import com.dranenor.speedtestengine.reporting.ReportTaskFactory;
import com.dranenor.speedtestengine.reporting.asyncbuilder.AsyncReportBuilder;
import com.dranenor.speedtestengine.reporting.models.DeviceReport;
import com.dranenor.speedtestengine.reporting.models.KeyguardReport;
import com.dranenor.speedtestengine.reporting.models.ActivityManagerReport;
import com.dranenor.speedtestengine.reporting.models.telephony.SubscriptionManagerReportFactory;
import com.dranenor.speedtestengine.reporting.models.telephony.TelephonyInfoCollector;
import com.dranenor.speedtestengine.reporting.subreports.LocationSubreport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesReportBuilderFactory; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesReportBuilderFactoryFactory implements Factory<ReportTaskFactory> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  private final Provider<Executor> mainThreadExecutorProvider;

  private final Provider<ExecutorService> serialBackgroundWorkerProvider;

  private final Provider<SettingsDb> settingsProvider;

  private final Provider<VpnStatusSource> reportVpnInfoProvider;

  private final Provider<ReportFactory> inProgressReportFactoryProvider;

  private final Provider<LegacyNetworkDataSource> legacyNetworkDataSourceProvider;

  private final Provider<BestLocationProvider> backgroundLocationRefresherProvider;

  private final Provider<DualSimInfo> speedTestSimListenerProvider;

  private final Provider<SignalStrengthMonitor> signalStrengthMonitorProvider;

  private final Provider<JsonPayloadProvider> environmentReportProvider;

  private final Provider<AppReport.Factory> appReportFactoryProvider;

  private final Provider<PowerReportCollector> powerReportProvider;

  private final Provider<LocationSubreport> locationReportProvider;

  private final Provider<AsyncReportBuilder> asyncBuilderFactoryProvider;

  private final Provider<ConnectivityChangeReporter> manufacturerReportProvider;

  private final Provider<PermissionsUpdateSource> permissionsManagerProvider;

  private final Provider<PermissionChecker> permissionsCheckerProvider;

  private final Provider<TelephonyInfoCollector> telephonyManagerReportFactoryProvider;

  private final Provider<SubscriptionManagerReportFactory> subscriptionManagerReportFactoryProvider;

  private final Provider<DeviceReport.Factory> deviceReportFactoryProvider;

  private final Provider<KeyguardReport> keyguardManagerReportFactoryProvider;

  private final Provider<ActivityManagerReport.Factory> activityManagerReportFactoryProvider;

  private final Provider<ReportLogger> reportLoggerProvider;

  private final Provider<ServiceStateMonitor> serviceStateMonitorProvider;

  private final Provider<DeviceIdProvider> deviceIdManagerProvider;

  private final Provider<LegacyNetworkDataSource> LegacyNetworkDataSourceProvider;

  private final Provider<TelephonyDisplayInfoMonitor> telephonyDisplayInfoMonitorProvider;

  private final Provider<IspInfo.IspInfoProvider> ispInfoProvider;

  private final Provider<ServiceStateReportFactory> serviceStateReportFactoryProvider;

  private final Provider<ReportDispatcher> consumerReportBuilderDelegateProvider;

  private final Provider<ActiveCellNetworkChangeMonitor> combinedActiveCellNetworkChangeMonitorProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private final Provider<LegacyUploadReportListener> legacyReportUploadListenerProvider;

  private final Provider<ConfigResolver> reportBuilderConfigProviderProvider;

  public SDKModuleCommon_ProvidesReportBuilderFactoryFactory(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<Executor> mainThreadExecutorProvider,
      Provider<ExecutorService> serialBackgroundWorkerProvider,
      Provider<SettingsDb> settingsProvider,
      Provider<VpnStatusSource> reportVpnInfoProvider,
      Provider<ReportFactory> inProgressReportFactoryProvider,
      Provider<LegacyNetworkDataSource> legacyNetworkDataSourceProvider,
      Provider<BestLocationProvider> backgroundLocationRefresherProvider,
      Provider<DualSimInfo> speedTestSimListenerProvider,
      Provider<SignalStrengthMonitor> signalStrengthMonitorProvider,
      Provider<JsonPayloadProvider> environmentReportProvider,
      Provider<AppReport.Factory> appReportFactoryProvider,
      Provider<PowerReportCollector> powerReportProvider,
      Provider<LocationSubreport> locationReportProvider,
      Provider<AsyncReportBuilder> asyncBuilderFactoryProvider,
      Provider<ConnectivityChangeReporter> manufacturerReportProvider,
      Provider<PermissionsUpdateSource> permissionsManagerProvider,
      Provider<PermissionChecker> permissionsCheckerProvider,
      Provider<TelephonyInfoCollector> telephonyManagerReportFactoryProvider,
      Provider<SubscriptionManagerReportFactory> subscriptionManagerReportFactoryProvider,
      Provider<DeviceReport.Factory> deviceReportFactoryProvider,
      Provider<KeyguardReport> keyguardManagerReportFactoryProvider,
      Provider<ActivityManagerReport.Factory> activityManagerReportFactoryProvider,
      Provider<ReportLogger> reportLoggerProvider,
      Provider<ServiceStateMonitor> serviceStateMonitorProvider,
      Provider<DeviceIdProvider> deviceIdManagerProvider,
      Provider<LegacyNetworkDataSource> LegacyNetworkDataSourceProvider,
      Provider<TelephonyDisplayInfoMonitor> telephonyDisplayInfoMonitorProvider,
      Provider<IspInfo.IspInfoProvider> ispInfoProvider,
      Provider<ServiceStateReportFactory> serviceStateReportFactoryProvider,
      Provider<ReportDispatcher> consumerReportBuilderDelegateProvider,
      Provider<ActiveCellNetworkChangeMonitor> combinedActiveCellNetworkChangeMonitorProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<LegacyUploadReportListener> legacyReportUploadListenerProvider,
      Provider<ConfigResolver> reportBuilderConfigProviderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mainThreadExecutorProvider = mainThreadExecutorProvider;
    this.serialBackgroundWorkerProvider = serialBackgroundWorkerProvider;
    this.settingsProvider = settingsProvider;
    this.reportVpnInfoProvider = reportVpnInfoProvider;
    this.inProgressReportFactoryProvider = inProgressReportFactoryProvider;
    this.legacyNetworkDataSourceProvider = legacyNetworkDataSourceProvider;
    this.backgroundLocationRefresherProvider = backgroundLocationRefresherProvider;
    this.speedTestSimListenerProvider = speedTestSimListenerProvider;
    this.signalStrengthMonitorProvider = signalStrengthMonitorProvider;
    this.environmentReportProvider = environmentReportProvider;
    this.appReportFactoryProvider = appReportFactoryProvider;
    this.powerReportProvider = powerReportProvider;
    this.locationReportProvider = locationReportProvider;
    this.asyncBuilderFactoryProvider = asyncBuilderFactoryProvider;
    this.manufacturerReportProvider = manufacturerReportProvider;
    this.permissionsManagerProvider = permissionsManagerProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
    this.telephonyManagerReportFactoryProvider = telephonyManagerReportFactoryProvider;
    this.subscriptionManagerReportFactoryProvider = subscriptionManagerReportFactoryProvider;
    this.deviceReportFactoryProvider = deviceReportFactoryProvider;
    this.keyguardManagerReportFactoryProvider = keyguardManagerReportFactoryProvider;
    this.activityManagerReportFactoryProvider = activityManagerReportFactoryProvider;
    this.reportLoggerProvider = reportLoggerProvider;
    this.serviceStateMonitorProvider = serviceStateMonitorProvider;
    this.deviceIdManagerProvider = deviceIdManagerProvider;
    this.LegacyNetworkDataSourceProvider = LegacyNetworkDataSourceProvider;
    this.telephonyDisplayInfoMonitorProvider = telephonyDisplayInfoMonitorProvider;
    this.ispInfoProvider = ispInfoProvider;
    this.serviceStateReportFactoryProvider = serviceStateReportFactoryProvider;
    this.consumerReportBuilderDelegateProvider = consumerReportBuilderDelegateProvider;
    this.combinedActiveCellNetworkChangeMonitorProvider = combinedActiveCellNetworkChangeMonitorProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.legacyReportUploadListenerProvider = legacyReportUploadListenerProvider;
    this.reportBuilderConfigProviderProvider = reportBuilderConfigProviderProvider;
  }

  @Override
  public ReportTaskFactory get() {
    return providesReportBuilderFactory(module, contextProvider.get(), mainThreadExecutorProvider.get(), serialBackgroundWorkerProvider.get(), settingsProvider.get(), reportVpnInfoProvider.get(), inProgressReportFactoryProvider.get(), legacyNetworkDataSourceProvider.get(), backgroundLocationRefresherProvider.get(), speedTestSimListenerProvider.get(), signalStrengthMonitorProvider.get(), environmentReportProvider.get(), appReportFactoryProvider.get(), powerReportProvider.get(), locationReportProvider.get(), asyncBuilderFactoryProvider.get(), manufacturerReportProvider.get(), permissionsManagerProvider.get(), permissionsCheckerProvider.get(), telephonyManagerReportFactoryProvider.get(), subscriptionManagerReportFactoryProvider.get(), deviceReportFactoryProvider.get(), keyguardManagerReportFactoryProvider.get(), activityManagerReportFactoryProvider.get(), reportLoggerProvider.get(), serviceStateMonitorProvider.get(), deviceIdManagerProvider.get(), LegacyNetworkDataSourceProvider.get(), telephonyDisplayInfoMonitorProvider.get(), ispInfoProvider.get(), serviceStateReportFactoryProvider.get(), consumerReportBuilderDelegateProvider.get(), combinedActiveCellNetworkChangeMonitorProvider.get(), connectivityMonitorProvider.get(), legacyReportUploadListenerProvider.get(), reportBuilderConfigProviderProvider.get());
  }

  public static SDKModuleCommon_ProvidesReportBuilderFactoryFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<Executor> mainThreadExecutorProvider,
      Provider<ExecutorService> serialBackgroundWorkerProvider,
      Provider<SettingsDb> settingsProvider,
      Provider<VpnStatusSource> reportVpnInfoProvider,
      Provider<ReportFactory> inProgressReportFactoryProvider,
      Provider<LegacyNetworkDataSource> legacyNetworkDataSourceProvider,
      Provider<BestLocationProvider> backgroundLocationRefresherProvider,
      Provider<DualSimInfo> speedTestSimListenerProvider,
      Provider<SignalStrengthMonitor> signalStrengthMonitorProvider,
      Provider<JsonPayloadProvider> environmentReportProvider,
      Provider<AppReport.Factory> appReportFactoryProvider,
      Provider<PowerReportCollector> powerReportProvider,
      Provider<LocationSubreport> locationReportProvider,
      Provider<AsyncReportBuilder> asyncBuilderFactoryProvider,
      Provider<ConnectivityChangeReporter> manufacturerReportProvider,
      Provider<PermissionsUpdateSource> permissionsManagerProvider,
      Provider<PermissionChecker> permissionsCheckerProvider,
      Provider<TelephonyInfoCollector> telephonyManagerReportFactoryProvider,
      Provider<SubscriptionManagerReportFactory> subscriptionManagerReportFactoryProvider,
      Provider<DeviceReport.Factory> deviceReportFactoryProvider,
      Provider<KeyguardReport> keyguardManagerReportFactoryProvider,
      Provider<ActivityManagerReport.Factory> activityManagerReportFactoryProvider,
      Provider<ReportLogger> reportLoggerProvider,
      Provider<ServiceStateMonitor> serviceStateMonitorProvider,
      Provider<DeviceIdProvider> deviceIdManagerProvider,
      Provider<LegacyNetworkDataSource> LegacyNetworkDataSourceProvider,
      Provider<TelephonyDisplayInfoMonitor> telephonyDisplayInfoMonitorProvider,
      Provider<IspInfo.IspInfoProvider> ispInfoProvider,
      Provider<ServiceStateReportFactory> serviceStateReportFactoryProvider,
      Provider<ReportDispatcher> consumerReportBuilderDelegateProvider,
      Provider<ActiveCellNetworkChangeMonitor> combinedActiveCellNetworkChangeMonitorProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<LegacyUploadReportListener> legacyReportUploadListenerProvider,
      Provider<ConfigResolver> reportBuilderConfigProviderProvider) {
    return new SDKModuleCommon_ProvidesReportBuilderFactoryFactory(module, contextProvider, mainThreadExecutorProvider, serialBackgroundWorkerProvider, settingsProvider, reportVpnInfoProvider, inProgressReportFactoryProvider, legacyNetworkDataSourceProvider, backgroundLocationRefresherProvider, speedTestSimListenerProvider, signalStrengthMonitorProvider, environmentReportProvider, appReportFactoryProvider, powerReportProvider, locationReportProvider, asyncBuilderFactoryProvider, manufacturerReportProvider, permissionsManagerProvider, permissionsCheckerProvider, telephonyManagerReportFactoryProvider, subscriptionManagerReportFactoryProvider, deviceReportFactoryProvider, keyguardManagerReportFactoryProvider, activityManagerReportFactoryProvider, reportLoggerProvider, serviceStateMonitorProvider, deviceIdManagerProvider, LegacyNetworkDataSourceProvider, telephonyDisplayInfoMonitorProvider, ispInfoProvider, serviceStateReportFactoryProvider, consumerReportBuilderDelegateProvider, combinedActiveCellNetworkChangeMonitorProvider, connectivityMonitorProvider, legacyReportUploadListenerProvider, reportBuilderConfigProviderProvider);
  }

  public static ReportTaskFactory providesReportBuilderFactory(SDKModuleCommon instance, Context context, Executor mainThreadExecutor, ExecutorService serialBackgroundWorker, SettingsDb settings, VpnStatusSource reportVpnInfo, ReportFactory inProgressReportFactory, LegacyNetworkDataSource legacyNetworkDataSource, BestLocationProvider backgroundLocationRefresher, DualSimInfo speedTestSimListener, SignalStrengthMonitor signalStrengthMonitor, JsonPayloadProvider environmentReport, AppReport.Factory appReportFactory, PowerReportCollector powerReport, LocationSubreport locationReport, AsyncReportBuilder asyncBuilderFactory, ConnectivityChangeReporter manufacturerReport, PermissionsUpdateSource permissionsManager, PermissionChecker permissionsChecker, TelephonyInfoCollector telephonyManagerReportFactory, SubscriptionManagerReportFactory subscriptionManagerReportFactory, DeviceReport.Factory deviceReportFactory, KeyguardReport keyguardManagerReportFactory, ActivityManagerReport.Factory activityManagerReportFactory, ReportLogger reportLogger, ServiceStateMonitor serviceStateMonitor, DeviceIdProvider deviceIdManager, LegacyNetworkDataSource LegacyNetworkDataSource, TelephonyDisplayInfoMonitor telephonyDisplayInfoMonitor, IspInfo.IspInfoProvider ispInfo, ServiceStateReportFactory serviceStateReportFactory, ReportDispatcher consumerReportBuilderDelegate, ActiveCellNetworkChangeMonitor combinedActiveCellNetworkChangeMonitor, ConnectivityMonitor connectivityMonitor, LegacyUploadReportListener legacyReportUploadListener, ConfigResolver reportBuilderConfigProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providesReportBuilderFactory(context, mainThreadExecutor, serialBackgroundWorker, settings, reportVpnInfo, inProgressReportFactory, legacyNetworkDataSource, backgroundLocationRefresher, speedTestSimListener, signalStrengthMonitor, environmentReport, appReportFactory, powerReport, locationReport, asyncBuilderFactory, manufacturerReport, permissionsManager, permissionsChecker, telephonyManagerReportFactory, subscriptionManagerReportFactory, deviceReportFactory, keyguardManagerReportFactory, activityManagerReportFactory, reportLogger, serviceStateMonitor, deviceIdManager, LegacyNetworkDataSource, telephonyDisplayInfoMonitor, ispInfo, serviceStateReportFactory, consumerReportBuilderDelegate, combinedActiveCellNetworkChangeMonitor, connectivityMonitor, legacyReportUploadListener, reportBuilderConfigProvider));
  }
}
