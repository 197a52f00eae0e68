package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.SettingsDb;

import com.dranenor.speedtestengine.reporting.bgreports.BGReportDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesBGReportDataStore; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesBGReportDataStoreFactory implements Factory<BGReportDataStore> {
  private final SDKModuleCommon module;

  private final Provider<SettingsDb> settingsDbProvider;

  public SDKModuleCommon_ProvidesBGReportDataStoreFactory(SDKModuleCommon module,
      Provider<SettingsDb> settingsDbProvider) {
    this.module = module;
    this.settingsDbProvider = settingsDbProvider;
  }

  @Override
  public BGReportDataStore get() {
    return providesBGReportDataStore(module, settingsDbProvider.get());
  }

  public static SDKModuleCommon_ProvidesBGReportDataStoreFactory create(SDKModuleCommon module,
      Provider<SettingsDb> settingsDbProvider) {
    return new SDKModuleCommon_ProvidesBGReportDataStoreFactory(module, settingsDbProvider);
  }

  public static BGReportDataStore providesBGReportDataStore(SDKModuleCommon instance, SettingsDb settingsDb) {
    return Preconditions.checkNotNullFromProvides(instance.providesBGReportDataStore(settingsDb));
  }
}
