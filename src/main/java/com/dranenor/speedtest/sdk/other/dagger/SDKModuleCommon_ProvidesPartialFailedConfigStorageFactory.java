/*
 * Supplies PartialFailedSettings through the module's providesPartialFailedConfigStorage, which
 * receives a SettingsDb. The SettingsDb provider is held from construction and resolved only in
 * get. The static helper then delegates to the module and refuses a null result.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.SettingsDb;

import com.dranenor.speedtestengine.reporting.PartialFailedSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SDKModuleCommon_ProvidesPartialFailedConfigStorageFactory implements Factory<PartialFailedSettings> {
  private final SDKModuleCommon module;

  /**
   * Supplies the SettingsDb, which is the module method's only input.
   */
  private final Provider<SettingsDb> settingsDbProvider;

  public SDKModuleCommon_ProvidesPartialFailedConfigStorageFactory(SDKModuleCommon module,
      Provider<SettingsDb> settingsDbProvider) {
    this.module = module;
    this.settingsDbProvider = settingsDbProvider;
  }

  @Override
  public PartialFailedSettings get() {
    // Looks up the SettingsDb again on each call; any sharing of instances comes from the
    // bindings, not from this class.
    return providesPartialFailedConfigStorage(module, settingsDbProvider.get());
  }

  public static SDKModuleCommon_ProvidesPartialFailedConfigStorageFactory create(
      SDKModuleCommon module, Provider<SettingsDb> settingsDbProvider) {
    return new SDKModuleCommon_ProvidesPartialFailedConfigStorageFactory(module, settingsDbProvider);
  }

  public static PartialFailedSettings providesPartialFailedConfigStorage(SDKModuleCommon instance,
      SettingsDb settingsDb) {
    return Preconditions.checkNotNullFromProvides(instance.providesPartialFailedConfigStorage(settingsDb));
  }
}
