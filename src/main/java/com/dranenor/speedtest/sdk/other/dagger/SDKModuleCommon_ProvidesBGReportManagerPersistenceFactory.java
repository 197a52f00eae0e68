package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.BackgroundReportStore;
import app.telemetry.SettingsDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesBGReportManagerPersistence; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesBGReportManagerPersistenceFactory implements Factory<BackgroundReportStore> {
  private final SDKModuleCommon module;

  private final Provider<SettingsDb> settingsDbProvider;

  public SDKModuleCommon_ProvidesBGReportManagerPersistenceFactory(SDKModuleCommon module,
      Provider<SettingsDb> settingsDbProvider) {
    this.module = module;
    this.settingsDbProvider = settingsDbProvider;
  }

  @Override
  public BackgroundReportStore get() {
    return providesBGReportManagerPersistence(module, settingsDbProvider.get());
  }

  public static SDKModuleCommon_ProvidesBGReportManagerPersistenceFactory create(SDKModuleCommon module,
      Provider<SettingsDb> settingsDbProvider) {
    return new SDKModuleCommon_ProvidesBGReportManagerPersistenceFactory(module, settingsDbProvider);
  }

  public static BackgroundReportStore providesBGReportManagerPersistence(SDKModuleCommon instance, SettingsDb settingsDb) {
    return Preconditions.checkNotNullFromProvides(instance.providesBGReportManagerPersistence(settingsDb));
  }
}
