package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.SignalStrengthMonitor;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesSignalStrengthMonitor; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesSignalStrengthMonitorFactory implements Factory<SignalStrengthMonitor> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  public SDKModuleCommon_ProvidesSignalStrengthMonitorFactory(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SignalStrengthMonitor get() {
    return providesSignalStrengthMonitor(module, contextProvider.get());
  }

  public static SDKModuleCommon_ProvidesSignalStrengthMonitorFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    return new SDKModuleCommon_ProvidesSignalStrengthMonitorFactory(module, contextProvider);
  }

  public static SignalStrengthMonitor providesSignalStrengthMonitor(SDKModuleCommon instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesSignalStrengthMonitor(context));
  }
}
