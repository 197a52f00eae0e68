package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.AndroidIdDataSource;
import app.telemetry.DeviceInfo;
import app.telemetry.LegacyDeviceIdSource;
import app.telemetry.PermissionChecker;
import app.telemetry.RootDetector;

import android.app.KeyguardManager;
import android.content.Context;

import com.dranenor.speedtestengine.reporting.models.DeviceReport;
import com.dranenor.speedtestengine.reporting.models.LocaleReport;
import com.dranenor.speedtestengine.reporting.models.StorageReport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesDeviceReport_Factory; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesDeviceReport_FactoryFactory implements Factory<DeviceReport.Factory> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  private final Provider<PermissionChecker> permissionsCheckerProvider;

  private final Provider<AndroidIdDataSource> androidIdDataSourceProvider;

  private final Provider<KeyguardManager> keyguardManagerProvider;

  private final Provider<StorageReport.Factory> storageReportFactoryProvider;

  private final Provider<RootDetector> rootedDeviceCheckerProvider;

  private final Provider<LegacyDeviceIdSource> legacyDeviceIdSourceProvider;

  private final Provider<DeviceInfo> buildInfoManagerProvider;

  private final Provider<LocaleReport.Factory> localeReportFactoryProvider;

  public SDKModuleCommon_ProvidesDeviceReport_FactoryFactory(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<PermissionChecker> permissionsCheckerProvider,
      Provider<AndroidIdDataSource> androidIdDataSourceProvider,
      Provider<KeyguardManager> keyguardManagerProvider,
      Provider<StorageReport.Factory> storageReportFactoryProvider,
      Provider<RootDetector> rootedDeviceCheckerProvider,
      Provider<LegacyDeviceIdSource> legacyDeviceIdSourceProvider,
      Provider<DeviceInfo> buildInfoManagerProvider,
      Provider<LocaleReport.Factory> localeReportFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
    this.androidIdDataSourceProvider = androidIdDataSourceProvider;
    this.keyguardManagerProvider = keyguardManagerProvider;
    this.storageReportFactoryProvider = storageReportFactoryProvider;
    this.rootedDeviceCheckerProvider = rootedDeviceCheckerProvider;
    this.legacyDeviceIdSourceProvider = legacyDeviceIdSourceProvider;
    this.buildInfoManagerProvider = buildInfoManagerProvider;
    this.localeReportFactoryProvider = localeReportFactoryProvider;
  }

  @Override
  public DeviceReport.Factory get() {
    return providesDeviceReport_Factory(module, contextProvider.get(), permissionsCheckerProvider.get(), androidIdDataSourceProvider.get(), keyguardManagerProvider.get(), storageReportFactoryProvider.get(), rootedDeviceCheckerProvider.get(), legacyDeviceIdSourceProvider.get(), buildInfoManagerProvider.get(), localeReportFactoryProvider.get());
  }

  public static SDKModuleCommon_ProvidesDeviceReport_FactoryFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<PermissionChecker> permissionsCheckerProvider,
      Provider<AndroidIdDataSource> androidIdDataSourceProvider,
      Provider<KeyguardManager> keyguardManagerProvider,
      Provider<StorageReport.Factory> storageReportFactoryProvider,
      Provider<RootDetector> rootedDeviceCheckerProvider,
      Provider<LegacyDeviceIdSource> legacyDeviceIdSourceProvider,
      Provider<DeviceInfo> buildInfoManagerProvider,
      Provider<LocaleReport.Factory> localeReportFactoryProvider) {
    return new SDKModuleCommon_ProvidesDeviceReport_FactoryFactory(module, contextProvider, permissionsCheckerProvider, androidIdDataSourceProvider, keyguardManagerProvider, storageReportFactoryProvider, rootedDeviceCheckerProvider, legacyDeviceIdSourceProvider, buildInfoManagerProvider, localeReportFactoryProvider);
  }

  public static DeviceReport.Factory providesDeviceReport_Factory(SDKModuleCommon instance, Context context, PermissionChecker permissionsChecker, AndroidIdDataSource androidIdDataSource, KeyguardManager keyguardManager, StorageReport.Factory storageReportFactory, RootDetector rootedDeviceChecker, LegacyDeviceIdSource legacyDeviceIdSource, DeviceInfo buildInfoManager, LocaleReport.Factory localeReportFactory) {
    return Preconditions.checkNotNullFromProvides(instance.providesDeviceReport_Factory(context, permissionsChecker, androidIdDataSource, keyguardManager, storageReportFactory, rootedDeviceChecker, legacyDeviceIdSource, buildInfoManager, localeReportFactory));
  }
}
