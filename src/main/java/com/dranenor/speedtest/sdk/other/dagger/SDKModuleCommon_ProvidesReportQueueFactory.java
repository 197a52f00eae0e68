package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.ReportConfig;
import app.telemetry.ReportSessionProvider;

import com.dranenor.speedtestengine.reporting.ReportQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesReportQueue; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesReportQueueFactory implements Factory<ReportQueue> {
  private final SDKModuleCommon module;

  private final Provider<ReportConfig> defaultConfigProvider;

  private final Provider<ReportSessionProvider> daoAccessorProvider;

  public SDKModuleCommon_ProvidesReportQueueFactory(SDKModuleCommon module,
      Provider<ReportConfig> defaultConfigProvider,
      Provider<ReportSessionProvider> daoAccessorProvider) {
    this.module = module;
    this.defaultConfigProvider = defaultConfigProvider;
    this.daoAccessorProvider = daoAccessorProvider;
  }

  @Override
  public ReportQueue get() {
    return providesReportQueue(module, defaultConfigProvider.get(), daoAccessorProvider.get());
  }

  public static SDKModuleCommon_ProvidesReportQueueFactory create(SDKModuleCommon module,
      Provider<ReportConfig> defaultConfigProvider,
      Provider<ReportSessionProvider> daoAccessorProvider) {
    return new SDKModuleCommon_ProvidesReportQueueFactory(module, defaultConfigProvider, daoAccessorProvider);
  }

  public static ReportQueue providesReportQueue(SDKModuleCommon instance, ReportConfig defaultConfig, ReportSessionProvider daoAccessor) {
    return Preconditions.checkNotNullFromProvides(instance.providesReportQueue(defaultConfig, daoAccessor));
  }
}
