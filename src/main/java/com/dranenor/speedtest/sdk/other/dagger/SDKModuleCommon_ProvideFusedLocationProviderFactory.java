package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.FusedClientProvider;
import app.telemetry.PermissionChecker;

import com.dranenor.speedtestengine.reporting.bgreports.policy.FusedLocationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.provideFusedLocationProvider; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvideFusedLocationProviderFactory implements Factory<FusedLocationProvider> {
  private final SDKModuleCommon module;

  private final Provider<PermissionChecker> permissionCheckerProvider;

  private final Provider<FusedClientProvider> fusedClientProviderProvider;

  public SDKModuleCommon_ProvideFusedLocationProviderFactory(SDKModuleCommon module,
      Provider<PermissionChecker> permissionCheckerProvider,
      Provider<FusedClientProvider> fusedClientProviderProvider) {
    this.module = module;
    this.permissionCheckerProvider = permissionCheckerProvider;
    this.fusedClientProviderProvider = fusedClientProviderProvider;
  }

  @Override
  public FusedLocationProvider get() {
    return provideFusedLocationProvider(module, permissionCheckerProvider.get(), fusedClientProviderProvider.get());
  }

  public static SDKModuleCommon_ProvideFusedLocationProviderFactory create(SDKModuleCommon module,
      Provider<PermissionChecker> permissionCheckerProvider,
      Provider<FusedClientProvider> fusedClientProviderProvider) {
    return new SDKModuleCommon_ProvideFusedLocationProviderFactory(module, permissionCheckerProvider, fusedClientProviderProvider);
  }

  public static FusedLocationProvider provideFusedLocationProvider(SDKModuleCommon instance, PermissionChecker permissionChecker, FusedClientProvider fusedClientProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideFusedLocationProvider(permissionChecker, fusedClientProvider));
  }
}
