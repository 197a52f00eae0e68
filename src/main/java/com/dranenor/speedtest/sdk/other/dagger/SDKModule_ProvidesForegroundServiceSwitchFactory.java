/*
 * Supplies a ForegroundServiceSwitch straight from SDKModule.providesForegroundServiceSwitch,
 * which takes no dependencies, so get() is a module call followed by a null check that throws
 * instead of returning null.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import com.dranenor.speedtest.sdk.internal.ForegroundServiceSwitch;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SDKModule_ProvidesForegroundServiceSwitchFactory implements Factory<ForegroundServiceSwitch> {
  private final SDKModule module;

  public SDKModule_ProvidesForegroundServiceSwitchFactory(SDKModule module) {
    this.module = module;
  }

  @Override
  public ForegroundServiceSwitch get() {
    // Nothing is cached; each call reaches the module again.
    return providesForegroundServiceSwitch(module);
  }

  public static SDKModule_ProvidesForegroundServiceSwitchFactory create(SDKModule module) {
    return new SDKModule_ProvidesForegroundServiceSwitchFactory(module);
  }

  public static ForegroundServiceSwitch providesForegroundServiceSwitch(SDKModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesForegroundServiceSwitch());
  }
}
