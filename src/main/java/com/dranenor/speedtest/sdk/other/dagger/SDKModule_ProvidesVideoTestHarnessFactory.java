/*
 * Supplies a VideoTestHarness from SDKModule.providesVideoTestHarness, which takes no inputs;
 * every get() calls the module afresh, and a null result becomes a NullPointerException.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.VideoTestHarness;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SDKModule_ProvidesVideoTestHarnessFactory implements Factory<VideoTestHarness> {
  private final SDKModule module;

  public SDKModule_ProvidesVideoTestHarnessFactory(SDKModule module) {
    this.module = module;
  }

  @Override
  public VideoTestHarness get() {
    return providesVideoTestHarness(module);
  }

  public static SDKModule_ProvidesVideoTestHarnessFactory create(SDKModule module) {
    return new SDKModule_ProvidesVideoTestHarnessFactory(module);
  }

  public static VideoTestHarness providesVideoTestHarness(SDKModule instance) {
    // Same module call and null check as get(), reachable without a factory instance.
    return Preconditions.checkNotNullFromProvides(instance.providesVideoTestHarness());
  }
}
