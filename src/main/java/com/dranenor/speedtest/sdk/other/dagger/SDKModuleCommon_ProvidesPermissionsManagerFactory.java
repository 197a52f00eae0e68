package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.PermissionsMonitor;
import app.telemetry.PermissionsUpdateSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesPermissionsManager; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesPermissionsManagerFactory implements Factory<PermissionsUpdateSource> {
  private final SDKModuleCommon module;

  private final Provider<PermissionsMonitor> permissionsManagerImplProvider;

  public SDKModuleCommon_ProvidesPermissionsManagerFactory(SDKModuleCommon module,
      Provider<PermissionsMonitor> permissionsManagerImplProvider) {
    this.module = module;
    this.permissionsManagerImplProvider = permissionsManagerImplProvider;
  }

  @Override
  public PermissionsUpdateSource get() {
    return providesPermissionsManager(module, permissionsManagerImplProvider.get());
  }

  public static SDKModuleCommon_ProvidesPermissionsManagerFactory create(SDKModuleCommon module,
      Provider<PermissionsMonitor> permissionsManagerImplProvider) {
    return new SDKModuleCommon_ProvidesPermissionsManagerFactory(module, permissionsManagerImplProvider);
  }

  public static PermissionsUpdateSource providesPermissionsManager(SDKModuleCommon instance, PermissionsMonitor permissionsManagerImpl) {
    return Preconditions.checkNotNullFromProvides(instance.providesPermissionsManager(permissionsManagerImpl));
  }
}
