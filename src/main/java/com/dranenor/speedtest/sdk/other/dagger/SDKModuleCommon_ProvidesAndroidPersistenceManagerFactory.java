package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.PreferencesSettingsDb;

import android.content.Context;

import com.dranenor.speedtest.sdk.internal.AndroidPersistenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesAndroidPersistenceManager; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesAndroidPersistenceManagerFactory implements Factory<AndroidPersistenceManager> {
  private final SDKModuleCommon module;

  private final Provider<PreferencesSettingsDb> settingsDbProvider;

  private final Provider<Context> contextProvider;

  public SDKModuleCommon_ProvidesAndroidPersistenceManagerFactory(SDKModuleCommon module,
      Provider<PreferencesSettingsDb> settingsDbProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.settingsDbProvider = settingsDbProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidPersistenceManager get() {
    return providesAndroidPersistenceManager(module, settingsDbProvider.get(), contextProvider.get());
  }

  public static SDKModuleCommon_ProvidesAndroidPersistenceManagerFactory create(SDKModuleCommon module,
      Provider<PreferencesSettingsDb> settingsDbProvider,
      Provider<Context> contextProvider) {
    return new SDKModuleCommon_ProvidesAndroidPersistenceManagerFactory(module, settingsDbProvider, contextProvider);
  }

  public static AndroidPersistenceManager providesAndroidPersistenceManager(SDKModuleCommon instance, PreferencesSettingsDb settingsDb, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesAndroidPersistenceManager(settingsDb, context));
  }
}
