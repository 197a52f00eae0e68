/*
 * Supplies a LocationIntentBasedSDKInitializer by passing a Context, a FusedClientProvider and a
 * PermissionChecker, taken from their providers, to
 * SDKModule.providesLocationIntentBasedSDKInitializer. Nothing is resolved until get(), and every
 * get() repeats the resolution and the module call, so two calls reach the module twice.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.FusedClientProvider;
import app.telemetry.PermissionChecker;

import android.content.Context;

import com.dranenor.speedtest.sdk.internal.LocationIntentBasedSDKInitializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SDKModule_ProvidesLocationIntentBasedSDKInitializerFactory implements Factory<LocationIntentBasedSDKInitializer> {
  private final SDKModule module;

  private final Provider<Context> contextProvider;

  /**
   * Holds a Provider of FusedClientProvider, so its get() yields the FusedClientProvider itself,
   * which is then passed on to the module.
   */
  private final Provider<FusedClientProvider> fusedClientProvider;

  private final Provider<PermissionChecker> permissionsCheckerProvider;

  public SDKModule_ProvidesLocationIntentBasedSDKInitializerFactory(
      SDKModule module,
      Provider<Context> contextProvider,
      Provider<FusedClientProvider> fusedClientProvider,
      Provider<PermissionChecker> permissionsCheckerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.fusedClientProvider = fusedClientProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
  }

  @Override
  public LocationIntentBasedSDKInitializer get() {
    return providesLocationIntentBasedSDKInitializer(
        module,
        contextProvider.get(),
        fusedClientProvider.get(),
        permissionsCheckerProvider.get());
  }

  public static SDKModule_ProvidesLocationIntentBasedSDKInitializerFactory create(
      SDKModule module,
      Provider<Context> contextProvider,
      Provider<FusedClientProvider> fusedClientProvider,
      Provider<PermissionChecker> permissionsCheckerProvider) {
    return new SDKModule_ProvidesLocationIntentBasedSDKInitializerFactory(module, contextProvider, fusedClientProvider, permissionsCheckerProvider);
  }

  public static LocationIntentBasedSDKInitializer providesLocationIntentBasedSDKInitializer(
      SDKModule instance,
      Context context,
      FusedClientProvider fusedClient,
      PermissionChecker permissionsChecker) {
    // checkNotNullFromProvides throws NullPointerException on a null initializer and otherwise
    // returns it unchanged.
    return Preconditions.checkNotNullFromProvides(instance.providesLocationIntentBasedSDKInitializer(context, fusedClient, permissionsChecker));
  }
}
