package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.ReportConfig;

import com.dranenor.speedtestengine.reporting.PartialFailedSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesDefaultPartialFailedConfig; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesDefaultPartialFailedConfigFactory implements Factory<ReportConfig> {
  private final SDKModuleCommon module;

  private final Provider<PartialFailedSettings> partialFailedConfigStorageProvider;

  public SDKModuleCommon_ProvidesDefaultPartialFailedConfigFactory(SDKModuleCommon module,
      Provider<PartialFailedSettings> partialFailedConfigStorageProvider) {
    this.module = module;
    this.partialFailedConfigStorageProvider = partialFailedConfigStorageProvider;
  }

  @Override
  public ReportConfig get() {
    return providesDefaultPartialFailedConfig(module, partialFailedConfigStorageProvider.get());
  }

  public static SDKModuleCommon_ProvidesDefaultPartialFailedConfigFactory create(SDKModuleCommon module,
      Provider<PartialFailedSettings> partialFailedConfigStorageProvider) {
    return new SDKModuleCommon_ProvidesDefaultPartialFailedConfigFactory(module, partialFailedConfigStorageProvider);
  }

  public static ReportConfig providesDefaultPartialFailedConfig(SDKModuleCommon instance, PartialFailedSettings partialFailedConfigStorage) {
    return Preconditions.checkNotNullFromProvides(instance.providesDefaultPartialFailedConfig(partialFailedConfigStorage));
  }
}
