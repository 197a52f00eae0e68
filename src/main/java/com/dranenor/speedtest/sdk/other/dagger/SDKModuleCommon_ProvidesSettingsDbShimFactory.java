package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.PreferencesSettingsDb;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesPreferencesSettingsDb; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesPreferencesSettingsDbFactory implements Factory<PreferencesSettingsDb> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  public SDKModuleCommon_ProvidesPreferencesSettingsDbFactory(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferencesSettingsDb get() {
    return providesPreferencesSettingsDb(module, contextProvider.get());
  }

  public static SDKModuleCommon_ProvidesPreferencesSettingsDbFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    return new SDKModuleCommon_ProvidesPreferencesSettingsDbFactory(module, contextProvider);
  }

  public static PreferencesSettingsDb providesPreferencesSettingsDb(SDKModuleCommon instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesPreferencesSettingsDb(context));
  }
}
