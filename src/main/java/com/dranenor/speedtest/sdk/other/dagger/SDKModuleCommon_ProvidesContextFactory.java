package com.dranenor.speedtest.sdk.other.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the binding of SDKModuleCommon.providesContext; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesContextFactory implements Factory<Context> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesContextFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providesContext(module);
  }

  public static SDKModuleCommon_ProvidesContextFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesContextFactory(module);
  }

  public static Context providesContext(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesContext());
  }
}
