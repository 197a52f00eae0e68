package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.TimerManager;

import com.dranenor.speedtestengine.reporting.bgreports.policy.FusedLocationProvider;
import com.dranenor.speedtestengine.reporting.bgreports.policy.LocationPolicy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesUpdateCurrentLocationFactory; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesUpdateCurrentLocationFactoryFactory implements Factory<LocationPolicy> {
  private final SDKModuleCommon module;

  private final Provider<FusedLocationProvider> fusedLocationProviderProvider;

  private final Provider<TimerManager> timerMangerProvider;

  public SDKModuleCommon_ProvidesUpdateCurrentLocationFactoryFactory(SDKModuleCommon module,
      Provider<FusedLocationProvider> fusedLocationProviderProvider,
      Provider<TimerManager> timerMangerProvider) {
    this.module = module;
    this.fusedLocationProviderProvider = fusedLocationProviderProvider;
    this.timerMangerProvider = timerMangerProvider;
  }

  @Override
  public LocationPolicy get() {
    return providesUpdateCurrentLocationFactory(module, fusedLocationProviderProvider.get(), timerMangerProvider.get());
  }

  public static SDKModuleCommon_ProvidesUpdateCurrentLocationFactoryFactory create(SDKModuleCommon module,
      Provider<FusedLocationProvider> fusedLocationProviderProvider,
      Provider<TimerManager> timerMangerProvider) {
    return new SDKModuleCommon_ProvidesUpdateCurrentLocationFactoryFactory(module, fusedLocationProviderProvider, timerMangerProvider);
  }

  public static LocationPolicy providesUpdateCurrentLocationFactory(SDKModuleCommon instance, FusedLocationProvider fusedLocationProvider, TimerManager timerManger) {
    return Preconditions.checkNotNullFromProvides(instance.providesUpdateCurrentLocationFactory(fusedLocationProvider, timerManger));
  }
}
