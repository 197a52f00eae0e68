package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.AppReport;
import app.telemetry.AppVersionManager;
import app.telemetry.Committable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesAppReport_Factory; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesAppReport_FactoryFactory implements Factory<AppReport.Factory> {
  private final SDKModuleCommon module;

  private final Provider<AppVersionManager> appVersionManagerProvider;

  private final Provider<Committable> gitCommitDataSourceProvider;

  public SDKModuleCommon_ProvidesAppReport_FactoryFactory(SDKModuleCommon module,
      Provider<AppVersionManager> appVersionManagerProvider,
      Provider<Committable> gitCommitDataSourceProvider) {
    this.module = module;
    this.appVersionManagerProvider = appVersionManagerProvider;
    this.gitCommitDataSourceProvider = gitCommitDataSourceProvider;
  }

  @Override
  public AppReport.Factory get() {
    return providesAppReport_Factory(module, appVersionManagerProvider.get(), gitCommitDataSourceProvider.get());
  }

  public static SDKModuleCommon_ProvidesAppReport_FactoryFactory create(SDKModuleCommon module,
      Provider<AppVersionManager> appVersionManagerProvider,
      Provider<Committable> gitCommitDataSourceProvider) {
    return new SDKModuleCommon_ProvidesAppReport_FactoryFactory(module, appVersionManagerProvider, gitCommitDataSourceProvider);
  }

  public static AppReport.Factory providesAppReport_Factory(SDKModuleCommon instance, AppVersionManager appVersionManager, Committable gitCommitDataSource) {
    return Preconditions.checkNotNullFromProvides(instance.providesAppReport_Factory$coverage(appVersionManager, gitCommitDataSource));
  }
}
