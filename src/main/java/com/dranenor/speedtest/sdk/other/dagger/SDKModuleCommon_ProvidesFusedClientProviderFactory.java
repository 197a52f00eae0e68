package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.FusedClientProvider;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesFusedClientProvider; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesFusedClientProviderFactory implements Factory<FusedClientProvider> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  public SDKModuleCommon_ProvidesFusedClientProviderFactory(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FusedClientProvider get() {
    return providesFusedClientProvider(module, contextProvider.get());
  }

  public static SDKModuleCommon_ProvidesFusedClientProviderFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    return new SDKModuleCommon_ProvidesFusedClientProviderFactory(module, contextProvider);
  }

  public static FusedClientProvider providesFusedClientProvider(SDKModuleCommon instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesFusedClientProvider(context));
  }
}
