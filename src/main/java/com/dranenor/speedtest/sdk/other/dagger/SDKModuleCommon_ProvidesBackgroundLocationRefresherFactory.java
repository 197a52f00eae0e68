package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.BestLocationProvider;
import app.telemetry.CurrentLocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesBackgroundLocationRefresher; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesBackgroundLocationRefresherFactory implements Factory<BestLocationProvider> {
  private final SDKModuleCommon module;

  private final Provider<CurrentLocationManager> currentLocationManagerProvider;

  public SDKModuleCommon_ProvidesBackgroundLocationRefresherFactory(SDKModuleCommon module,
      Provider<CurrentLocationManager> currentLocationManagerProvider) {
    this.module = module;
    this.currentLocationManagerProvider = currentLocationManagerProvider;
  }

  @Override
  public BestLocationProvider get() {
    return providesBackgroundLocationRefresher(module, currentLocationManagerProvider.get());
  }

  public static SDKModuleCommon_ProvidesBackgroundLocationRefresherFactory create(SDKModuleCommon module,
      Provider<CurrentLocationManager> currentLocationManagerProvider) {
    return new SDKModuleCommon_ProvidesBackgroundLocationRefresherFactory(module, currentLocationManagerProvider);
  }

  public static BestLocationProvider providesBackgroundLocationRefresher(SDKModuleCommon instance, CurrentLocationManager currentLocationManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesBackgroundLocationRefresher(currentLocationManager));
  }
}
