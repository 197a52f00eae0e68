package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.AppVersionManager;
import app.telemetry.ConnectivityChangeCoordinator;
import app.telemetry.DeviceIdProvider;
import app.telemetry.LegacyDeviceIdSource;
import app.telemetry.LegacyNetworkDataSource;
import app.telemetry.SessionController;

import android.content.Context;

import com.dranenor.speedtest.sdk.internal.ConfigParameterCollector;
import com.dranenor.speedtestengine.reporting.IspInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesConfigParameterCollector; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesConfigParameterCollectorFactory implements Factory<ConfigParameterCollector> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  private final Provider<AppVersionManager> appVersionManagerProvider;

  private final Provider<LegacyDeviceIdSource> legacyDeviceIdSourceProvider;

  private final Provider<LegacyNetworkDataSource> legacyNetworkDataSourceProvider;

  private final Provider<SessionController> vpnStatusProviderProvider;

  private final Provider<ConnectivityChangeCoordinator> connectivityChangeCoordinatorProvider;

  private final Provider<DeviceIdProvider> deviceIdManagerProvider;

  private final Provider<IspInfo.HasIspInfo> ispInfoProviderProvider;

  public SDKModuleCommon_ProvidesConfigParameterCollectorFactory(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<AppVersionManager> appVersionManagerProvider,
      Provider<LegacyDeviceIdSource> legacyDeviceIdSourceProvider,
      Provider<LegacyNetworkDataSource> legacyNetworkDataSourceProvider,
      Provider<SessionController> vpnStatusProviderProvider,
      Provider<ConnectivityChangeCoordinator> connectivityChangeCoordinatorProvider,
      Provider<DeviceIdProvider> deviceIdManagerProvider,
      Provider<IspInfo.HasIspInfo> ispInfoProviderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appVersionManagerProvider = appVersionManagerProvider;
    this.legacyDeviceIdSourceProvider = legacyDeviceIdSourceProvider;
    this.legacyNetworkDataSourceProvider = legacyNetworkDataSourceProvider;
    this.vpnStatusProviderProvider = vpnStatusProviderProvider;
    this.connectivityChangeCoordinatorProvider = connectivityChangeCoordinatorProvider;
    this.deviceIdManagerProvider = deviceIdManagerProvider;
    this.ispInfoProviderProvider = ispInfoProviderProvider;
  }

  @Override
  public ConfigParameterCollector get() {
    return providesConfigParameterCollector(module, contextProvider.get(), appVersionManagerProvider.get(), legacyDeviceIdSourceProvider.get(), legacyNetworkDataSourceProvider.get(), vpnStatusProviderProvider.get(), connectivityChangeCoordinatorProvider.get(), deviceIdManagerProvider.get(), ispInfoProviderProvider.get());
  }

  public static SDKModuleCommon_ProvidesConfigParameterCollectorFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<AppVersionManager> appVersionManagerProvider,
      Provider<LegacyDeviceIdSource> legacyDeviceIdSourceProvider,
      Provider<LegacyNetworkDataSource> legacyNetworkDataSourceProvider,
      Provider<SessionController> vpnStatusProviderProvider,
      Provider<ConnectivityChangeCoordinator> connectivityChangeCoordinatorProvider,
      Provider<DeviceIdProvider> deviceIdManagerProvider,
      Provider<IspInfo.HasIspInfo> ispInfoProviderProvider) {
    return new SDKModuleCommon_ProvidesConfigParameterCollectorFactory(module, contextProvider, appVersionManagerProvider, legacyDeviceIdSourceProvider, legacyNetworkDataSourceProvider, vpnStatusProviderProvider, connectivityChangeCoordinatorProvider, deviceIdManagerProvider, ispInfoProviderProvider);
  }

  public static ConfigParameterCollector providesConfigParameterCollector(SDKModuleCommon instance, Context context, AppVersionManager appVersionManager, LegacyDeviceIdSource legacyDeviceIdSource, LegacyNetworkDataSource legacyNetworkDataSource, SessionController vpnStatusProvider, ConnectivityChangeCoordinator connectivityChangeCoordinator, DeviceIdProvider deviceIdManager, IspInfo.HasIspInfo ispInfoProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providesConfigParameterCollector(context, appVersionManager, legacyDeviceIdSource, legacyNetworkDataSource, vpnStatusProvider, connectivityChangeCoordinator, deviceIdManager, ispInfoProvider));
  }
}
