package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.LocationSingleSource;
import app.telemetry.PermissionChecker;

import com.dranenor.speedtestengine.reporting.bgreports.policy.FusedLocationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesFusedLocationReport; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesFusedLocationReportFactory implements Factory<LocationSingleSource> {
  private final SDKModuleCommon module;

  private final Provider<FusedLocationProvider> fusedProviderProvider;

  private final Provider<PermissionChecker> permissionsCheckerProvider;

  public SDKModuleCommon_ProvidesFusedLocationReportFactory(SDKModuleCommon module,
      Provider<FusedLocationProvider> fusedProviderProvider,
      Provider<PermissionChecker> permissionsCheckerProvider) {
    this.module = module;
    this.fusedProviderProvider = fusedProviderProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
  }

  @Override
  public LocationSingleSource get() {
    return providesFusedLocationReport(module, fusedProviderProvider.get(), permissionsCheckerProvider.get());
  }

  public static SDKModuleCommon_ProvidesFusedLocationReportFactory create(SDKModuleCommon module,
      Provider<FusedLocationProvider> fusedProviderProvider,
      Provider<PermissionChecker> permissionsCheckerProvider) {
    return new SDKModuleCommon_ProvidesFusedLocationReportFactory(module, fusedProviderProvider, permissionsCheckerProvider);
  }

  public static LocationSingleSource providesFusedLocationReport(SDKModuleCommon instance, FusedLocationProvider fusedProvider, PermissionChecker permissionsChecker) {
    return Preconditions.checkNotNullFromProvides(instance.providesFusedLocationReport(fusedProvider, permissionsChecker));
  }
}
