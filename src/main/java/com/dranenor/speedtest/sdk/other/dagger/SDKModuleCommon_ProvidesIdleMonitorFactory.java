package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.ScreenStateSource;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesIdleMonitor; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesIdleMonitorFactory implements Factory<ScreenStateSource> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  public SDKModuleCommon_ProvidesIdleMonitorFactory(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ScreenStateSource get() {
    return providesIdleMonitor(module, contextProvider.get());
  }

  public static SDKModuleCommon_ProvidesIdleMonitorFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    return new SDKModuleCommon_ProvidesIdleMonitorFactory(module, contextProvider);
  }

  public static ScreenStateSource providesIdleMonitor(SDKModuleCommon instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesIdleMonitor(context));
  }
}
