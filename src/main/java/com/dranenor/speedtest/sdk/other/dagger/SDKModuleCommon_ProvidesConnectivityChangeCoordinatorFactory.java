package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.ConnectivityChangeCoordinator;
import app.telemetry.ConnectivityMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesConnectivityChangeCoordinator; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesConnectivityChangeCoordinatorFactory implements Factory<ConnectivityChangeCoordinator> {
  private final SDKModuleCommon module;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  public SDKModuleCommon_ProvidesConnectivityChangeCoordinatorFactory(SDKModuleCommon module,
      Provider<ConnectivityMonitor> connectivityMonitorProvider) {
    this.module = module;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
  }

  @Override
  public ConnectivityChangeCoordinator get() {
    return providesConnectivityChangeCoordinator(module, connectivityMonitorProvider.get());
  }

  public static SDKModuleCommon_ProvidesConnectivityChangeCoordinatorFactory create(SDKModuleCommon module,
      Provider<ConnectivityMonitor> connectivityMonitorProvider) {
    return new SDKModuleCommon_ProvidesConnectivityChangeCoordinatorFactory(module, connectivityMonitorProvider);
  }

  public static ConnectivityChangeCoordinator providesConnectivityChangeCoordinator(SDKModuleCommon instance, ConnectivityMonitor connectivityMonitor) {
    return Preconditions.checkNotNullFromProvides(instance.providesConnectivityChangeCoordinator(connectivityMonitor));
  }
}
