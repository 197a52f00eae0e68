package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.ActiveSubscriptionMonitor;
import app.telemetry.PermissionChecker;
import app.telemetry.PermissionsUpdateSource;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesActiveSubscriptionMonitor; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesActiveSubscriptionMonitorFactory implements Factory<ActiveSubscriptionMonitor> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  private final Provider<PermissionsUpdateSource> permissionsManagerProvider;

  private final Provider<PermissionChecker> permissionsCheckerProvider;

  public SDKModuleCommon_ProvidesActiveSubscriptionMonitorFactory(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<PermissionsUpdateSource> permissionsManagerProvider,
      Provider<PermissionChecker> permissionsCheckerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.permissionsManagerProvider = permissionsManagerProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
  }

  @Override
  public ActiveSubscriptionMonitor get() {
    return providesActiveSubscriptionMonitor(module, contextProvider.get(), permissionsManagerProvider.get(), permissionsCheckerProvider.get());
  }

  public static SDKModuleCommon_ProvidesActiveSubscriptionMonitorFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<PermissionsUpdateSource> permissionsManagerProvider,
      Provider<PermissionChecker> permissionsCheckerProvider) {
    return new SDKModuleCommon_ProvidesActiveSubscriptionMonitorFactory(module, contextProvider, permissionsManagerProvider, permissionsCheckerProvider);
  }

  public static ActiveSubscriptionMonitor providesActiveSubscriptionMonitor(SDKModuleCommon instance, Context context, PermissionsUpdateSource permissionsManager, PermissionChecker permissionsChecker) {
    return Preconditions.checkNotNullFromProvides(instance.providesActiveSubscriptionMonitor(context, permissionsManager, permissionsChecker));
  }
}
