package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.RootDetector;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesRootedDeviceChecker; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesRootedDeviceCheckerFactory implements Factory<RootDetector> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  public SDKModuleCommon_ProvidesRootedDeviceCheckerFactory(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RootDetector get() {
    return providesRootedDeviceChecker(module, contextProvider.get());
  }

  public static SDKModuleCommon_ProvidesRootedDeviceCheckerFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    return new SDKModuleCommon_ProvidesRootedDeviceCheckerFactory(module, contextProvider);
  }

  public static RootDetector providesRootedDeviceChecker(SDKModuleCommon instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesRootedDeviceChecker(context));
  }
}
