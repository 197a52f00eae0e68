/*
 * Exposes a NonSystemLocationPermissionSource that the module's
 * providesNonSystemLocationPermissionSource builds from a
 * NonSystemLocationPermissionController.Impl. The controller factory in this package takes the
 * same Impl type, so both the source and the controller are derived from an Impl. Whether they
 * share one instance depends on how the Impl binding is scoped.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import com.dranenor.speedtest.sdk.internal.NonSystemLocationPermissionController;
import com.dranenor.speedtest.sdk.internal.NonSystemLocationPermissionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SDKModuleCommon_ProvidesNonSystemLocationPermissionSourceFactory implements Factory<NonSystemLocationPermissionSource> {
  private final SDKModuleCommon module;

  /**
   * Resolved in get and never in the constructor, so building this factory creates no Impl.
   */
  private final Provider<NonSystemLocationPermissionController.Impl> nonSystemLocationPermissionControllerImplProvider;

  public SDKModuleCommon_ProvidesNonSystemLocationPermissionSourceFactory(SDKModuleCommon module,
      Provider<NonSystemLocationPermissionController.Impl> nonSystemLocationPermissionControllerImplProvider) {
    this.module = module;
    this.nonSystemLocationPermissionControllerImplProvider = nonSystemLocationPermissionControllerImplProvider;
  }

  @Override
  public NonSystemLocationPermissionSource get() {
    // Each call fetches the Impl again and passes it on; no source is kept between calls.
    return providesNonSystemLocationPermissionSource(module, nonSystemLocationPermissionControllerImplProvider.get());
  }

  public static SDKModuleCommon_ProvidesNonSystemLocationPermissionSourceFactory create(
      SDKModuleCommon module,
      Provider<NonSystemLocationPermissionController.Impl> nonSystemLocationPermissionControllerImplProvider) {
    return new SDKModuleCommon_ProvidesNonSystemLocationPermissionSourceFactory(module, nonSystemLocationPermissionControllerImplProvider);
  }

  public static NonSystemLocationPermissionSource providesNonSystemLocationPermissionSource(
      SDKModuleCommon instance,
      NonSystemLocationPermissionController.Impl nonSystemLocationPermissionControllerImpl) {
    // Returns the module's result after Dagger's non-null precondition, which throws a
    // NullPointerException on null.
    return Preconditions.checkNotNullFromProvides(instance.providesNonSystemLocationPermissionSource(nonSystemLocationPermissionControllerImpl));
  }
}
