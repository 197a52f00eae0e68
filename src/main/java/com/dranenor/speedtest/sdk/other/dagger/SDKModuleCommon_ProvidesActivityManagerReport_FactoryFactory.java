package com.dranenor.speedtest.sdk.other.dagger;

import com.dranenor.speedtestengine.reporting.models.MemoryInfoReport;
import com.dranenor.speedtestengine.reporting.models.ActivityManagerReport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesActivityManagerReport_Factory; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesActivityManagerReport_FactoryFactory implements Factory<ActivityManagerReport.Factory> {
  private final SDKModuleCommon module;

  private final Provider<MemoryInfoReport.Factory> memoryInfoReportFactoryProvider;

  public SDKModuleCommon_ProvidesActivityManagerReport_FactoryFactory(SDKModuleCommon module,
      Provider<MemoryInfoReport.Factory> memoryInfoReportFactoryProvider) {
    this.module = module;
    this.memoryInfoReportFactoryProvider = memoryInfoReportFactoryProvider;
  }

  @Override
  public ActivityManagerReport.Factory get() {
    return providesActivityManagerReport_Factory(module, memoryInfoReportFactoryProvider.get());
  }

  public static SDKModuleCommon_ProvidesActivityManagerReport_FactoryFactory create(SDKModuleCommon module,
      Provider<MemoryInfoReport.Factory> memoryInfoReportFactoryProvider) {
    return new SDKModuleCommon_ProvidesActivityManagerReport_FactoryFactory(module, memoryInfoReportFactoryProvider);
  }

  public static ActivityManagerReport.Factory providesActivityManagerReport_Factory(SDKModuleCommon instance, MemoryInfoReport.Factory memoryInfoReportFactory) {
    return Preconditions.checkNotNullFromProvides(instance.providesActivityManagerReport_Factory(memoryInfoReportFactory));
  }
}
