package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.PermissionChecker;
import app.telemetry.ServiceStateReportFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesServiceStateReportFactory; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesServiceStateReportFactoryFactory implements Factory<ServiceStateReportFactory> {
  private final SDKModuleCommon module;

  private final Provider<PermissionChecker> permissionsCheckerProvider;

  public SDKModuleCommon_ProvidesServiceStateReportFactoryFactory(SDKModuleCommon module,
      Provider<PermissionChecker> permissionsCheckerProvider) {
    this.module = module;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
  }

  @Override
  public ServiceStateReportFactory get() {
    return providesServiceStateReportFactory(module, permissionsCheckerProvider.get());
  }

  public static SDKModuleCommon_ProvidesServiceStateReportFactoryFactory create(SDKModuleCommon module,
      Provider<PermissionChecker> permissionsCheckerProvider) {
    return new SDKModuleCommon_ProvidesServiceStateReportFactoryFactory(module, permissionsCheckerProvider);
  }

  public static ServiceStateReportFactory providesServiceStateReportFactory(SDKModuleCommon instance, PermissionChecker permissionsChecker) {
    return Preconditions.checkNotNullFromProvides(instance.providesServiceStateReportFactory(permissionsChecker));
  }
}
