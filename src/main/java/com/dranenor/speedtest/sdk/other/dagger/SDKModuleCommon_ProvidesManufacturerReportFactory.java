/*
 * Lets the dependency graph request a ConnectivityChangeReporter. Nothing is cached here, so each
 * get resolves the source again and calls the module again. A null from the module raises a
 * NullPointerException.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.ConnectivityChangeReporter;
import app.telemetry.ConnectivityChangeSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds providesManufacturerReport as a ConnectivityChangeReporter, fed by a ConnectivityChangeSource
 * provider.
 */
public final class SDKModuleCommon_ProvidesManufacturerReportFactory implements Factory<ConnectivityChangeReporter> {
  private final SDKModuleCommon module;

  /**
   * Any ConnectivityChangeSource bound in the graph is accepted here; the field name does not
   * restrict which implementation arrives.
   */
  private final Provider<ConnectivityChangeSource> samsungConnectivityListenerProvider;

  public SDKModuleCommon_ProvidesManufacturerReportFactory(SDKModuleCommon module,
      Provider<ConnectivityChangeSource> samsungConnectivityListenerProvider) {
    this.module = module;
    this.samsungConnectivityListenerProvider = samsungConnectivityListenerProvider;
  }

  @Override
  public ConnectivityChangeReporter get() {
    // The source is obtained from its provider first, then passed through the static helper so
    // that the null check applies.
    return providesManufacturerReport(module, samsungConnectivityListenerProvider.get());
  }

  public static SDKModuleCommon_ProvidesManufacturerReportFactory create(SDKModuleCommon module,
      Provider<ConnectivityChangeSource> samsungConnectivityListenerProvider) {
    return new SDKModuleCommon_ProvidesManufacturerReportFactory(module, samsungConnectivityListenerProvider);
  }

  public static ConnectivityChangeReporter providesManufacturerReport(SDKModuleCommon instance,
      ConnectivityChangeSource samsungConnectivityListener) {
    return Preconditions.checkNotNullFromProvides(instance.providesManufacturerReport(samsungConnectivityListener));
  }
}
