package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.CallStateSource;

import com.dranenor.speedtest.sdk.internal.CallInfoMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModule.provideCallInfoMonitor; every get() asks the module again.
 */
public final class SDKModule_ProvideCallInfoMonitorFactory implements Factory<CallInfoMonitor> {
  private final SDKModule module;

  private final Provider<CallStateSource> callStateMonitorProvider;

  public SDKModule_ProvideCallInfoMonitorFactory(SDKModule module,
      Provider<CallStateSource> callStateMonitorProvider) {
    this.module = module;
    this.callStateMonitorProvider = callStateMonitorProvider;
  }

  @Override
  public CallInfoMonitor get() {
    return provideCallInfoMonitor(module, callStateMonitorProvider.get());
  }

  public static SDKModule_ProvideCallInfoMonitorFactory create(SDKModule module,
      Provider<CallStateSource> callStateMonitorProvider) {
    return new SDKModule_ProvideCallInfoMonitorFactory(module, callStateMonitorProvider);
  }

  public static CallInfoMonitor provideCallInfoMonitor(SDKModule instance, CallStateSource callStateMonitor) {
    return Preconditions.checkNotNullFromProvides(instance.provideCallInfoMonitor(callStateMonitor));
  }
}
