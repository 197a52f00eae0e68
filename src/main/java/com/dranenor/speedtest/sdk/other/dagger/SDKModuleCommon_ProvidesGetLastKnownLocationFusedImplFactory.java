package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.LocationSource2;

import com.dranenor.speedtestengine.reporting.bgreports.policy.FusedLocationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesGetLastKnownLocationFusedImpl; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesGetLastKnownLocationFusedImplFactory implements Factory<LocationSource2> {
  private final SDKModuleCommon module;

  private final Provider<FusedLocationProvider> fusedLocationProviderProvider;

  public SDKModuleCommon_ProvidesGetLastKnownLocationFusedImplFactory(SDKModuleCommon module,
      Provider<FusedLocationProvider> fusedLocationProviderProvider) {
    this.module = module;
    this.fusedLocationProviderProvider = fusedLocationProviderProvider;
  }

  @Override
  public LocationSource2 get() {
    return providesGetLastKnownLocationFusedImpl(module, fusedLocationProviderProvider.get());
  }

  public static SDKModuleCommon_ProvidesGetLastKnownLocationFusedImplFactory create(SDKModuleCommon module,
      Provider<FusedLocationProvider> fusedLocationProviderProvider) {
    return new SDKModuleCommon_ProvidesGetLastKnownLocationFusedImplFactory(module, fusedLocationProviderProvider);
  }

  public static LocationSource2 providesGetLastKnownLocationFusedImpl(SDKModuleCommon instance, FusedLocationProvider fusedLocationProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providesGetLastKnownLocationFusedImpl(fusedLocationProvider));
  }
}
