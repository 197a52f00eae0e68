package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.ScreenMarker;
import app.telemetry.ScreenStateReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesDeviceLockedStatusTimestamp; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesDeviceLockedStatusTimestampFactory implements Factory<ScreenMarker> {
  private final SDKModuleCommon module;

  private final Provider<ScreenStateReceiver> receiverProvider;

  public SDKModuleCommon_ProvidesDeviceLockedStatusTimestampFactory(SDKModuleCommon module,
      Provider<ScreenStateReceiver> receiverProvider) {
    this.module = module;
    this.receiverProvider = receiverProvider;
  }

  @Override
  public ScreenMarker get() {
    return providesDeviceLockedStatusTimestamp(module, receiverProvider.get());
  }

  public static SDKModuleCommon_ProvidesDeviceLockedStatusTimestampFactory create(SDKModuleCommon module,
      Provider<ScreenStateReceiver> receiverProvider) {
    return new SDKModuleCommon_ProvidesDeviceLockedStatusTimestampFactory(module, receiverProvider);
  }

  public static ScreenMarker providesDeviceLockedStatusTimestamp(SDKModuleCommon instance, ScreenStateReceiver receiver) {
    return Preconditions.checkNotNullFromProvides(instance.providesDeviceLockedStatusTimestamp(receiver));
  }
}
