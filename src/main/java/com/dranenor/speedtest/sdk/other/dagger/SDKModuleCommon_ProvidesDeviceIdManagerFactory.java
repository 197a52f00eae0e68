package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.DeviceIdProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the binding of SDKModuleCommon.providesDeviceIdManager; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesDeviceIdManagerFactory implements Factory<DeviceIdProvider> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesDeviceIdManagerFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public DeviceIdProvider get() {
    return providesDeviceIdManager(module);
  }

  public static SDKModuleCommon_ProvidesDeviceIdManagerFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesDeviceIdManagerFactory(module);
  }

  public static DeviceIdProvider providesDeviceIdManager(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesDeviceIdManager());
  }
}
