package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.ReportManager;
import app.telemetry.ReportSessionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesActiveReportFactory; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesActiveReportFactoryFactory implements Factory<ReportManager> {
  private final SDKModuleCommon module;

  private final Provider<ReportSessionProvider> daoAccessorProvider;

  public SDKModuleCommon_ProvidesActiveReportFactoryFactory(SDKModuleCommon module,
      Provider<ReportSessionProvider> daoAccessorProvider) {
    this.module = module;
    this.daoAccessorProvider = daoAccessorProvider;
  }

  @Override
  public ReportManager get() {
    return providesActiveReportFactory(module, daoAccessorProvider.get());
  }

  public static SDKModuleCommon_ProvidesActiveReportFactoryFactory create(SDKModuleCommon module,
      Provider<ReportSessionProvider> daoAccessorProvider) {
    return new SDKModuleCommon_ProvidesActiveReportFactoryFactory(module, daoAccessorProvider);
  }

  public static ReportManager providesActiveReportFactory(SDKModuleCommon instance, ReportSessionProvider daoAccessor) {
    return Preconditions.checkNotNullFromProvides(instance.providesActiveReportFactory(daoAccessor));
  }
}
