package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.ActiveSubscriptionMonitor;
import app.telemetry.PermissionChecker;
import app.telemetry.PermissionsUpdateSource;
import app.telemetry.ActiveCellNetworkChangeMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesCombinedActiveCellNetworkChangeMonitor; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesCombinedActiveCellNetworkChangeMonitorFactory implements Factory<ActiveCellNetworkChangeMonitor> {
  private final SDKModuleCommon module;

  private final Provider<ActiveSubscriptionMonitor> activeSubscriptionMonitorProvider;

  private final Provider<PermissionChecker> permissionsCheckerProvider;

  private final Provider<PermissionsUpdateSource> permissionsManagerProvider;

  public SDKModuleCommon_ProvidesCombinedActiveCellNetworkChangeMonitorFactory(SDKModuleCommon module,
      Provider<ActiveSubscriptionMonitor> activeSubscriptionMonitorProvider,
      Provider<PermissionChecker> permissionsCheckerProvider,
      Provider<PermissionsUpdateSource> permissionsManagerProvider) {
    this.module = module;
    this.activeSubscriptionMonitorProvider = activeSubscriptionMonitorProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
    this.permissionsManagerProvider = permissionsManagerProvider;
  }

  @Override
  public ActiveCellNetworkChangeMonitor get() {
    return providesCombinedActiveCellNetworkChangeMonitor(module, activeSubscriptionMonitorProvider.get(), permissionsCheckerProvider.get(), permissionsManagerProvider.get());
  }

  public static SDKModuleCommon_ProvidesCombinedActiveCellNetworkChangeMonitorFactory create(SDKModuleCommon module,
      Provider<ActiveSubscriptionMonitor> activeSubscriptionMonitorProvider,
      Provider<PermissionChecker> permissionsCheckerProvider,
      Provider<PermissionsUpdateSource> permissionsManagerProvider) {
    return new SDKModuleCommon_ProvidesCombinedActiveCellNetworkChangeMonitorFactory(module, activeSubscriptionMonitorProvider, permissionsCheckerProvider, permissionsManagerProvider);
  }

  public static ActiveCellNetworkChangeMonitor providesCombinedActiveCellNetworkChangeMonitor(SDKModuleCommon instance, ActiveSubscriptionMonitor activeSubscriptionMonitor, PermissionChecker permissionsChecker, PermissionsUpdateSource permissionsManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesCombinedActiveCellNetworkChangeMonitor(activeSubscriptionMonitor, permissionsChecker, permissionsManager));
  }
}
