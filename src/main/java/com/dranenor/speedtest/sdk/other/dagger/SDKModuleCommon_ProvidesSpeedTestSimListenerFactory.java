package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.DualSimInfo;

import com.dranenor.speedtest.sdk.internal.SimListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesSpeedTestSimListener; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesSpeedTestSimListenerFactory implements Factory<DualSimInfo> {
  private final SDKModuleCommon module;

  private final Provider<SimListener> simListenerProvider;

  public SDKModuleCommon_ProvidesSpeedTestSimListenerFactory(SDKModuleCommon module,
      Provider<SimListener> simListenerProvider) {
    this.module = module;
    this.simListenerProvider = simListenerProvider;
  }

  @Override
  public DualSimInfo get() {
    return providesSpeedTestSimListener(module, simListenerProvider.get());
  }

  public static SDKModuleCommon_ProvidesSpeedTestSimListenerFactory create(SDKModuleCommon module,
      Provider<SimListener> simListenerProvider) {
    return new SDKModuleCommon_ProvidesSpeedTestSimListenerFactory(module, simListenerProvider);
  }

  public static DualSimInfo providesSpeedTestSimListener(SDKModuleCommon instance, SimListener simListener) {
    return Preconditions.checkNotNullFromProvides(instance.providesSpeedTestSimListener(simListener));
  }
}
