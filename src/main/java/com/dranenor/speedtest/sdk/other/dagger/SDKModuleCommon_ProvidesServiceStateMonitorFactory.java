package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.ServiceStateMonitor;
import app.telemetry.SignalMarker;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesServiceStateMonitor; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesServiceStateMonitorFactory implements Factory<ServiceStateMonitor> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  private final Provider<SignalMarker> combinedActiveCellNetworkChangeMonitorProvider;

  public SDKModuleCommon_ProvidesServiceStateMonitorFactory(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<SignalMarker> combinedActiveCellNetworkChangeMonitorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.combinedActiveCellNetworkChangeMonitorProvider = combinedActiveCellNetworkChangeMonitorProvider;
  }

  @Override
  public ServiceStateMonitor get() {
    return providesServiceStateMonitor(module, contextProvider.get(), combinedActiveCellNetworkChangeMonitorProvider.get());
  }

  public static SDKModuleCommon_ProvidesServiceStateMonitorFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<SignalMarker> combinedActiveCellNetworkChangeMonitorProvider) {
    return new SDKModuleCommon_ProvidesServiceStateMonitorFactory(module, contextProvider, combinedActiveCellNetworkChangeMonitorProvider);
  }

  public static ServiceStateMonitor providesServiceStateMonitor(SDKModuleCommon instance, Context context, SignalMarker combinedActiveCellNetworkChangeMonitor) {
    return Preconditions.checkNotNullFromProvides(instance.providesServiceStateMonitor(context, combinedActiveCellNetworkChangeMonitor));
  }
}
