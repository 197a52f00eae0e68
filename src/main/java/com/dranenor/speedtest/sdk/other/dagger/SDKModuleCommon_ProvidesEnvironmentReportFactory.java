package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.JsonPayloadProvider;
import app.telemetry.PermissionChecker;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesEnvironmentReport; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesEnvironmentReportFactory implements Factory<JsonPayloadProvider> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  private final Provider<PermissionChecker> permissionsCheckerProvider;

  public SDKModuleCommon_ProvidesEnvironmentReportFactory(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<PermissionChecker> permissionsCheckerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
  }

  @Override
  public JsonPayloadProvider get() {
    return providesEnvironmentReport(module, contextProvider.get(), permissionsCheckerProvider.get());
  }

  public static SDKModuleCommon_ProvidesEnvironmentReportFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<PermissionChecker> permissionsCheckerProvider) {
    return new SDKModuleCommon_ProvidesEnvironmentReportFactory(module, contextProvider, permissionsCheckerProvider);
  }

  public static JsonPayloadProvider providesEnvironmentReport(SDKModuleCommon instance, Context context, PermissionChecker permissionsChecker) {
    return Preconditions.checkNotNullFromProvides(instance.providesEnvironmentReport(context, permissionsChecker));
  }
}
