package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.ServiceStateMonitor;
import app.telemetry.ActiveCellNetworkChangeMonitor;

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

  private final Provider<ActiveCellNetworkChangeMonitor> combinedActiveCellNetworkChangeMonitorProvider;

  public SDKModuleCommon_ProvidesServiceStateMonitorFactory(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<ActiveCellNetworkChangeMonitor> combinedActiveCellNetworkChangeMonitorProvider) {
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
      Provider<ActiveCellNetworkChangeMonitor> combinedActiveCellNetworkChangeMonitorProvider) {
    return new SDKModuleCommon_ProvidesServiceStateMonitorFactory(module, contextProvider, combinedActiveCellNetworkChangeMonitorProvider);
  }

  public static ServiceStateMonitor providesServiceStateMonitor(SDKModuleCommon instance, Context context, ActiveCellNetworkChangeMonitor combinedActiveCellNetworkChangeMonitor) {
    return Preconditions.checkNotNullFromProvides(instance.providesServiceStateMonitor(context, combinedActiveCellNetworkChangeMonitor));
  }
}
