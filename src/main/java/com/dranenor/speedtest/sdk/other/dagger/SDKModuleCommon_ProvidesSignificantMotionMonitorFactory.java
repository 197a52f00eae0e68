package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.SignificantMotionMonitor;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesSignificantMotionMonitor; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesSignificantMotionMonitorFactory implements Factory<SignificantMotionMonitor> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  public SDKModuleCommon_ProvidesSignificantMotionMonitorFactory(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SignificantMotionMonitor get() {
    return providesSignificantMotionMonitor(module, contextProvider.get());
  }

  public static SDKModuleCommon_ProvidesSignificantMotionMonitorFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    return new SDKModuleCommon_ProvidesSignificantMotionMonitorFactory(module, contextProvider);
  }

  public static SignificantMotionMonitor providesSignificantMotionMonitor(SDKModuleCommon instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesSignificantMotionMonitor(context));
  }
}
