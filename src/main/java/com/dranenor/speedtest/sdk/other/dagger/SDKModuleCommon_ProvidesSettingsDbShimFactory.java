package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.PreferencesSettingsDb;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesSettingsDbShim; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesSettingsDbShimFactory implements Factory<PreferencesSettingsDb> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  public SDKModuleCommon_ProvidesSettingsDbShimFactory(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferencesSettingsDb get() {
    return providesSettingsDbShim(module, contextProvider.get());
  }

  public static SDKModuleCommon_ProvidesSettingsDbShimFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    return new SDKModuleCommon_ProvidesSettingsDbShimFactory(module, contextProvider);
  }

  public static PreferencesSettingsDb providesSettingsDbShim(SDKModuleCommon instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesSettingsDbShim(context));
  }
}
