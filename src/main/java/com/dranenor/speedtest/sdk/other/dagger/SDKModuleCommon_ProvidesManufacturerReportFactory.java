package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.ConnectivityChangeReporter;
import app.telemetry.ConnectivityMonitor2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds providesManufacturerReport as a ConnectivityChangeReporter, fed by a ConnectivityMonitor2
 * provider.
 */
public final class SDKModuleCommon_ProvidesManufacturerReportFactory implements Factory<ConnectivityChangeReporter> {
  private final SDKModuleCommon module;

  private final Provider<ConnectivityMonitor2> samsungConnectivityListenerProvider;

  public SDKModuleCommon_ProvidesManufacturerReportFactory(SDKModuleCommon module,
      Provider<ConnectivityMonitor2> samsungConnectivityListenerProvider) {
    this.module = module;
    this.samsungConnectivityListenerProvider = samsungConnectivityListenerProvider;
  }

  @Override
  public ConnectivityChangeReporter get() {
    // The monitor is resolved on each call and passed straight to the module.
    return providesManufacturerReport(module, samsungConnectivityListenerProvider.get());
  }

  public static SDKModuleCommon_ProvidesManufacturerReportFactory create(SDKModuleCommon module,
      Provider<ConnectivityMonitor2> samsungConnectivityListenerProvider) {
    return new SDKModuleCommon_ProvidesManufacturerReportFactory(module, samsungConnectivityListenerProvider);
  }

  public static ConnectivityChangeReporter providesManufacturerReport(SDKModuleCommon instance,
      ConnectivityMonitor2 samsungConnectivityListener) {
    // Throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesManufacturerReport(samsungConnectivityListener));
  }
}
