/*
 * Supplies a LegacyNetworkDataSource to the dependency graph by delegating to the module's
 * providesLegacyNetworkDataSource. Two providers are stored at construction: one for the Context
 * and one for the ConnectivityChangeCoordinator. They are resolved only when get runs, so building
 * this factory creates neither dependency.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.LegacyNetworkDataSource;
import app.telemetry.ConnectivityChangeCoordinator;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SDKModuleCommon_ProvidesLegacyNetworkDataSourceFactory implements Factory<LegacyNetworkDataSource> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  private final Provider<ConnectivityChangeCoordinator> connectivityChangeCoordinatorProvider;

  public SDKModuleCommon_ProvidesLegacyNetworkDataSourceFactory(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<ConnectivityChangeCoordinator> connectivityChangeCoordinatorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.connectivityChangeCoordinatorProvider = connectivityChangeCoordinatorProvider;
  }

  @Override
  public LegacyNetworkDataSource get() {
    // Java evaluates arguments left to right, so the Context provider is queried before the
    // coordinator provider. Every get repeats both lookups and the module call.
    return providesLegacyNetworkDataSource(module, contextProvider.get(), connectivityChangeCoordinatorProvider.get());
  }

  public static SDKModuleCommon_ProvidesLegacyNetworkDataSourceFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<ConnectivityChangeCoordinator> connectivityChangeCoordinatorProvider) {
    return new SDKModuleCommon_ProvidesLegacyNetworkDataSourceFactory(module, contextProvider, connectivityChangeCoordinatorProvider);
  }

  public static LegacyNetworkDataSource providesLegacyNetworkDataSource(SDKModuleCommon instance,
      Context context, ConnectivityChangeCoordinator connectivityChangeCoordinator) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive null from here.
    return Preconditions.checkNotNullFromProvides(instance.providesLegacyNetworkDataSource(context, connectivityChangeCoordinator));
  }
}
