package com.dranenor.speedtest.sdk.other.dagger;

import android.content.Context;

import com.dranenor.speedtestengine.reporting.models.StorageReport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesStorageReport_Factory; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesStorageReport_FactoryFactory implements Factory<StorageReport.Factory> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  public SDKModuleCommon_ProvidesStorageReport_FactoryFactory(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public StorageReport.Factory get() {
    return providesStorageReport_Factory(module, contextProvider.get());
  }

  public static SDKModuleCommon_ProvidesStorageReport_FactoryFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    return new SDKModuleCommon_ProvidesStorageReport_FactoryFactory(module, contextProvider);
  }

  public static StorageReport.Factory providesStorageReport_Factory(SDKModuleCommon instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesStorageReport_Factory(context));
  }
}
