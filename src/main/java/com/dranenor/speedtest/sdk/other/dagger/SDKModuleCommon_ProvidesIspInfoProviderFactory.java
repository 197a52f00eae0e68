package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.ConnectivityChangeCoordinator;

import com.dranenor.speedtest.sdk.internal.SubscriptionInspector;
import com.dranenor.speedtestengine.reporting.IspInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesIspInfoProvider; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesIspInfoProviderFactory implements Factory<IspInfo.HasIspInfo> {
  private final SDKModuleCommon module;

  private final Provider<ConnectivityChangeCoordinator> connectivityChangeCoordinatorProvider;

  private final Provider<SubscriptionInspector> subscriptionInspectorProvider;

  public SDKModuleCommon_ProvidesIspInfoProviderFactory(SDKModuleCommon module,
      Provider<ConnectivityChangeCoordinator> connectivityChangeCoordinatorProvider,
      Provider<SubscriptionInspector> subscriptionInspectorProvider) {
    this.module = module;
    this.connectivityChangeCoordinatorProvider = connectivityChangeCoordinatorProvider;
    this.subscriptionInspectorProvider = subscriptionInspectorProvider;
  }

  @Override
  public IspInfo.HasIspInfo get() {
    return providesIspInfoProvider(module, connectivityChangeCoordinatorProvider.get(), subscriptionInspectorProvider.get());
  }

  public static SDKModuleCommon_ProvidesIspInfoProviderFactory create(SDKModuleCommon module,
      Provider<ConnectivityChangeCoordinator> connectivityChangeCoordinatorProvider,
      Provider<SubscriptionInspector> subscriptionInspectorProvider) {
    return new SDKModuleCommon_ProvidesIspInfoProviderFactory(module, connectivityChangeCoordinatorProvider, subscriptionInspectorProvider);
  }

  public static IspInfo.HasIspInfo providesIspInfoProvider(SDKModuleCommon instance, ConnectivityChangeCoordinator connectivityChangeCoordinator, SubscriptionInspector subscriptionInspector) {
    return Preconditions.checkNotNullFromProvides(instance.providesIspInfoProvider(connectivityChangeCoordinator, subscriptionInspector));
  }
}
