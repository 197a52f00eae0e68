package com.dranenor.speedtest.sdk.other.dagger;

import android.content.Context;

import com.dranenor.speedtestengine.reporting.models.MemoryInfoReport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesMemoryInfoReport_Factory; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesMemoryInfoReport_FactoryFactory implements Factory<MemoryInfoReport.Factory> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  public SDKModuleCommon_ProvidesMemoryInfoReport_FactoryFactory(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MemoryInfoReport.Factory get() {
    return providesMemoryInfoReport_Factory(module, contextProvider.get());
  }

  public static SDKModuleCommon_ProvidesMemoryInfoReport_FactoryFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    return new SDKModuleCommon_ProvidesMemoryInfoReport_FactoryFactory(module, contextProvider);
  }

  public static MemoryInfoReport.Factory providesMemoryInfoReport_Factory(SDKModuleCommon instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesMemoryInfoReport_Factory(context));
  }
}
