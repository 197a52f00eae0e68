package com.dranenor.speedtest.sdk.other.dagger;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the binding of SDKModuleCommon.providesApplication; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesApplicationFactory implements Factory<Application> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesApplicationFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return providesApplication(module);
  }

  public static SDKModuleCommon_ProvidesApplicationFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesApplicationFactory(module);
  }

  public static Application providesApplication(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesApplication());
  }
}
