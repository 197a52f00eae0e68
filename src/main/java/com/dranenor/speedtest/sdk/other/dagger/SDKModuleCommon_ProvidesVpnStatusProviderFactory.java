package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.ActiveNetworkProbe;
import app.telemetry.ConnectivityChangeCoordinator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesVpnStatusProvider; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesVpnStatusProviderFactory implements Factory<ActiveNetworkProbe> {
  private final SDKModuleCommon module;

  private final Provider<ConnectivityChangeCoordinator> connectivityChangeCoordinatorProvider;

  public SDKModuleCommon_ProvidesVpnStatusProviderFactory(SDKModuleCommon module,
      Provider<ConnectivityChangeCoordinator> connectivityChangeCoordinatorProvider) {
    this.module = module;
    this.connectivityChangeCoordinatorProvider = connectivityChangeCoordinatorProvider;
  }

  @Override
  public ActiveNetworkProbe get() {
    return providesVpnStatusProvider(module, connectivityChangeCoordinatorProvider.get());
  }

  public static SDKModuleCommon_ProvidesVpnStatusProviderFactory create(SDKModuleCommon module,
      Provider<ConnectivityChangeCoordinator> connectivityChangeCoordinatorProvider) {
    return new SDKModuleCommon_ProvidesVpnStatusProviderFactory(module, connectivityChangeCoordinatorProvider);
  }

  public static ActiveNetworkProbe providesVpnStatusProvider(SDKModuleCommon instance, ConnectivityChangeCoordinator connectivityChangeCoordinator) {
    return Preconditions.checkNotNullFromProvides(instance.providesVpnStatusProvider(connectivityChangeCoordinator));
  }
}
