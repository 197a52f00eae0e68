package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.ConfigResolver;
import app.telemetry.FailedPartialConfigProvider;

import com.dranenor.speedtestengine.reporting.PartialFailedSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesReportBuilderConfigProvider; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesReportBuilderConfigProviderFactory implements Factory<ConfigResolver> {
  private final SDKModuleCommon module;

  private final Provider<FailedPartialConfigProvider> currentConfigProviderProvider;

  private final Provider<PartialFailedSettings> persistedConfigProviderProvider;

  public SDKModuleCommon_ProvidesReportBuilderConfigProviderFactory(SDKModuleCommon module,
      Provider<FailedPartialConfigProvider> currentConfigProviderProvider,
      Provider<PartialFailedSettings> persistedConfigProviderProvider) {
    this.module = module;
    this.currentConfigProviderProvider = currentConfigProviderProvider;
    this.persistedConfigProviderProvider = persistedConfigProviderProvider;
  }

  @Override
  public ConfigResolver get() {
    return providesReportBuilderConfigProvider(module, currentConfigProviderProvider.get(), persistedConfigProviderProvider.get());
  }

  public static SDKModuleCommon_ProvidesReportBuilderConfigProviderFactory create(SDKModuleCommon module,
      Provider<FailedPartialConfigProvider> currentConfigProviderProvider,
      Provider<PartialFailedSettings> persistedConfigProviderProvider) {
    return new SDKModuleCommon_ProvidesReportBuilderConfigProviderFactory(module, currentConfigProviderProvider, persistedConfigProviderProvider);
  }

  public static ConfigResolver providesReportBuilderConfigProvider(SDKModuleCommon instance, FailedPartialConfigProvider currentConfigProvider, PartialFailedSettings persistedConfigProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providesReportBuilderConfigProvider(currentConfigProvider, persistedConfigProvider));
  }
}
