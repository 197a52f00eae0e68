package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.VisibilityMonitor;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesAppVisibilityMonitor; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesAppVisibilityMonitorFactory implements Factory<VisibilityMonitor> {
  private final SDKModuleCommon module;

  private final Provider<Application> applicationProvider;

  public SDKModuleCommon_ProvidesAppVisibilityMonitorFactory(SDKModuleCommon module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public VisibilityMonitor get() {
    return providesAppVisibilityMonitor(module, applicationProvider.get());
  }

  public static SDKModuleCommon_ProvidesAppVisibilityMonitorFactory create(SDKModuleCommon module,
      Provider<Application> applicationProvider) {
    return new SDKModuleCommon_ProvidesAppVisibilityMonitorFactory(module, applicationProvider);
  }

  public static VisibilityMonitor providesAppVisibilityMonitor(SDKModuleCommon instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.providesAppVisibilityMonitor(application));
  }
}
