package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the binding of SDKModuleCommon.providesClock; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesClockFactory implements Factory<Clock> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesClockFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public Clock get() {
    return providesClock(module);
  }

  public static SDKModuleCommon_ProvidesClockFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesClockFactory(module);
  }

  public static Clock providesClock(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesClock());
  }
}
