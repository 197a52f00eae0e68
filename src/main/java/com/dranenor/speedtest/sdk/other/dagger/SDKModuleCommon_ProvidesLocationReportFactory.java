/*
 * Produces a LocationSubreport from the module's providesLocationReport, feeding it an application
 * Context, a LocationSingleSource and a PermissionChecker. The three providers are captured when
 * the factory is built and consulted only inside get, so no dependency is created until a
 * LocationSubreport is requested. The static helper can also be called on its own with values
 * already in hand.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.LocationSingleSource;
import app.telemetry.PermissionChecker;

import android.content.Context;

import com.dranenor.speedtestengine.reporting.subreports.LocationSubreport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SDKModuleCommon_ProvidesLocationReportFactory implements Factory<LocationSubreport> {
  private final SDKModuleCommon module;

  /**
   * Named as the application context, but the provider's type only guarantees a Context.
   */
  private final Provider<Context> appContextProvider;

  /**
   * Yields the LocationSingleSource handed to the module as its second argument.
   */
  private final Provider<LocationSingleSource> fusedLocationReportProvider;

  private final Provider<PermissionChecker> permissionsCheckerProvider;

  public SDKModuleCommon_ProvidesLocationReportFactory(SDKModuleCommon module,
      Provider<Context> appContextProvider,
      Provider<LocationSingleSource> fusedLocationReportProvider,
      Provider<PermissionChecker> permissionsCheckerProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.fusedLocationReportProvider = fusedLocationReportProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
  }

  @Override
  public LocationSubreport get() {
    return providesLocationReport(module, appContextProvider.get(), fusedLocationReportProvider.get(), permissionsCheckerProvider.get());
  }

  public static SDKModuleCommon_ProvidesLocationReportFactory create(SDKModuleCommon module,
      Provider<Context> appContextProvider,
      Provider<LocationSingleSource> fusedLocationReportProvider,
      Provider<PermissionChecker> permissionsCheckerProvider) {
    return new SDKModuleCommon_ProvidesLocationReportFactory(module, appContextProvider, fusedLocationReportProvider, permissionsCheckerProvider);
  }

  public static LocationSubreport providesLocationReport(SDKModuleCommon instance, Context appContext,
      LocationSingleSource fusedLocationReport, PermissionChecker permissionsChecker) {
    // The Dagger precondition rejects a null result from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesLocationReport(appContext, fusedLocationReport, permissionsChecker));
  }
}
