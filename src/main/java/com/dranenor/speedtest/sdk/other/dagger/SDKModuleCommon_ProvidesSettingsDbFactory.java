package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.SettingsDb;
import app.telemetry.PreferencesSettingsDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesSettingsDb; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesSettingsDbFactory implements Factory<SettingsDb> {
  private final SDKModuleCommon module;

  private final Provider<PreferencesSettingsDb> settingsShimProvider;

  public SDKModuleCommon_ProvidesSettingsDbFactory(SDKModuleCommon module,
      Provider<PreferencesSettingsDb> settingsShimProvider) {
    this.module = module;
    this.settingsShimProvider = settingsShimProvider;
  }

  @Override
  public SettingsDb get() {
    return providesSettingsDb(module, settingsShimProvider.get());
  }

  public static SDKModuleCommon_ProvidesSettingsDbFactory create(SDKModuleCommon module,
      Provider<PreferencesSettingsDb> settingsShimProvider) {
    return new SDKModuleCommon_ProvidesSettingsDbFactory(module, settingsShimProvider);
  }

  public static SettingsDb providesSettingsDb(SDKModuleCommon instance, PreferencesSettingsDb settingsShim) {
    return Preconditions.checkNotNullFromProvides(instance.providesSettingsDb(settingsShim));
  }
}
