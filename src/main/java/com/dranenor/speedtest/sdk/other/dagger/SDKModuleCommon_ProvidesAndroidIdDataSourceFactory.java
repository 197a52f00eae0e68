package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.AndroidIdDataSource;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesAndroidIdDataSource; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesAndroidIdDataSourceFactory implements Factory<AndroidIdDataSource> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  public SDKModuleCommon_ProvidesAndroidIdDataSourceFactory(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidIdDataSource get() {
    return providesAndroidIdDataSource(module, contextProvider.get());
  }

  public static SDKModuleCommon_ProvidesAndroidIdDataSourceFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    return new SDKModuleCommon_ProvidesAndroidIdDataSourceFactory(module, contextProvider);
  }

  public static AndroidIdDataSource providesAndroidIdDataSource(SDKModuleCommon instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesAndroidIdDataSource(context));
  }
}
