package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.CurrentLocationManager;
import app.telemetry.PermissionChecker;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;
import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesCurrentLocationManager; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesCurrentLocationManagerFactory implements Factory<CurrentLocationManager> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  private final Provider<Executor> mainThreadExecutorProvider;

  private final Provider<PermissionChecker> permissionsCheckerProvider;

  public SDKModuleCommon_ProvidesCurrentLocationManagerFactory(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<Executor> mainThreadExecutorProvider,
      Provider<PermissionChecker> permissionsCheckerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mainThreadExecutorProvider = mainThreadExecutorProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
  }

  @Override
  public CurrentLocationManager get() {
    return providesCurrentLocationManager(module, contextProvider.get(), mainThreadExecutorProvider.get(), permissionsCheckerProvider.get());
  }

  public static SDKModuleCommon_ProvidesCurrentLocationManagerFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<Executor> mainThreadExecutorProvider,
      Provider<PermissionChecker> permissionsCheckerProvider) {
    return new SDKModuleCommon_ProvidesCurrentLocationManagerFactory(module, contextProvider, mainThreadExecutorProvider, permissionsCheckerProvider);
  }

  public static CurrentLocationManager providesCurrentLocationManager(SDKModuleCommon instance, Context context, Executor mainThreadExecutor, PermissionChecker permissionsChecker) {
    return Preconditions.checkNotNullFromProvides(instance.providesCurrentLocationManager(context, mainThreadExecutor, permissionsChecker));
  }
}
