package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.ServiceStateMonitor;

import com.dranenor.speedtest.sdk.internal.SimListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesSimListener; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesSimListenerFactory implements Factory<SimListener> {
  private final SDKModuleCommon module;

  private final Provider<ServiceStateMonitor> serviceStateMonitorProvider;

  public SDKModuleCommon_ProvidesSimListenerFactory(SDKModuleCommon module,
      Provider<ServiceStateMonitor> serviceStateMonitorProvider) {
    this.module = module;
    this.serviceStateMonitorProvider = serviceStateMonitorProvider;
  }

  @Override
  public SimListener get() {
    return providesSimListener(module, serviceStateMonitorProvider.get());
  }

  public static SDKModuleCommon_ProvidesSimListenerFactory create(SDKModuleCommon module,
      Provider<ServiceStateMonitor> serviceStateMonitorProvider) {
    return new SDKModuleCommon_ProvidesSimListenerFactory(module, serviceStateMonitorProvider);
  }

  public static SimListener providesSimListener(SDKModuleCommon instance, ServiceStateMonitor serviceStateMonitor) {
    return Preconditions.checkNotNullFromProvides(instance.providesSimListener(serviceStateMonitor));
  }
}
