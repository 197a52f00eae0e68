package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.PermissionChecker;
import app.telemetry.PermissionsUpdateSource;
import app.telemetry.TelephonyDisplayInfoMonitor;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesTelephonyDisplayInfoMonitor; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesTelephonyDisplayInfoMonitorFactory implements Factory<TelephonyDisplayInfoMonitor> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  private final Provider<PermissionsUpdateSource> permissionsManagerProvider;

  private final Provider<PermissionChecker> permissionsCheckerProvider;

  public SDKModuleCommon_ProvidesTelephonyDisplayInfoMonitorFactory(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<PermissionsUpdateSource> permissionsManagerProvider,
      Provider<PermissionChecker> permissionsCheckerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.permissionsManagerProvider = permissionsManagerProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
  }

  @Override
  public TelephonyDisplayInfoMonitor get() {
    return providesTelephonyDisplayInfoMonitor(module, contextProvider.get(), permissionsManagerProvider.get(), permissionsCheckerProvider.get());
  }

  public static SDKModuleCommon_ProvidesTelephonyDisplayInfoMonitorFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<PermissionsUpdateSource> permissionsManagerProvider,
      Provider<PermissionChecker> permissionsCheckerProvider) {
    return new SDKModuleCommon_ProvidesTelephonyDisplayInfoMonitorFactory(module, contextProvider, permissionsManagerProvider, permissionsCheckerProvider);
  }

  public static TelephonyDisplayInfoMonitor providesTelephonyDisplayInfoMonitor(SDKModuleCommon instance, Context context, PermissionsUpdateSource permissionsManager, PermissionChecker permissionsChecker) {
    return Preconditions.checkNotNullFromProvides(instance.providesTelephonyDisplayInfoMonitor(context, permissionsManager, permissionsChecker));
  }
}
