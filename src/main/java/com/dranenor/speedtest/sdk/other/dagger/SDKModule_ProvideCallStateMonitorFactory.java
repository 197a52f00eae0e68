package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.PermissionChecker;
import app.telemetry.CallStateSource;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModule.provideCallStateMonitor; every get() asks the module again.
 */
public final class SDKModule_ProvideCallStateMonitorFactory implements Factory<CallStateSource> {
  private final SDKModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PermissionChecker> permissionsCheckerProvider;

  public SDKModule_ProvideCallStateMonitorFactory(SDKModule module,
      Provider<Context> contextProvider,
      Provider<PermissionChecker> permissionsCheckerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
  }

  @Override
  public CallStateSource get() {
    return provideCallStateMonitor(module, contextProvider.get(), permissionsCheckerProvider.get());
  }

  public static SDKModule_ProvideCallStateMonitorFactory create(SDKModule module,
      Provider<Context> contextProvider,
      Provider<PermissionChecker> permissionsCheckerProvider) {
    return new SDKModule_ProvideCallStateMonitorFactory(module, contextProvider, permissionsCheckerProvider);
  }

  public static CallStateSource provideCallStateMonitor(SDKModule instance, Context context, PermissionChecker permissionsChecker) {
    return Preconditions.checkNotNullFromProvides(instance.provideCallStateMonitor(context, permissionsChecker));
  }
}
