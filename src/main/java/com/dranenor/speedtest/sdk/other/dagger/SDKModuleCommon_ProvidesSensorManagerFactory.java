package com.dranenor.speedtest.sdk.other.dagger;

import android.content.Context;
import android.hardware.SensorManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesSensorManager; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesSensorManagerFactory implements Factory<SensorManager> {
  private final SDKModuleCommon module;

  private final Provider<Context> appContextProvider;

  public SDKModuleCommon_ProvidesSensorManagerFactory(SDKModuleCommon module,
      Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SensorManager get() {
    return providesSensorManager(module, appContextProvider.get());
  }

  public static SDKModuleCommon_ProvidesSensorManagerFactory create(SDKModuleCommon module,
      Provider<Context> appContextProvider) {
    return new SDKModuleCommon_ProvidesSensorManagerFactory(module, appContextProvider);
  }

  public static SensorManager providesSensorManager(SDKModuleCommon instance, Context appContext) {
    return Preconditions.checkNotNullFromProvides(instance.providesSensorManager(appContext));
  }
}
