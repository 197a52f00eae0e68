package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.PermissionChecker;
import app.telemetry.PermissionsMonitor;

import com.dranenor.speedtest.sdk.internal.AndroidPersistenceManager;
import com.dranenor.speedtest.sdk.internal.NonSystemLocationPermissionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesPermissionsChecker; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesPermissionsCheckerFactory implements Factory<PermissionChecker> {
  private final SDKModuleCommon module;

  private final Provider<PermissionsMonitor> permissionsManagerImplProvider;

  private final Provider<NonSystemLocationPermissionSource> nonSystemLocationPermissionSourceProvider;

  private final Provider<AndroidPersistenceManager> androidPersistenceManagerProvider;

  public SDKModuleCommon_ProvidesPermissionsCheckerFactory(SDKModuleCommon module,
      Provider<PermissionsMonitor> permissionsManagerImplProvider,
      Provider<NonSystemLocationPermissionSource> nonSystemLocationPermissionSourceProvider,
      Provider<AndroidPersistenceManager> androidPersistenceManagerProvider) {
    this.module = module;
    this.permissionsManagerImplProvider = permissionsManagerImplProvider;
    this.nonSystemLocationPermissionSourceProvider = nonSystemLocationPermissionSourceProvider;
    this.androidPersistenceManagerProvider = androidPersistenceManagerProvider;
  }

  @Override
  public PermissionChecker get() {
    return providesPermissionsChecker(module, permissionsManagerImplProvider.get(), nonSystemLocationPermissionSourceProvider.get(), androidPersistenceManagerProvider.get());
  }

  public static SDKModuleCommon_ProvidesPermissionsCheckerFactory create(SDKModuleCommon module,
      Provider<PermissionsMonitor> permissionsManagerImplProvider,
      Provider<NonSystemLocationPermissionSource> nonSystemLocationPermissionSourceProvider,
      Provider<AndroidPersistenceManager> androidPersistenceManagerProvider) {
    return new SDKModuleCommon_ProvidesPermissionsCheckerFactory(module, permissionsManagerImplProvider, nonSystemLocationPermissionSourceProvider, androidPersistenceManagerProvider);
  }

  public static PermissionChecker providesPermissionsChecker(SDKModuleCommon instance, PermissionsMonitor permissionsManagerImpl, NonSystemLocationPermissionSource nonSystemLocationPermissionSource, AndroidPersistenceManager androidPersistenceManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesPermissionsChecker(permissionsManagerImpl, nonSystemLocationPermissionSource, androidPersistenceManager));
  }
}
