package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.FailedPartialConfigProvider;

import com.dranenor.speedtest.sdk.internal.FailedPartialConfigProviderImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesFailedPartialConfigProvider; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesFailedPartialConfigProviderFactory implements Factory<FailedPartialConfigProvider> {
  private final SDKModuleCommon module;

  private final Provider<FailedPartialConfigProviderImpl> failedPartialProviderProvider;

  public SDKModuleCommon_ProvidesFailedPartialConfigProviderFactory(SDKModuleCommon module,
      Provider<FailedPartialConfigProviderImpl> failedPartialProviderProvider) {
    this.module = module;
    this.failedPartialProviderProvider = failedPartialProviderProvider;
  }

  @Override
  public FailedPartialConfigProvider get() {
    return providesFailedPartialConfigProvider(module, failedPartialProviderProvider.get());
  }

  public static SDKModuleCommon_ProvidesFailedPartialConfigProviderFactory create(SDKModuleCommon module,
      Provider<FailedPartialConfigProviderImpl> failedPartialProviderProvider) {
    return new SDKModuleCommon_ProvidesFailedPartialConfigProviderFactory(module, failedPartialProviderProvider);
  }

  public static FailedPartialConfigProvider providesFailedPartialConfigProvider(SDKModuleCommon instance, FailedPartialConfigProviderImpl failedPartialProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providesFailedPartialConfigProvider(failedPartialProvider));
  }
}
