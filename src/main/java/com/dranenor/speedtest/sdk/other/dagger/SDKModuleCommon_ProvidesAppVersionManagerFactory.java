package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.AppVersionManager;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesAppVersionManager; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesAppVersionManagerFactory implements Factory<AppVersionManager> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  public SDKModuleCommon_ProvidesAppVersionManagerFactory(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppVersionManager get() {
    return providesAppVersionManager(module, contextProvider.get());
  }

  public static SDKModuleCommon_ProvidesAppVersionManagerFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    return new SDKModuleCommon_ProvidesAppVersionManagerFactory(module, contextProvider);
  }

  public static AppVersionManager providesAppVersionManager(SDKModuleCommon instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesAppVersionManager(context));
  }
}
