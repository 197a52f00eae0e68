/*
 * Provides a LocationProvider by calling the module's providesLocationMonitor with a Context and a
 * PermissionChecker. The constructor and create are equivalent ways to wire the two providers in.
 * get resolves them and delegates to the static helper, which enforces a non-null result.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.PermissionChecker;

import android.content.Context;

import com.dranenor.speedtestengine.reporting.LocationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SDKModuleCommon_ProvidesLocationMonitorFactory implements Factory<LocationProvider> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  private final Provider<PermissionChecker> permissionsCheckerProvider;

  public SDKModuleCommon_ProvidesLocationMonitorFactory(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<PermissionChecker> permissionsCheckerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
  }

  @Override
  public LocationProvider get() {
    // The Context is resolved before the PermissionChecker because arguments are evaluated left to
    // right. Both are fetched again on every call.
    return providesLocationMonitor(module, contextProvider.get(), permissionsCheckerProvider.get());
  }

  public static SDKModuleCommon_ProvidesLocationMonitorFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider, Provider<PermissionChecker> permissionsCheckerProvider) {
    return new SDKModuleCommon_ProvidesLocationMonitorFactory(module, contextProvider, permissionsCheckerProvider);
  }

  public static LocationProvider providesLocationMonitor(SDKModuleCommon instance, Context context,
      PermissionChecker permissionsChecker) {
    // A null from the module surfaces here as a NullPointerException and is never returned as a
    // LocationProvider.
    return Preconditions.checkNotNullFromProvides(instance.providesLocationMonitor(context, permissionsChecker));
  }
}
